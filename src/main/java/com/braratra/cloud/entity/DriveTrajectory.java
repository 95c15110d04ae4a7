/*
 * Holds one point of a vehicle track: identifiers, rcrdTime, upDn, loLgt and loLtt, loDrc, two
 * speeds, igniSwtc, drvId, address and carInCd, each behind a plain getter and setter. loLgt,
 * loLtt and loDrc are double and both speeds are int, so an unset numeric field reads 0 rather
 * than null and cannot be told from a real zero. Unlike DashBoard, this class is not Serializable.
 */
package com.braratra.cloud.entity;

public class DriveTrajectory {
    private String rcrdId;
    private String carId;
    private String licPltNo;
    private String corpId;
    private String organId;
    private String lineId;
    private String rcrdTime;
    private String eqmtCode;
    private String upDn;
    /**
     * When filling these from CommCarCurrentLoInfoEntity, its getLoLgt and getLoLtt already return
     * a double with 0 for null. Its getLoDrc returns a BigDecimal, which must be null-checked
     * before calling doubleValue().
     */
    private double loLgt;
    private double loLtt;
    private double loDrc;
    /**
     * Speeds are int, so a BigDecimal speed must be narrowed: new BigDecimal("45.8").intValue()
     * gives 45, truncating rather than rounding. A null source must be handled before that call.
     */
    private int spdOfMotVhi;
    private int gpsSpdOfMotVhi;
    private String igniSwtc;
    private String drvId;
    /**
     * address has no counterpart in CommCarCurrentLoInfoEntity, so it stays null unless set
     * separately.
     */
    private String address;
    private String carInCd;
    
    
    
    
    public String getCarInCd() {
		return carInCd;
	}

	public void setCarInCd(String carInCd) {
		this.carInCd = carInCd;
	}

	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}

	public void setLicPltNo(String licPltNo) {
		this.licPltNo = licPltNo;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setSpdOfMotVhi(int spdOfMotVhi) {
		this.spdOfMotVhi = spdOfMotVhi;
	}

	public void setLoLtt(double loLtt) {
		this.loLtt = loLtt;
	}

	public void setIgniSwtc(String igniSwtc) {
		this.igniSwtc = igniSwtc;
	}

	public void setRcrdId(String rcrdId) {
		this.rcrdId = rcrdId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setRcrdTime(String rcrdTime) {
		this.rcrdTime = rcrdTime;
	}

	public void setLoLgt(double loLgt) {
		this.loLgt = loLgt;
	}

	public void setUpDn(String upDn) {
		this.upDn = upDn;
	}

	public void setDrvId(String drvId) {
		this.drvId = drvId;
	}

	public void setGpsSpdOfMotVhi(int gpsSpdOfMotVhi) {
		this.gpsSpdOfMotVhi = gpsSpdOfMotVhi;
	}

	public void setLoDrc(double loDrc) {
		this.loDrc = loDrc;
	}

	public void setEqmtCode(String eqmtCode) {
		this.eqmtCode = eqmtCode;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public String getCorpId() {
        return corpId;
    }

    public String getLicPltNo() {
        return licPltNo;
    }

    public String getLineId() {
        return lineId;
    }

    public int getSpdOfMotVhi() {
        return spdOfMotVhi;
    }

    public double getLoLtt() {
        return loLtt;
    }

    public String getIgniSwtc() {
        return igniSwtc;
    }

    public String getRcrdId() {
        return rcrdId;
    }

    public String getCarId() {
        return carId;
    }

    public String getRcrdTime() {
        return rcrdTime;
    }

    public double getLoLgt() {
        return loLgt;
    }

    public String getUpDn() {
        return upDn;
    }

    public String getDrvId() {
        return drvId;
    }

    public int getGpsSpdOfMotVhi() {
        return gpsSpdOfMotVhi;
    }

    public double getLoDrc() {
        return loDrc;
    }

    public String getEqmtCode() {
        return eqmtCode;
    }

    public String getOrganId() {
        return organId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
