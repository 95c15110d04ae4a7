/*
 * Holds one advice entry as two free-text Strings, the item and its suggested value. Both are set
 * and read through plain accessors and stay null until set.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 能源消耗特征车辆驾驶行为调整
 */
public class EnergyFeatureAdjustDriveBehavior implements Serializable {
    // 调整项目
    private String energyAdviceItem;
    // 调整具体建议
    private String energyAdviceValue;

    public String getEnergyAdviceItem() {
        return energyAdviceItem;
    }

    public void setEnergyAdviceItem(String energyAdviceItem) {
        this.energyAdviceItem = energyAdviceItem;
    }

    public String getEnergyAdviceValue() {
        return energyAdviceValue;
    }

    public void setEnergyAdviceValue(String energyAdviceValue) {
        this.energyAdviceValue = energyAdviceValue;
    }
}
