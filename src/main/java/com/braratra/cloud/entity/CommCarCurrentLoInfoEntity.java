package com.braratra.cloud.entity;

import java.math.BigDecimal;

/**
 * Holds one location record for a vehicle. Coordinates, heading and both speeds are BigDecimal, so
 * an absent reading stays null and is not read back as 0, except latitude and longitude, whose
 * getters return double (0 when absent). Callers must null-check the other getters before doing
 * arithmetic.
 */
public class CommCarCurrentLoInfoEntity {

	private String rcrdId;
    private String carId;
    private String licPltNo;
    private String drvId;//ID卡号
    private String organId;//机构ID
    private String corpId;//公司ID
    private String lineId;//线路ID
    private String rcrdTime;
    private String eqmtCode;
    private String upDn;//上下行
    /**
     * Vehicle speed and GPS speed are kept as separate fields. A change to one must not be copied
     * into the other.
     */
    private BigDecimal spdOfMotVhi;
    private String igniSwtc;
    /**
     * Latitude and longitude are stored as BigDecimal but read back as double for the map, as
     * DriveTrajectory stores them, which can change the last digits.
     */
    private BigDecimal loLtt;
    private BigDecimal loLgt;
    private BigDecimal loDrc;
    private String carInCd;
    private BigDecimal gpsSpdOfMotVhi;

    
	public String getCarInCd() {
		return carInCd;
	}
	public void setCarInCd(String carInCd) {
		this.carInCd = carInCd;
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
	public double getLoLgt() {
		return loLgt == null ? 0 : loLgt.doubleValue();
	}
	public void setLoLgt(BigDecimal loLgt) {
		this.loLgt = loLgt;
	}
	public double getLoLtt() {
		return loLtt == null ? 0 : loLtt.doubleValue();
	}
	public void setLoLtt(BigDecimal loLtt) {
		this.loLtt = loLtt;
	}
	public BigDecimal getLoDrc() {
		return loDrc;
	}
	public void setLoDrc(BigDecimal loDrc) {
		this.loDrc = loDrc;
	}
	public String getIgniSwtc() {
		return igniSwtc;
	}
	public void setIgniSwtc(String igniSwtc) {
		this.igniSwtc = igniSwtc;
	}
	public BigDecimal getSpdOfMotVhi() {
		return spdOfMotVhi;
	}
	public void setSpdOfMotVhi(BigDecimal spdOfMotVhi) {
		this.spdOfMotVhi = spdOfMotVhi;
	}
	public String getLicPltNo() {
		return licPltNo;
	}
	public void setLicPltNo(String licPltNo) {
		this.licPltNo = licPltNo;
	}
	public BigDecimal getGpsSpdOfMotVhi() {
		return gpsSpdOfMotVhi;
	}
	public void setGpsSpdOfMotVhi(BigDecimal gpsSpdOfMotVhi) {
		this.gpsSpdOfMotVhi = gpsSpdOfMotVhi;
	}
}
