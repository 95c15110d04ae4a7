/*
 * Carries five scores, safetyVal, behaviousVal, energyVal, maintenanceVal and inmotionVal, in a
 * Serializable bean with plain getters and setters. Each is a primitive double, so a score that
 * was never set reads back as 0.0 and cannot be told apart from a real zero. The class does no
 * range check or rounding.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class ComprehensiveLevel implements Serializable {

    private double safetyVal;//安全值

    private double behaviousVal;

    private double energyVal;

    private double maintenanceVal;

    private double inmotionVal;

    public double getSafetyVal() {
        return safetyVal;
    }

    public void setSafetyVal(double safetyVal) {
        this.safetyVal = safetyVal;
    }

    public double getBehaviousVal() {
        return behaviousVal;
    }

    public void setBehaviousVal(double behaviousVal) {
        this.behaviousVal = behaviousVal;
    }

    public double getEnergyVal() {
        return energyVal;
    }

    public void setEnergyVal(double energyVal) {
        this.energyVal = energyVal;
    }

    public double getMaintenanceVal() {
        return maintenanceVal;
    }

    public void setMaintenanceVal(double maintenanceVal) {
        this.maintenanceVal = maintenanceVal;
    }

    public double getInmotionVal() {
        return inmotionVal;
    }

    public void setInmotionVal(double inmotionVal) {
        this.inmotionVal = inmotionVal;
    }
}
