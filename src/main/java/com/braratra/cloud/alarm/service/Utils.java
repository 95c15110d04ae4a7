/*
 * Tells whether a service with a given class name is currently listed among running services, by
 * scanning the list that ActivityManager returns.
 */
package com.braratra.cloud.alarm.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 报警服务工具类
 */
public class Utils {

    /**
     * 判断服务是否在运行
     *
     * @param context          上下文
     * @param serviceClassName 服务的完整类名
     * @return true - 运行中
     */
    public static boolean isServiceWork(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares the exact fully qualified name, so a simple class name never matches. An
            // empty list gives false.
            if (serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
