/*
 * Pairs a parameter name held as text with its value as a double. The double defaults to 0.0, so
 * an unset value reads as zero rather than null.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 能源消耗特征数据指标分析
 */
public class EnergyFeatureAnalysis implements Serializable {
    // 参数项
    private String propertyItem;
    // 参数项数值
    private double propertyVal;

    public String getPropertyItem() {
        return propertyItem;
    }

    public void setPropertyItem(String propertyItem) {
        this.propertyItem = propertyItem;
    }

    public double getPropertyVal() {
        return propertyVal;
    }

    public void setPropertyVal(double propertyVal) {
        this.propertyVal = propertyVal;
    }
}
