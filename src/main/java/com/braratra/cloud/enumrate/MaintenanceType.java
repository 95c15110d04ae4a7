/*
 * Two maintenance levels, first and second, each tied to a string code (MAIN1001, MAIN1002) that
 * getFlag returns.
 */
package com.braratra.cloud.enumrate;

/**
 * 保养类型枚举
 **/
public enum  MaintenanceType
{
    /**
     * 一级保养
     */
    FirstLevelMaintenance("MAIN1001"),

    /**
     * 二级保养
     */
    SecondLevelMaintenance("MAIN1002");


    private  final  String flag;
    MaintenanceType(String flag)
    {
        this.flag = flag;
    }

    public String getFlag()
    {
        return flag;
    }

}
