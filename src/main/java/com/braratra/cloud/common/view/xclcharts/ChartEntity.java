/*
 * Plain mutable holder for one chart line. Each setter stores its argument as given, with no range
 * or null check, so yAxisMin may exceed yAxisMax.
 */
package com.braratra.cloud.common.view.xclcharts;

import java.util.List;

/**
 * 多Y轴折线图中的一条折线：名称、数据、颜色资源Id、Y轴范围及单位
 */
public class ChartEntity {

    private String name;

    /**
     * Values in the order given. The setter keeps the caller's list itself, so later changes to
     * that list show through getDataSet.
     */
    private List<Double> dataSet;

    /**
     * A colour resource id, resolved when the chart is drawn.
     */
    private int colorId;

    /**
     * Bounds of this line's own Y axis. Both stay 0 until set.
     */
    private double yAxisMin;

    private double yAxisMax;

    private String unit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Double> getDataSet() {
        return dataSet;
    }

    public void setDataSet(List<Double> dataSet) {
        this.dataSet = dataSet;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public double getyAxisMin() {
        return yAxisMin;
    }

    public void setyAxisMin(double yAxisMin) {
        this.yAxisMin = yAxisMin;
    }

    public double getyAxisMax() {
        return yAxisMax;
    }

    public void setyAxisMax(double yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
