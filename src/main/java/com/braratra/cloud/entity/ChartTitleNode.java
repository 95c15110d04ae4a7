/*
 * Immutable legend entry: the name and colour are fixed by the constructor and can only be read
 * afterwards.
 */
package com.braratra.cloud.entity;

/**
 * 图表图例项：名称及颜色
 */
public class ChartTitleNode {

    private String itemName;    //名称
    private int color;    //颜色

    public ChartTitleNode(String itemName, int color) {
        this.itemName = itemName;
        this.color = color;
    }

    public String getItemName() {
        return itemName;
    }

    public int getColor() {
        return color;
    }
}
