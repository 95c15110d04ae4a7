/*
 * Describes one vehicle: its in-vehicle code, line, vehicle id, status, driver name, engine model,
 * type and maker, and a video-terminal setting. Each of the nine String fields has a plain getter
 * and setter that store and return values without checks, and the class implements Serializable.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 *车辆信息
 */
public class CarInfo implements Serializable {
    /**
     * carInCd and carId are separate identifiers, and setting one leaves the other unchanged.
     */
    private String carInCd;   // 车内编号
    private String lineId;    // 线路ID
    private String carId;     // 车辆编号
    /**
     * The status is a free-form String, and nothing here restricts it to known codes.
     */
    private String carSt;     // 车辆状态
    /**
     * Only a name is held here; this class has no driver id field.
     */
    private String drvName;    // 司机名称
    private String engiModel;  // 发动机型号
    private String engiType;   // 发动机类别
    private String engiFacty;  // 发动机厂家
    /**
     * This is a String rather than a boolean, so its values are whatever the caller stores.
     */
    private String isVideoSetting; //是否视频终端设置


    public String getCarInCd() {
        return carInCd;
    }

    public void setCarInCd(String carInCd) {
        this.carInCd = carInCd;
    }

    /**
     * 获取线路ID
     * @return
     */
    public String getLineId() {
        return lineId;
    }

    /**
     * 设置线路ID
     * @param lineId
     */
    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * 获取车辆编号
     * @return
     */
    public String getCarId() {
        return carId;
    }

    /**
     * 设置车辆编号
     * @param carId
     */
    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * 获取车辆状态
     * @return
     */
    public String getCarSt() {
        return carSt;
    }

    /**
     * 设置车辆状态
     * @param carSt
     */
    public void setCarSt(String carSt) {
        this.carSt = carSt;
    }

    /**
     * 获取司机名称
     * @return
     */
    public String getDrvName() {
        return drvName;
    }

    public void setDrvName(String drvName) {
        this.drvName = drvName;
    }

    /**
     * 获取发动机型号
     * @return
     */

    public String getEngiModel() {
        return engiModel;
    }

    /**
     * 设置发动机型号
     * @param engiModel
     */
    public void setEngiModel(String engiModel) {
        this.engiModel = engiModel;
    }

    /**
     * 获取发动机类别
     * @return
     */
    public String getEngiType() {
        return engiType;
    }

    /**
     * 设置发动机类别
     * @param engiType
     */
    public void setEngiType(String engiType) {
        this.engiType = engiType;
    }

    /**
     * This returns null until setEngiFacty has been called.
     */
    public String getEngiFacty() {
        return engiFacty;
    }

    /**
     *设置发动机厂家
     * @param engiFacty
     */
    public void setEngiFacty(String engiFacty) {
        this.engiFacty = engiFacty;
    }

    /**
     * 获取是否有视频
     * @return
     */
    public String getIsVideoSetting() {
        return isVideoSetting;
    }

    public void setIsVideoSetting(String isVideoSetting) {
        this.isVideoSetting = isVideoSetting;
    }
}
