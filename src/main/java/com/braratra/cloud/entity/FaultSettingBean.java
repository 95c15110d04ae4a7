/*
 * Holds one fault-grade setting as text: a grade, a field code with its value and their
 * descriptions, plus a separate driving-behaviour time field. Every field is an independent String
 * that defaults to null, and no lookup links a code to its value or description.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 故障等级指向性信息
 */
public class FaultSettingBean implements Serializable {
    /**
     * 故障等级
     */
    private String mftGrade;
    /**
     * 故障取值范围
     */
    private String fieldDsc;
    /**
     * 故障编号
     */
    private String fieldCode;
    /**
     * 故障编号取值
     */
    private String fieldCodeValue;
    /**
     * 故障编号取值名称
     */
    private String fieldCodeDsc;

    /**
     * 驾驶行为最近一次处理时间
     */
    private String sctDrvBhv;

    /**
     * sctDrvBhv is separate from the grade fields; setting it changes no other value, and its time
     * text is not parsed.
     */
    public String getSctDrvBhv() {
        return sctDrvBhv;
    }

    public void setSctDrvBhv(String sctDrvBhv) {
        this.sctDrvBhv = sctDrvBhv;
    }

    public String getFieldCodeDsc() {
        return fieldCodeDsc;
    }

    public void setFieldCodeDsc(String fieldCodeDsc) {
        this.fieldCodeDsc = fieldCodeDsc;
    }

    /**
     * fieldCodeValue and fieldCodeDsc are not linked here; the caller must set both for a value
     * and its name to match.
     */
    public String getFieldCodeValue() {
        return fieldCodeValue;
    }

    public void setFieldCodeValue(String fieldCodeValue) {
        this.fieldCodeValue = fieldCodeValue;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public String getFieldDsc() {
        return fieldDsc;
    }

    public void setFieldDsc(String fieldDsc) {
        this.fieldDsc = fieldDsc;
    }

    public String getMftGrade() {
        return mftGrade;
    }

    public void setMftGrade(String mftGrade) {
        this.mftGrade = mftGrade;
    }


}
