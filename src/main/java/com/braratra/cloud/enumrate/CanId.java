/*
 * Maps new-energy vehicle CAN signal groups, such as dashboard, battery and motor, to fixed
 * two-digit string codes read back through getFlag.
 */
package com.braratra.cloud.enumrate;

/**
 * 新能源汽车CanId枚举
 **/
public enum CanId
{
    /**
     * 仪表信号
     */
    CMD_DASHBOARD("07"),
    /**
     * 电池信号
     */
    CMD_BATTERY("11"),
    /**
     * 电机信号
     */
    CMD_ELECTRICMACHINE("12"),
    CMD_CAPACITOR("15"),
    CMD_ENGINE("18");

    private  final  String flag;
    CanId(String flag)
    {
        this.flag = flag;
    }

    public String getFlag()
    {
        return flag;
    }
}
