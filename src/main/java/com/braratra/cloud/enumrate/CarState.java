/*
 * Numbers three car-detail status sections (electric energy, oil and gas, power) with the ints 0
 * to 2, each equal to the constant's ordinal.
 */
package com.braratra.cloud.enumrate;

/**
 * 应答车辆重点状态枚举
 **/
public enum CarState
{
    /**
     * 车辆详情-》电能信息
     */
    CAR_STATUS_1(0),
    /**
     * 车辆详情-》油气信息
     */
    CAR_STATUS_2(1),
    /**
     * 车辆详情-》动力信息
     */
    CAR_STATUS_3(2);

    private  final  int flag;
    CarState(int flag)
    {
        this.flag = flag;
    }

    public int getFlag()
    {
        return flag;
    }
}
