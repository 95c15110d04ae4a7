/*
 * Holds one row of per-line energy cost figures for a report date: line name, vehicle count,
 * consumption, price and two average costs, all behind plain accessors.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class EnergyCostItem implements Serializable {
    private String lineName;
    private String reportDate;
    /**
     * The int and double fields default to 0, so an unset count or cost reads as zero rather than
     * as missing.
     */
    private int carCounts;
    private double energyConsum;
    private double price;
    /**
     * lineAvgCost and avgSoloCost are stored as given and never derived here from energyConsum,
     * price or carCounts. Keeping them consistent is up to whoever sets them.
     */
    private double lineAvgCost;
    private double avgSoloCost;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public int getCarCounts() {
        return carCounts;
    }

    public void setCarCounts(int carCounts) {
        this.carCounts = carCounts;
    }

    public double getEnergyConsum() {
        return energyConsum;
    }

    public void setEnergyConsum(double energyConsum) {
        this.energyConsum = energyConsum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getLineAvgCost() {
        return lineAvgCost;
    }

    public void setLineAvgCost(double lineAvgCost) {
        this.lineAvgCost = lineAvgCost;
    }

    public double getAvgSoloCost() {
        return avgSoloCost;
    }

    public void setAvgSoloCost(double avgSoloCost) {
        this.avgSoloCost = avgSoloCost;
    }
}
