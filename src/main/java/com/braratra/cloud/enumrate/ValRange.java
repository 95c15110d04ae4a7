/*
 * Holds integer lower and upper bounds, each quantity paired as a _MIN and a _MAX constant, for
 * battery voltage, oil pressure, total current, total voltage, percentage, temperature, car speed
 * and rotation speed. Every minimum is 0 except total voltage, which spans -500 to 500. getFlag
 * returns the bound as an int.
 */
package com.braratra.cloud.enumrate;

public enum ValRange
{
    /**
     * 电池电压最小值
     */
    BATTERY_VOLTAGE_MIN(0),
    /**
     * 电池电压最大值
     */
    BATTERY_VOLTAGE_MAX(60),
    /**
     * 发动机油压最小值
     */
    OIL_PRESSURE_MIN(0),
    /**
     * 发动机油压最大值
     */
    OIL_PRESSURE_MAX(1),

    /**
     * 总电流最小值
     */
    TOTAL_ELEC_CURRENT_MIN(0),
    /**
     * 总电流最大值
     */
    TOTAL_ELEC_CURRENT_MAX(1000),

    /**
     * 车总电压
     */
    TOTAL_VOLTAGE_MIN(-500),
    /**
     * 车总电压
     */
    TOTAL_VOLTAGE_MAX(500),

    /**
     * 百分比
     */
    PERCENT_MIN(0),
    PERCENT_MAX(100),

    /**
     * 温度
     */
    TEMPERATURE_MIN(0),
    TEMPERATURE_MAX(100),

    /**
     * 车辆速度
     */
    CAR_SPEED_MIN(0),
    CAR_SPEED_MAX(120),

    /**
     * 转速
     */
    ROTA_SPEED_MIN(0),
    ROTA_SPEED_MAX(3000);


    private  final  int flag;
    ValRange(int flag)
    {
        this.flag = flag;
    }

    public int getFlag()
    {
        return flag;
    }
}
