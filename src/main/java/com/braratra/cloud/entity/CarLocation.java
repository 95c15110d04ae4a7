/*
 * Holds one vehicle position record. It carries vehicle, plate, device, driver and organisation
 * identifiers, line and direction, coordinates, heading, ignition and speeds, plus company and
 * line names, a detailed address and offline hours. Each field is a String with a plain getter and
 * setter, so numeric values arrive as text and callers must parse them. It does not implement
 * Serializable, unlike the other entity classes here, so it cannot go through Java object
 * serialization as is.
 */
package com.braratra.cloud.entity;

public class CarLocation {

    private String carId;
    private String licPltNo;
    private String eqmtCode;
    private String rcrdTime;
    private String drvId;
    private String rcrdId;
    private String corpId;
    private String organId;
    private String lineId;
    private String upDn;
    /**
     * Longitude, latitude and heading are text here, unlike the double positions in Behavior.
     * Copying between the two classes needs conversion, and an unset value is null rather than
     * 0.0.
     */
    private String loLgt;
    private String loLtt;
    private String loDrc;
    /**
     * The ignition state is free text that nothing here checks.
     */
    private String igniSwtc;
    /**
     * Vehicle speed and GPS speed are separate strings, and nothing here picks one or reconciles
     * them.
     */
    private String spdOfMotVhi;
    private String gpsSpdOfMotVhi;
    private String carInCd;

    /**
     * These display fields are set independently of the ids above. Setting organId or lineId does
     * not fill organName or lineName.
     */
    private String organName;
    private String lineName;
    private String detailAdr;
    /**
     * Offline hours are stored as text and are not computed from rcrdTime.
     */
    private String offlineHours;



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

    public String getDrvId() {
        return drvId;
    }

    public void setDrvId(String drvId) {
        this.drvId = drvId;
    }

    public String getRcrdTime() {
        return rcrdTime;
    }

    public void setRcrdTime(String rcrdTime) {
        this.rcrdTime = rcrdTime;
    }

    public String getEqmtCode() {
        return eqmtCode;
    }

    public void setEqmtCode(String eqmtCode) {
        this.eqmtCode = eqmtCode;
    }

    public String getUpDn() {
        return upDn;
    }

    public void setUpDn(String upDn) {
        this.upDn = upDn;
    }

    public String getLoLgt() {
        return loLgt;
    }

    public void setLoLgt(String loLgt) {
        this.loLgt = loLgt;
    }

    public String getLoLtt() {
        return loLtt;
    }

    public void setLoLtt(String loLtt) {
        this.loLtt = loLtt;
    }

    public String getLoDrc() {
        return loDrc;
    }

    public void setLoDrc(String loDrc) {
        this.loDrc = loDrc;
    }

    public String getIgniSwtc() {
        return igniSwtc;
    }

    public void setIgniSwtc(String igniSwtc) {
        this.igniSwtc = igniSwtc;
    }

    public String getLicPltNo() {
        return licPltNo;
    }

    public void setLicPltNo(String licPltNo) {
        this.licPltNo = licPltNo;
    }

    public String getSpdOfMotVhi() {
        return spdOfMotVhi;
    }

    public void setSpdOfMotVhi(String spdOfMotVhi) {
        this.spdOfMotVhi = spdOfMotVhi;
    }
    public String getGpsSpdOfMotVhi() {
        return gpsSpdOfMotVhi;
    }

    public void setGpsSpdOfMotVhi(String gpsSpdOfMotVhi) {
        this.gpsSpdOfMotVhi = gpsSpdOfMotVhi;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getDetailAdr() {
        return detailAdr;
    }

    public void setDetailAdr(String detailAdr) {
        this.detailAdr = detailAdr;
    }

    public String getOfflineHours() {
        return offlineHours;
    }

    public void setOfflineHours(String offlineHours) {
        this.offlineHours = offlineHours;
    }

    public String getCarInCd() {
        return carInCd;
    }

    public void setCarInCd(String carInCd) {
        this.carInCd = carInCd;
    }
}
