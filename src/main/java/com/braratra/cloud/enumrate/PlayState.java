package com.braratra.cloud.enumrate;

/**
 * 视频播放状态枚举
 **/
public enum  PlayState
{
    /**
     * 播放
     */
    PLAY,
    /**
     * 暂停
     */
    STOP,
    /**
     * 结束
     */
    END

}
