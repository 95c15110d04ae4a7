/*
 * Holds vehicle energy figures for fuel, electricity, gas and total mileage as four Strings. Each
 * has a plain getter and setter that store and return the value unchanged.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class CarEnergy implements Serializable  {

    /**
     * The values are text, so summing or comparing them needs parsing first, and an unset figure
     * is null rather than zero.
     */
    private String oilEnergy; //能源——燃油
    private String elecEnergy;//能源——电能
    private String gasEnergy; //能源——燃气
    private String totalMile; //能源——总里程

    public String getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    public String getOilEnergy() {
        return oilEnergy;
    }

    public void setOilEnergy(String oilEnergy) {
        this.oilEnergy = oilEnergy;
    }

    public String getElecEnergy() {
        return elecEnergy;
    }

    public void setElecEnergy(String elecEnergy) {
        this.elecEnergy = elecEnergy;
    }

    public String getGasEnergy() {
        return gasEnergy;
    }

    public void setGasEnergy(String gasEnergy) {
        this.gasEnergy = gasEnergy;
    }
}
