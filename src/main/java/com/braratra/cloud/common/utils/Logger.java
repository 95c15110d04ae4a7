/*
 * Writes error messages to the Android log under one shared tag, printing null as the text "null".
 */
package com.braratra.cloud.common.utils;

import android.util.Log;

/**
 * 描述：日志工具类
 */
public class Logger {

    private static final String TAG = "cloud";

    public static void e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
