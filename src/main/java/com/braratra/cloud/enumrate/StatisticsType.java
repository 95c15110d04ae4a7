package com.braratra.cloud.enumrate;

/**
 * 统计类型枚举
 **/
public enum  StatisticsType
{
    /**
     * 故障统计
     */
    Fault,

    /**
     * 驾驶行为
     */
    Behavior,
    /**
     * 油耗对比
     */
    Oil,

    /**
     * 电耗对比
     */
    Elec,
    /**
     * 气耗对比
     */
    Gas,
}
