/*
 * One row of a system-page list: icon and name ids, a right-side icon id and text, and top and
 * bottom margins, all plain fields. marginTop has a setter, but marginBottom only has a getter, so
 * it stays 0 unless filled reflectively.
 */
package com.braratra.cloud.entity;

/**
 * 系统页列表项
 */
public class SystemItem {

    private int imageId;    //图标
    private int nameId;    //名称
    private int extImageId;    //右侧图标
    private String extText;    //右侧文字
    private int marginTop;    //上边距
    private int marginBottom;    //下边距

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getExtImageId() {
        return extImageId;
    }

    public void setExtImageId(int extImageId) {
        this.extImageId = extImageId;
    }

    public String getExtText() {
        return extText;
    }

    public void setExtText(String extText) {
        this.extText = extText;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }
}
