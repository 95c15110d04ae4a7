/*
 * Lists file download states, each with a single-digit string code returned by getFlag: not
 * downloaded "0", downloading "1", failed "2", downloaded "3".
 */
package com.braratra.cloud.enumrate;

/**
 * 文件下载状态枚举
 **/
public enum  DownloadState
{
    /**
     * 未下载
     */
    DOWNLOAD_READY("0"),

    /**
     * 下载中
     */
    DOWNLOADING("1"),
    /**
     * 下载失败
     */
    DOWNLOAD_FAILED("2"),
    /**
     * 已下载
     */
    DOWNLOADED("3");

    private  final String flag;
    DownloadState(String flag)
    {
        this.flag = flag;
    }

    public String getFlag()
    {
        return flag;
    }
}
