/*
 * Holds one record of a driver's unsafe driving behaviour as a mutable bean. It carries
 * identifiers for the device, vehicle, company, driver and line, the behaviour code, start and end
 * times and positions, and handling and media fields. Each field has a plain getter and setter
 * that store and return the value unchanged, with no validation, conversion or derived values.
 * Most times are strings, genTime is a long, and positions and headings are doubles. Implementing
 * Serializable lets instances go through Java object serialization with all their fields.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 司机行为数据 实体对象
 */
public class Behavior implements Serializable {


  private String eqmtCode; //设备编号
  private String corpId;
  private String licPltNo; //车牌号
  private String carId; // 车号
  private String organId; // 公司编号
  private String organName; //公司名称
  private String drvId; //司机编号
  private String drvName; //司机名称
  private String lineId;  //线路编号
  private String lineName; //线路名称
  /**
   * The code is stored as text, so "01" and "1" count as different values, and nothing here checks
   * it against a list of known behaviours.
   */
  private String drvSctBhv; // 司机不安全行为编号
  /**
   * Both times are free-form strings that nothing parses or orders. A caller that needs the span
   * must parse them itself and cannot assume the end comes after the start.
   */
  private String sctBhvBeginTime;   // 行为开始时间
  private String sctBhvEndTime; //行为结束时间
  private String rcrdId;  // 记录编号
  private String rcrdTime; //记录时间
  private String upDn; //上下行
  private String prvsStnNo; //上一站编号
  private String nextStnNo; //下一站编号
  /**
   * Coordinate and heading fields are primitive doubles. An unset value reads back as 0.0 rather
   * than null, so it cannot be told apart from a real zero.
   */
  private double beginLoLgt;  // 开始时位置经度
  private double beginLoLtt; // 开始时位置纬度
  private double endLoLgt;   //结束时位置经度
  private double endLoLtt;  // 结束时位置纬度
  /**
   * Unlike the string times above, this is a primitive long that reads as 0 until it is set. This
   * class does not fix its unit.
   */
  private long genTime; // 生成时间
  /**
   * The duration is held as text and is not computed from the begin and end times. Setting those
   * times leaves it unchanged.
   */
  private String duration; //持续时长
  private String address; //位置编号
  private double beginLoDrc;//开始时的方向
  private double endLoDrc; //结束时的方向
  private String carType;//车型
  /**
   * The handling flag is a String, not a boolean, so any value the caller sets is accepted as is.
   */
  private String isDeal;//是否处理
  private String happenlocation;//发生地点
  /**
   * Both reserved slots are primitive ints, so they read as 0 until set.
   */
  private int reservedField1;  //预留字段1
  private int reservedField2; //预留字段2

  /**
   * Any string is accepted here. The three codes listed in the note are not enforced by this
   * class.
   */
  private String dealType; //1：线路规范驾驶；'2：线路危险驾驶；3：设备危险驾驶
  /**
   * The media references are plain strings that this class neither builds nor checks.
   */
  private String picUrl;
  private String vidUrl;

  /**
   * It is declared apart from the other identifiers but is handled the same way, through the
   * accessor pair at the end of the class.
   */
  private String carInCd;

  /**
   * The accessors below follow a different order from the field list. Each one only reads or
   * writes its own field.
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

  public String getDrvId() {
    return drvId;
  }

  public void setDrvId(String drvId) {
    this.drvId = drvId;
  }

  public String getEqmtCode() {
    return eqmtCode;
  }

  public void setEqmtCode(String eqmtCode) {
    this.eqmtCode = eqmtCode;
  }

  public String getLicPltNo() {
    return licPltNo;
  }

  public void setLicPltNo(String licPltNo) {
    this.licPltNo = licPltNo;
  }

  public String getDrvSctBhv() {
    return drvSctBhv;
  }

  public void setDrvSctBhv(String drvSctBhv) {
    this.drvSctBhv = drvSctBhv;
  }


  public String getSctBhvBeginTime() {
    return sctBhvBeginTime;
  }

  public void setSctBhvBeginTime(String sctBhvBeginTime) {
    this.sctBhvBeginTime = sctBhvBeginTime;
  }

  public String getSctBhvEndTime() {
    return sctBhvEndTime;
  }

  public void setSctBhvEndTime(String sctBhvEndTime) {
    this.sctBhvEndTime = sctBhvEndTime;
  }

  public String getUpDn() {
    return upDn;
  }

  public void setUpDn(String upDn) {
    this.upDn = upDn;
  }

  public String getPrvsStnNo() {
    return prvsStnNo;
  }

  public void setPrvsStnNo(String prvsStnNo) {
    this.prvsStnNo = prvsStnNo;
  }

  public String getNextStnNo() {
    return nextStnNo;
  }

  public void setNextStnNo(String nextStnNo) {
    this.nextStnNo = nextStnNo;
  }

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

  public double getEndLoLgt() {
    return endLoLgt;
  }

  public void setEndLoLgt(double endLoLgt) {
    this.endLoLgt = endLoLgt;
  }

  public double getEndLoLtt() {
    return endLoLtt;
  }

  public void setEndLoLtt(double endLoLtt) {
    this.endLoLtt = endLoLtt;
  }

  public long getGenTime() {
    return genTime;
  }

  public void setGenTime(long genTime) {
    this.genTime = genTime;
  }

  public double getBeginLoDrc() {
    return beginLoDrc;
  }

  public void setBeginLoDrc(double beginLoDrc) {
    this.beginLoDrc = beginLoDrc;
  }

  public double getEndLoDrc() {
    return endLoDrc;
  }

  public void setEndLoDrc(double endLoDrc) {
    this.endLoDrc = endLoDrc;
  }

  public int getReservedField1() {
    return reservedField1;
  }

  public void setReservedField1(int reservedField1) {
    this.reservedField1 = reservedField1;
  }

  public int getReservedField2() {
    return reservedField2;
  }

  public void setReservedField2(int reservedField2) {
    this.reservedField2 = reservedField2;
  }

  public String getDrvName() {
    return drvName;
  }

  public void setDrvName(String drvName) {
    this.drvName = drvName;
  }

  public String getLineName() {
    return lineName;
  }

  public void setLineName(String lineName) {
    this.lineName = lineName;
  }


  public String getOrganName() {
    return organName;
  }

  public void setOrganName(String organName) {
    this.organName = organName;
  }


  public String getCarType() {
    return carType;
  }

  public void setCarType(String carType) {
    this.carType = carType;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getHappenlocation() {
    return happenlocation;
  }

  public void setHappenlocation(String happenlocation) {
    this.happenlocation = happenlocation;
  }

  public String getIsDeal() {
    return isDeal;
  }

  public void setIsDeal(String isDeal) {
    this.isDeal = isDeal;
  }

  public String getDealType() {
    return dealType;
  }

  public void setDealType(String dealType) {
    this.dealType = dealType;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  public String getVidUrl() {
    return vidUrl;
  }

  public void setVidUrl(String vidUrl) {
    this.vidUrl = vidUrl;
  }

  public String getCarInCd() {
    return carInCd;
  }

  public void setCarInCd(String carInCd) {
    this.carInCd = carInCd;
  }
}
