/*
 * Single-method callback that hands an int returnStatus to its implementer.
 */
package com.braratra.cloud.maintenance.util;

public interface LiveCallBack {
        void onMessageCallback(int returnStatus);
}
