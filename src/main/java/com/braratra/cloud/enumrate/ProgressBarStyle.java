/*
 * Chooses between a ring-shaped and a horizontal linear progress bar.
 */
package com.braratra.cloud.enumrate;

public enum  ProgressBarStyle
{
    /**
     * 环形进度条
     */
    RING,
    /**
     * 线形进度条
     */
    HORIZONTAL

}
