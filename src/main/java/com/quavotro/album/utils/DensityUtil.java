/*
 * Converts sizes with the context's current DisplayMetrics, so results follow that screen's
 * density and width.
 */
package com.quavotro.album.utils;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class DensityUtil
{
    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    
    /**
     * dp转px，四舍五入，例如密度3时22dp为66px
     */
    public static int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values half up, e.g. 15dp at density 1.5 is
        // 22.5 and gives 23.
        return (int) (dpValue * scale + 0.5f);
    }
}
