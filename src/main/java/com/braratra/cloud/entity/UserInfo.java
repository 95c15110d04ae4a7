/*
 * Carries a user's account and profile data: identity, contact number, organisation and
 * corporation, province and city, account validity dates, status and permission flags, login type,
 * and the fields of a password change. It is a pure holder, and every instance field is a String
 * with its own getter and setter. Setters store values unchanged, with no validation or
 * cross-field checks. The explicit serialVersionUID keeps the serialized form's identity fixed
 * while fields change compatibly.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Pinned explicitly so that Java serialization does not reject previously written objects
     * after compatible field changes. Changing this number makes those objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4480424893157454933L;
    private String id;
    private String name;
    /**
     * Distinct from the type field declared below; each has its own accessors, and setting one
     * leaves the other unchanged.
     */
    private String userType;
    private String ctcTel;     //电话号码
    /**
     * Accessed through getPId and setPId with a capital P, so a tool applying JavaBeans naming
     * rules sees the property as PId, not pId.
     */
    private String pId;
    private String provinceId;
    private String provinceName;
    /**
     * The organisation is held as three independent values (id, name and code), and nothing here
     * keeps them consistent with each other.
     */
    private String organId;
    private String organName;
    private String organCd;
    private String createTs;
    private String corpId;
    private String type;
    private String cityId;
    private String corpShrtnm;
    /**
     * oldPass, newPass and confirmPass are separate fields. Nothing here checks that newPass
     * equals confirmPass or differs from oldPass.
     */
    private String oldPass;
    private String newPass;
    private String confirmPass;
    private String acctName;
    private String password;
    /**
     * The dates are Strings, so comparing startDate and endDate as text orders them correctly only
     * when both use one fixed-width form, such as yyyy-MM-dd.
     */
    private String startDate;
    private String endDate;

    private String corpName;
    /**
     * A String flag rather than a boolean, so its accepted values are whatever text callers agree
     * on; it is null when never set.
     */
    private String allowMobileLogin;

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    private String codeName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPassword() {
        return password;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setCorpShrtnm(String corpShrtnm) {
        this.corpShrtnm = corpShrtnm;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCreateTs(String createTs) {
        this.createTs = createTs;
    }

    /**
     * The parameter is spelled reMark, but it assigns the remark field declared further down,
     * which getRemark reads.
     */
    public void setRemark(String reMark) {
        this.remark = reMark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCtcTel(String ctcTel) {
        this.ctcTel = ctcTel;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCtcTel() {
        return ctcTel;
    }

    public String getOrganId() {
        return organId;
    }

    public String getOrganName() {
        return organName;
    }

    public String getOrganCd() {
        return organCd;
    }

    public String getCreateTs() {
        return createTs;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getType() {
        return type;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCorpShrtnm() {
        return corpShrtnm;
    }

    public String getOldPass() {
        return oldPass;
    }

    public String getAcctName() {
        return acctName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProvinceId() {
        return provinceId;
    }

    private String code;

    public String getNewPass() {
        return newPass;
    }

    public String getConfirmPass() {
        return confirmPass;
    }

    public void setConfirmPass(String confirmPass) {
        this.confirmPass = confirmPass;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public void setOrganCd(String organCd) {
        this.organCd = organCd;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    private String remark;

    public String getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(String isClosed) {
        this.isClosed = isClosed;
    }

    /**
     * Held as text like the other flags, so "1", "Y" and "true" are all stored as given and none
     * is normalised.
     */
    private String isClosed;

    public String getOfficename() {
        return officename;
    }

    public void setOfficename(String officename) {
        this.officename = officename;
    }

    private String officename;

    public String getPId() {
        return pId;
    }

    public String getAllowMobileLogin() {
        return allowMobileLogin;
    }

    public void setAllowMobileLogin(String allowMobileLogin) {
        this.allowMobileLogin = allowMobileLogin;
    }

    private String loginType;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * As with isClosed, a reader has to match whatever text form the writer used, because no
     * conversion to boolean happens here.
     */
    private String isAdminRole;

    public String getIsAdminRole() {
        return isAdminRole;
    }

    public void setIsAdminRole(String isAdminRole) {
        this.isAdminRole = isAdminRole;
    }
}
