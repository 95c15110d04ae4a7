/*
 * Shows a short Toast, using CloudApplication.getAppContext() when the caller passes no context;
 * the resource-id overload looks up the text through CommonUtil and then calls the string
 * overload, so both go through its null checks.
 */
package com.braratra.cloud.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.braratra.cloud.common.base.CloudApplication;

/**
 * 描述：提示信息工具类
 */
public class Helper {

    /**
     * 描述：显示提示信息，context为空时使用Application
     */
    public static void showMsg(Context context, String msg) {
        if (context == null) {
            context = CloudApplication.getAppContext();
        }
        // The fallback context can still be null; a null message is dropped silently instead of
        // reaching Toast.
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 描述：显示资源文件中的提示信息
     */
    public static void showMsg(Context context, int resId) {
        if (context == null) {
            context = CloudApplication.getAppContext();
        }
        if (context == null) {
            return;
        }
        showMsg(context, CommonUtil.getResourceString(context, resId));
    }
}
