/*
 * Mutable holder for one alarm push, pairing a type code with its message text; both are null
 * until their setters are called.
 */
package com.braratra.cloud.alarm.entity;

/**
 * 报警推送消息
 */
public class AlarmMessage {

    // 消息类型，如 7_6 开镜提醒、7_2 越界报警、3_1 无线设备报警
    private String type;

    // 消息内容
    private String msg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
