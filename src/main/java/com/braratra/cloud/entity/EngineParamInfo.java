/*
 * One engine reading for display. The value and unit stay text, while maxValue is an int upper
 * bound held alongside them.
 */
package com.braratra.cloud.entity;

/**
 * 发动机参数：名称、当前值、单位及最大值
 */
public class EngineParamInfo {

    private String paramName;    //参数名称
    /**
     * Kept as text, so comparing it with maxValue needs parsing by the caller.
     */
    private String paramValue;    //参数值
    private String unit;    //单位
    /**
     * Stays 0 until set.
     */
    private int maxValue;    //最大值

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
