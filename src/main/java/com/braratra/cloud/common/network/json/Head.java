/*
 * Socket reply header: a numeric status code and its description text.
 */
package com.braratra.cloud.common.network.json;

/**
 * socket返回报文头
 * state_code: 0表示成功
 */
public class Head {

    /**
     * Stays 0 when never set, which reads the same as success.
     */
    private int state_code;

    private String state_desc;

    public int getState_code() {
        return state_code;
    }

    public void setState_code(int state_code) {
        this.state_code = state_code;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }
}
