/*
 * Serializable holder for a line's energy figures: a total and a line average, plus
 * lineAvgEnergyPerCons, all doubles with plain getters and setters.
 */
package com.braratra.cloud.main.entity;

import java.io.Serializable;

/**
 * 线路能耗数据统计结果
 */
public class LineEnergyStatisticsEntity implements Serializable {

    private double totalEnergy; // 总能耗
    private double lineAvgEnergy; // 线路平均能耗
    /**
     * No derivation exists here; the value is stored and returned exactly as set, with nothing
     * computed from totalEnergy or lineAvgEnergy.
     */
    private double lineAvgEnergyPerCons;

    public double getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(double totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public double getLineAvgEnergy() {
        return lineAvgEnergy;
    }

    public void setLineAvgEnergy(double lineAvgEnergy) {
        this.lineAvgEnergy = lineAvgEnergy;
    }

    public double getLineAvgEnergyPerCons() {
        return lineAvgEnergyPerCons;
    }

    public void setLineAvgEnergyPerCons(double lineAvgEnergyPerCons) {
        this.lineAvgEnergyPerCons = lineAvgEnergyPerCons;
    }
}
