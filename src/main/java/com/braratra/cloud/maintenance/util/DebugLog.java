/*
 * Wraps the five android.util.Log levels behind one static switch, so debug, verbose, warn, info
 * and error calls reach Log only while DEBUG is true.
 */
package com.braratra.cloud.maintenance.util;

import android.util.Log;

/**
 * Debug log
 */

public class DebugLog {
    /**
     * Starts true, so logging is on until setLogOption(false) is called; being static, one call
     * changes it for every caller in the process.
     */
    private static boolean DEBUG = true;

    public static void setLogOption(boolean isPrintLog) {
        DEBUG = isPrintLog;
    }

    private DebugLog() {

    }

    public static void debug(String tag, String desc) {

        if (DEBUG) {
            Log.d(tag, desc);
        }

    }

    public static void verbose(String tag, String desc) {

        if (DEBUG) {
            Log.v(tag, desc);
        }

    }

    public static void warn(String tag, String desc) {

        if (DEBUG) {
            Log.w(tag, desc);
        }

    }

    public static void info(String tag, String desc) {

        if (DEBUG) {
            Log.i(tag, desc);
        }

    }

    public static void error(String tag, String desc) {

        if (DEBUG) {
            Log.e(tag, desc);
        }

    }

}
