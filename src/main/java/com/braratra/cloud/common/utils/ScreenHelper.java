/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.braratra.cloud.common.utils;

import android.content.Context;

/**
 * 描述：屏幕工具类
 */
public class ScreenHelper {

    /**
     * 描述：屏幕宽度(像素)
     */
    public static int getScreenWidthPix(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
