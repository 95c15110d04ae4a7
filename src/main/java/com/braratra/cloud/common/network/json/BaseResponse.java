/*
 * Common envelope of an HTTP reply, holding a numeric status and a message. Reply classes extend
 * it, and xResponse reads it to detect an expired session.
 */
package com.braratra.cloud.common.network.json;

/**
 * 请求返回报文的公共部分
 * msgType: 1成功，2失败，3系统错误，4会话失效(见http.Status)
 */
public class BaseResponse {

    /**
     * Stays 0 when never set, which matches none of the listed codes.
     */
    private int msgType;

    private String message;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
