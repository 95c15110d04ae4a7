/*
 * Holds one unsafe-behaviour setting as seven String fields. Each field has a plain getter and
 * setter that store and return the value unchanged, with no checks.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 *
 * 司机不安全行为
 */
public class BehaviorSettingBean implements Serializable {


    /**
     * sctDrvBhv and drvBhv are separate fields with similar names, and setting one does not touch
     * the other.
     */
    private String sctDrvBhv;
    private String drvBhv;
    private String fieldCode;
    private String fieldDsc;
    /**
     * The grade is kept as text, so a caller that needs to order grades numerically must parse
     * them first.
     */
    private String mftGrade;
    /**
     * fieldCodeValue and fieldCodeDsc sit alongside fieldCode and fieldDsc as independent strings,
     * and none of them is derived from another.
     */
    private String fieldCodeValue;

    private String fieldCodeDsc;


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

    public String getDrvBhv() {
        return drvBhv;
    }

    public void setDrvBhv(String drvBhv) {
        this.drvBhv = drvBhv;
    }
}
