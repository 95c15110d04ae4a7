/*
 * Callbacks for when a progress run begins and when it finishes.
 */
package com.braratra.cloud.common.view.progress;

public interface CircleProgressInterface {
    void progressBegin();
    void progressFinish();
}
