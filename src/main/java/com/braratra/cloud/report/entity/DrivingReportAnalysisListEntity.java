package com.braratra.cloud.report.entity;

import java.io.Serializable;

/**
 * One record file of a vehicle for a queried time window; fileSt holds the DownloadState flag
 * ("0" ready, "1" downloading, "2" failed, "3" downloaded).
 */
public class DrivingReportAnalysisListEntity implements Serializable{

    // 文件名
    private String fileName;
    // 文件数据开始时间
    private String fileBeginTime;
    // 文件数据结束时间
    private String fileEndTime;
    // 文件下载状态
    private String fileSt;

    public String getFileName() {
        return fileName;
    }

    public String getFileBeginTime() {
        return fileBeginTime;
    }

    public String getFileEndTime() {
        return fileEndTime;
    }

    /**
     * A String, not a number: compare with equals against "0" to "3".
     */
    public String getFileSt() {
        return fileSt;
    }

    /**
     * The only setter, so a download's state can be written back into the listed item.
     */
    public void setFileSt(String fileSt) {
        this.fileSt = fileSt;
    }
}
