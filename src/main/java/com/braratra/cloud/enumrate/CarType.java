/*
 * Maps six vehicle type codes, CAT00001 to CAT00006, to constants: the first two are marked as
 * traditional cars and the other four as new-energy cars, and getFlag returns the code.
 */
package com.braratra.cloud.enumrate;

/**
 * 车辆类型枚举
 */
public enum CarType
{
    /**
     * 传统车
     */
    TRADITIONAL_CAR_1("CAT00001"),
    /**
     * 传统车
     */
    TRADITIONAL_CAR_2("CAT00002"),
    /**
     * 新能源车
     */
    NEW_ENERGY_CAR_1("CAT00003"),
    /**
     * 新能源车
     */
    NEW_ENERGY_CAR_2("CAT00004"),
    /**
     * 新能源车
     */
    NEW_ENERGY_CAR_3("CAT00005"),
    /**
     * 新能源车
     */
    NEW_ENERGY_CAR_4("CAT00006");

    private  final  String flag;
    CarType(String flag)
    {
        this.flag = flag;
    }

    public String getFlag()
    {
        return flag;
    }
}
