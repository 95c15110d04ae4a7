/*
 * Finds the name of the process running this code by matching its pid against the running app
 * processes, and falls back to the package name when the list is missing, nothing matches or the
 * lookup throws.
 */
package com.braratra.cloud.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 描述：手机相关工具类
 */
public class PhoneHelper {

    /**
     * 描述：当前应用的进程名，取不到时返回包名(不会返回null)
     */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // context must not be null: this call sits outside the try block.
        return context.getPackageName();
    }
}
