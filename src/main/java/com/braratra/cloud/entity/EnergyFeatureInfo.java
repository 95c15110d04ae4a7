/*
 * Holds oil, gas and electricity totals, each with a year-on-year and a month-on-month figure, as
 * nine doubles with plain getters and setters.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * All nine fields are primitive doubles defaulting to 0.0, so a missing comparison cannot be told
 * from a real zero change. No percentage is computed here, so each must be set alongside its
 * total.
 */
public class EnergyFeatureInfo implements Serializable{
    // 油耗
    private double oilConsum;
    // 油同比
    private double oilYoyPer;
    // 油环比
    private double oilMomPer;
    // 燃气
    private double gasConsum;
    // 燃气同比
    private double gasYoyPer;
    // 燃气环比
    private double gasMomPer;
    // 电耗
    private double elecConsum;
    // 电同比
    private double elecYoyPer;
    // 电环比
    private double elecMomPer;

    /**
     * Accessors store and return values with no rounding or range check, so 12.5 and 0.125 are
     * both kept exactly as given. Whether a percentage uses a 0–100 or a 0–1 scale is fixed by the
     * caller.
     */
    public double getOilConsum() {
        return oilConsum;
    }

    public void setOilConsum(double oilConsum) {
        this.oilConsum = oilConsum;
    }

    public double getOilYoyPer() {
        return oilYoyPer;
    }

    public void setOilYoyPer(double oilYoyPer) {
        this.oilYoyPer = oilYoyPer;
    }

    public double getOilMomPer() {
        return oilMomPer;
    }

    public void setOilMomPer(double oilMomPer) {
        this.oilMomPer = oilMomPer;
    }

    public double getGasConsum() {
        return gasConsum;
    }

    public void setGasConsum(double gasConsum) {
        this.gasConsum = gasConsum;
    }

    public double getGasYoyPer() {
        return gasYoyPer;
    }

    public void setGasYoyPer(double gasYoyPer) {
        this.gasYoyPer = gasYoyPer;
    }

    public double getGasMomPer() {
        return gasMomPer;
    }

    public void setGasMomPer(double gasMomPer) {
        this.gasMomPer = gasMomPer;
    }

    public double getElecConsum() {
        return elecConsum;
    }

    public void setElecConsum(double elecConsum) {
        this.elecConsum = elecConsum;
    }

    public double getElecYoyPer() {
        return elecYoyPer;
    }

    public void setElecYoyPer(double elecYoyPer) {
        this.elecYoyPer = elecYoyPer;
    }

    public double getElecMomPer() {
        return elecMomPer;
    }

    public void setElecMomPer(double elecMomPer) {
        this.elecMomPer = elecMomPer;
    }
}
