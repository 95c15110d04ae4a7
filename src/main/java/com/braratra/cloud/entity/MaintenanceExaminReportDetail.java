/*
 * Holds four text values for one entry of a maintenance check report: fault name, fault type,
 * analysis result and solution plan, each stored verbatim with no length or format check.
 */
package com.braratra.cloud.entity;

import java.io.Serializable;

/**
 * 维修体检报告详细
 */
public class MaintenanceExaminReportDetail implements Serializable {
    /**故障名称*/
    private String ecuMftName;
    /**故障类型*/
    private String mftTypeName;
    /**分析结果*/
    private String mftAnl;
    /**解决方案*/
    private String solutionPlan;

    public String getEcuMftName() {
        return ecuMftName;
    }

    public void setEcuMftName(String ecuMftName) {
        this.ecuMftName = ecuMftName;
    }

    public String getMftTypeName() {
        return mftTypeName;
    }

    public void setMftTypeName(String mftTypeName) {
        this.mftTypeName = mftTypeName;
    }

    public String getMftAnl() {
        return mftAnl;
    }

    public void setMftAnl(String mftAnl) {
        this.mftAnl = mftAnl;
    }

    /**
     * Returns the solution text as set, or null if setSolutionPlan was never called.
     */
    public String getSolutionPlan() {
        return solutionPlan;
    }

    public void setSolutionPlan(String solutionPlan) {
        this.solutionPlan = solutionPlan;
    }
}
