/*
 * Pairs oil, electric and gas consumption types with the short lowercase keys "oil", "elec" and
 * "gas" that getFlag returns.
 */
package com.braratra.cloud.enumrate;

/**
 * 能耗类型枚举
 **/
public enum  EnergyType
{
    /**
     * 油耗
     */
    OIL("oil"),

    /**
     * 电耗
     */
    ELECTRIC("elec"),
    /**
     * 气耗
     */
    GAS("gas");

    private  final  String flag;
    EnergyType(String flag)
    {
        this.flag = flag;
    }

    public String getFlag()
    {
        return flag;
    }
}
