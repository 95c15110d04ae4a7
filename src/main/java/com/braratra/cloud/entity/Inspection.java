/*
 * One vehicle-check row: three int ids for icon, name and description, plus an int result. Result
 * starts at Java's default 0, not the -1 unknown marker, so a caller that wants "unknown" must set
 * it.
 */
package com.braratra.cloud.entity;

/**
 * 车辆检查项
 */
public class Inspection {

    private int imageId;    //图标
    private int nameId;    //名称
    private int descId;    //描述
    private int result;    //结果(-1未知)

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

    public int getDescId() {
        return descId;
    }

    public void setDescId(int descId) {
        this.descId = descId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
