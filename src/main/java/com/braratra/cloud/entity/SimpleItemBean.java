/*
 * Read-only selectable item. With no setters, its name and checked state come only from reflective
 * filling.
 */
package com.braratra.cloud.entity;

/**
 * 简单选择项：名称及是否选中
 */
public class SimpleItemBean {

    private String itemName;    //名称
    private boolean check;    //是否选中

    public String getItemName() {
        return itemName;
    }

    public boolean isCheck() {
        return check;
    }
}
