/*
 * A plain name and value pair for one monitoring time option; both strings are stored as given,
 * null included.
 */
package com.braratra.cloud.organization.entity;

/**
 * 监控时间选项：显示名称及取值
 */
public class MonitorTimeEntity {

    private String name;    //名称
    private String val;     //取值

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
