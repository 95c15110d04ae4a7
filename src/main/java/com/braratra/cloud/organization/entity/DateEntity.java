/*
 * Carries one time range as plain strings; being Serializable, it can travel in an Intent or
 * Bundle. No field is parsed or checked here, so keeping begin before end is up to whoever fills
 * it.
 */
package com.braratra.cloud.organization.entity;

import java.io.Serializable;

/**
 * 时间范围：名称、时间类型代码(02昨天…07去年)及起止时间
 */
public class DateEntity implements Serializable {

    private String name;        //名称
    private String timeType;    //时间类型代码
    private String simpleDate;  //日期简述
    private String beginTime;   //开始时间
    private String endTime;     //结束时间

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setSimpleDate(String simpleDate) {
        this.simpleDate = simpleDate;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
