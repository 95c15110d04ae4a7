/*
 * Describes one app release: upgrade type, numeric version code, version name, upgrade file
 * location, creation time and release notes. Only the version code is an int, so it compares
 * numerically, for example 12 is above 9. Text fields compare character by character, so "12"
 * sorts before "9".
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class VersionInfoEntity implements Serializable {
    //升级类型
    private String FORCEDUPG;
    //新版本号
    private int VRSNCODE ;
    //版本名称
    private String VRSNNAME ;
    //升级文件下载目录
    private String UPGFILE;
    //创建时间
    private String CRTTIME ;
    //升级内容及特性描述
    private String REMARK ;

    /**
     * The accessors keep the fields' upper-case names, so under JavaBeans naming getFORCEDUPG maps
     * to a property named FORCEDUPG, not a lower-case form.
     */
    public String getFORCEDUPG() {
        return FORCEDUPG;
    }

    public void setFORCEDUPG(String FORCEDUPG) {
        this.FORCEDUPG = FORCEDUPG;
    }

    /**
     * Returns 0 when never set, which sorts below any real positive version code.
     */
    public int getVRSNCODE() {
        return VRSNCODE;
    }

    public void setVRSNCODE(int VRSNCODE) {
        this.VRSNCODE = VRSNCODE;
    }

    public String getVRSNNAME() {
        return VRSNNAME;
    }

    public void setVRSNNAME(String VRSNNAME) {
        this.VRSNNAME = VRSNNAME;
    }

    public String getUPGFILE() {
        return UPGFILE;
    }

    public void setUPGFILE(String UPGFILE) {
        this.UPGFILE = UPGFILE;
    }

    public String getCRTTIME() {
        return CRTTIME;
    }

    public void setCRTTIME(String CRTTIME) {
        this.CRTTIME = CRTTIME;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }
}
