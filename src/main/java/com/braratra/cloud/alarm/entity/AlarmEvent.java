/*
 * Immutable event carrying one flag, fixed at construction and readable through isRun; there is no
 * setter.
 */
package com.braratra.cloud.alarm.entity;

/**
 * 报警事件
 * true 启动报警；false 关闭报警
 */
public class AlarmEvent {

    private boolean run;

    public AlarmEvent(boolean run) {
        this.run = run;
    }

    public boolean isRun() {
        return run;
    }
}
