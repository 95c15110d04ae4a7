/*
 * Checks and requests single Android runtime permissions. Below Android 6.0 (API 23) isGranted
 * treats every permission as granted without asking the system, so requestPermission calls
 * ActivityCompat.requestPermissions only on newer systems and only when the permission is missing.
 * The answer arrives in the activity's permission-result callback with requestCode.
 */
package com.braratra.cloud.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

/**
 * 描述：权限工具类
 */
public class PermissionUtil {


    /**
     * 描述：检测权限
     */
    public static boolean isGranted(Activity activity, String permission) {
        return !isMarshmallow() || isGranted_(activity, permission);
    }

    /**
     * 描述：检测权限
     */
    public static boolean isGranted_(Activity activity, String permission) {
        // Asks the system directly, whatever the version.
        int hasPerm = ActivityCompat.checkSelfPermission(activity, permission);
        return hasPerm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 描述：判断系统版本
     */
    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 描述：权限请求
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        if (!isGranted(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
