/*
 * Holds one entry of a code table: a code class with its description, a code value with its
 * description, default, enabled and maintainable flags, and the creation time and user. Each field
 * has a plain getter and setter with no checks.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 中文描述
 *
 *
 */
public class CodeDesc implements Serializable {

  private String codeClId;    //代码类型ID
  private String codeClDsc;   //代码类型描述
  /**
   * The code value and its description are set separately, so one can change without the other.
   */
  private String codeValue;   //代码类型值
  private String codeDsc;     //代码描述
  /**
   * The three flags are Strings, so values other than the 1 and 0 named in their notes are
   * accepted unchecked.
   */
  private String wthrDefault; //是否默认代码(1是 0否)
  private String enabledSt;   //有效状态(1有效 0无效)
  private String wthrMaintain;//是否可维护(1是 0否)
  /**
   * This is a primitive long, so an unset creation time reads as 0 rather than null.
   */
  private long crtTime;       //创建时间(长整型毫秒数据)
  private String crtUser;     //创建用户

  public String getCodeClId() {
    return codeClId;
  }

  public void setCodeClId(String codeClId) {
    this.codeClId = codeClId;
  }

  public String getCodeClDsc() {
    return codeClDsc;
  }

  public void setCodeClDsc(String codeClDsc) {
    this.codeClDsc = codeClDsc;
  }

  public String getCodeValue() {
    return codeValue;
  }

  public void setCodeValue(String codeValue) {
    this.codeValue = codeValue;
  }

  public String getCodeDsc() {
    return codeDsc;
  }

  public void setCodeDsc(String codeDsc) {
    this.codeDsc = codeDsc;
  }

  public String getWthrDefault() {
    return wthrDefault;
  }

  public void setWthrDefault(String wthrDefault) {
    this.wthrDefault = wthrDefault;
  }

  public String getEnabledSt() {
    return enabledSt;
  }

  public void setEnabledSt(String enabledSt) {
    this.enabledSt = enabledSt;
  }

  public String getWthrMaintain() {
    return wthrMaintain;
  }

  public void setWthrMaintain(String wthrMaintain) {
    this.wthrMaintain = wthrMaintain;
  }

  public long getCrtTime() {
    return crtTime;
  }

  public void setCrtTime(long crtTime) {
    this.crtTime = crtTime;
  }

  public String getCrtUser() {
    return crtUser;
  }

  public void setCrtUser(String crtUser) {
    this.crtUser = crtUser;
  }
}
