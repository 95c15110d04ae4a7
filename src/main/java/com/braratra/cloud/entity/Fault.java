/*
 * Carries one fault record for a vehicle as a mutable bean, with a getter and setter per field,
 * mixing identity codes, timing, position and counts. Text fields start as null while the double
 * and int fields start at 0. An unset longitude, latitude, heading, speed, rotation speed or
 * occurrence count therefore reads as 0 and cannot be told apart from a real zero. No field is
 * derived from another and nothing checks formats, so the caller that fills the record decides
 * every value and every pairing.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 客运维修指向性信息
 */
public class Fault implements Serializable {

    /**故障从接收时间*/
    private String rcrdTime;
    /**故障记录流水号*/
    private String rcrdId;
    /**应用单位代码 车公司资源代码、车公司归属代码*/
    private String corpId;
    /**机构组织id，对应分公司id*/
    private String organId;
    /**对应线路ID*/
    private String lineId;
    /**对应车辆ID*/
    private String carId;
    /**车牌号*/
    private String licPltNo;
    /**设备标识号*/
    private String ecuMftCode;
    /**故障备案码*/
    private String prvsStnNo;
    /**故障类型===故障类型名称*/
    private String mftTypeCode;
    /**故障状态*/
    private String mftSt;
    /**故障发生时间*/
    private String mftOccurTime;
    /**经度*/
    private double beginLoLgt;
    /**纬度*/
    private double beginLoLtt;
    /**gps航向*/
    private double beginLoDrc;
    /**车速*/
    private int spdOfMotVhi;
    /**转速*/
    private int rtteSpd;
    /**所属分公司*/
    private String organName;
    /**故障名称*/
    private String ecuMftName;
    /**故障状态*/
    private String status;
    /**具体位置文字描述*/
    private String gpsDetailAdr;
    /**故障等级*/
    private String mftGradeName;
    /**故障类型*/
    private String mftTypeName;
    /**故障分类代码*/
    private String mftClCode;
    /**发生次数*/
    private int mftOccurFreq;

    /**
     * 故障日期YYYYMMDD 实际是车和故障类型去重复
     */
    private String occurDate;

    /**
     * 故障处理使用时间（分钟
     */
    private String handleTime;

    /**
     * 故障发生时间date（HH：mm：ss）
     */
    private String occurTime;

    /**
     * 位置
     */
    private String locate;

    /**
     * 详细位置
     */
    private String detailLocate;

    /**
     * 持续时长
     */
    private String lastingDetail;

    /**
     * Returns the receive-time text exactly as set; no date parsing happens here, so any format
     * reaches callers unchanged.
     */
    public String getRcrdTime() {
        return rcrdTime;
    }

    public void setRcrdTime(String rcrdTime) {
        this.rcrdTime = rcrdTime;
    }

    public String getRcrdId() {
        return rcrdId;
    }

    public void setRcrdId(String rcrdId) {
        this.rcrdId = rcrdId;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getLicPltNo() {
        return licPltNo;
    }

    public void setLicPltNo(String licPltNo) {
        this.licPltNo = licPltNo;
    }

    public String getEcuMftCode() {
        return ecuMftCode;
    }

    public void setEcuMftCode(String ecuMftCode) {
        this.ecuMftCode = ecuMftCode;
    }

    public String getPrvsStnNo() {
        return prvsStnNo;
    }

    public void setPrvsStnNo(String prvsStnNo) {
        this.prvsStnNo = prvsStnNo;
    }

    /**
     * mftTypeCode and mftTypeName are independent fields. Setting the code neither looks up nor
     * updates the name, so the caller must fill both.
     */
    public String getMftTypeCode() {
        return mftTypeCode;
    }

    public void setMftTypeCode(String mftTypeCode) {
        this.mftTypeCode = mftTypeCode;
    }

    /**
     * mftSt and status both hold state text but are separate fields; writing one leaves the other
     * as it was.
     */
    public String getMftSt() {
        return mftSt;
    }

    public void setMftSt(String mftSt) {
        this.mftSt = mftSt;
    }

    public String getMftOccurTime() {
        return mftOccurTime;
    }

    public void setMftOccurTime(String mftOccurTime) {
        this.mftOccurTime = mftOccurTime;
    }

    /**
     * Longitude as a double. An unset value reads 0.0, which is also a real coordinate, so 0.0
     * alone cannot signal absence.
     */
    public double getBeginLoLgt() {
        return beginLoLgt;
    }

    public void setBeginLoLgt(double beginLoLgt) {
        this.beginLoLgt = beginLoLgt;
    }

    public double getBeginLoLtt() {
        return beginLoLtt;
    }

    public void setBeginLoLtt(double beginLoLtt) {
        this.beginLoLtt = beginLoLtt;
    }

    public double getBeginLoDrc() {
        return beginLoDrc;
    }

    /**
     * Heading setter; the value is stored unchanged, with no normalisation into a 0 to 360 range.
     */
    public void setBeginLoDrc(double beginLoDrc) {
        this.beginLoDrc = beginLoDrc;
    }

    /**
     * Vehicle speed as an int, so the caller must drop or round any fractional part before the
     * call; for example, 42.7 must become 42 or 43 first.
     */
    public int getSpdOfMotVhi() {
        return spdOfMotVhi;
    }

    public void setSpdOfMotVhi(int spdOfMotVhi) {
        this.spdOfMotVhi = spdOfMotVhi;
    }

    public int getRtteSpd() {
        return rtteSpd;
    }

    public void setRtteSpd(int rtteSpd) {
        this.rtteSpd = rtteSpd;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getEcuMftName() {
        return ecuMftName;
    }

    public void setEcuMftName(String ecuMftName) {
        this.ecuMftName = ecuMftName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGpsDetailAdr() {
        return gpsDetailAdr;
    }

    public void setGpsDetailAdr(String gpsDetailAdr) {
        this.gpsDetailAdr = gpsDetailAdr;
    }

    public String getMftGradeName() {
        return mftGradeName;
    }

    public void setMftGradeName(String mftGradeName) {
        this.mftGradeName = mftGradeName;
    }

    public String getMftTypeName() {
        return mftTypeName;
    }

    public void setMftTypeName(String mftTypeName) {
        this.mftTypeName = mftTypeName;
    }

    public String getMftClCode() {
        return mftClCode;
    }

    public void setMftClCode(String mftClCode) {
        this.mftClCode = mftClCode;
    }

    /**
     * Occurrence count as an int, defaulting to 0. FaultDetail keeps the same count as a String,
     * so copying between the two needs an explicit conversion such as Integer.parseInt, which
     * throws on null or non-numeric text.
     */
    public int getMftOccurFreq() {
        return mftOccurFreq;
    }

    public void setMftOccurFreq(int mftOccurFreq) {
        this.mftOccurFreq = mftOccurFreq;
    }

    public String getOccurDate() {
        return occurDate;
    }

    /**
     * The YYYYMMDD layout described on the field is not enforced; any text, including null, is
     * accepted.
     */
    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public String getHandleTime() {
        return handleTime;
    }

    /**
     * The minutes unit in the field note is neither applied nor checked, so a value such as "90"
     * stays plain text until a caller parses it.
     */
    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    /**
     * locate, detailLocate and gpsDetailAdr are separate text fields; none is built from the
     * others or from the coordinates.
     */
    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public String getDetailLocate() {
        return detailLocate;
    }

    public void setDetailLocate(String detailLocate) {
        this.detailLocate = detailLocate;
    }

    public String getLastingDetail() {
        return lastingDetail;
    }

    public void setLastingDetail(String lastingDetail) {
        this.lastingDetail = lastingDetail;
    }
}
