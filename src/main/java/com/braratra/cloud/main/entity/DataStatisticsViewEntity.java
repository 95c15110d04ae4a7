/*
 * Display row for a statistics screen: an int icon id plus a name and a value, both already
 * formatted as strings. All three are mutable fields with plain getters and setters.
 */
package com.braratra.cloud.main.entity;

/**
 * <p>数据统计视图实体</p>
 */
public class DataStatisticsViewEntity {

    /** 图标 */
    private int imageId;
    /** 项目名称 */
    private String itemName;
    /** 项目数值 */
    private String itemInfo;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }
}
