/*
 * Holds one explanation of an energy-efficiency change: the factor plus the current and reference
 * intervals, all as free-text Strings with plain accessors.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 能源消耗指标变化原因解释
 */
public class EnergyFeatureReason implements Serializable {

    // 能效变化因素
    private String energyEffectItem;
    // 统计时间区间, 本期统计周期
    private String occurInterval;
    // 基准值统计时间区间,上期供相对比较
    // 如：本期产生能耗相比上期产生能耗增加或减少多少百分比
    private String referenceInterval;

    public String getEnergyEffectItem() {
        return energyEffectItem;
    }

    public void setEnergyEffectItem(String energyEffectItem) {
        this.energyEffectItem = energyEffectItem;
    }

    /**
     * Intervals are unchecked text, and nothing relates occurInterval to referenceInterval. The
     * class therefore does not ensure the reference period comes before the current one.
     */
    public String getOccurInterval() {
        return occurInterval;
    }

    public void setOccurInterval(String occurInterval) {
        this.occurInterval = occurInterval;
    }

    public String getReferenceInterval() {
        return referenceInterval;
    }

    public void setReferenceInterval(String referenceInterval) {
        this.referenceInterval = referenceInterval;
    }
}
