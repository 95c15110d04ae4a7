/*
 * Serializable alarm time window whose start, end and weekday mask are all kept as strings.
 * Nothing here checks the HH:mm format or the length of the week string, or compares end with
 * start.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 报警时间段设置
 */
public class TimeSettingBean implements Serializable {

    private String timeStart;    //开始时间(HH:mm)
    private String timeEnd;    //结束时间(HH:mm)
    private String timeWeek;    //星期(7位，周一在前)

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getTimeWeek() {
        return timeWeek;
    }

    public void setTimeWeek(String timeWeek) {
        this.timeWeek = timeWeek;
    }
}
