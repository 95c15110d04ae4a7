/*
 * Three dashboard variants numbered 0, 1 and 2, each flag equal to the constant's declaration
 * position.
 */
package com.braratra.cloud.enumrate;

/**
 * 车辆仪表枚举
 **/
public enum  DashboardType
{
    /**
     * 传统车
     */
    DASHBOARD_TYPE_1(0),

    DASHBOARD_TYPE_2(1),

    DASHBOARD_TYPE_3(2);

    private  final  int flag;
    DashboardType(int flag)
    {
        this.flag = flag;
    }

    public int getFlag()
    {
        return flag;
    }
}
