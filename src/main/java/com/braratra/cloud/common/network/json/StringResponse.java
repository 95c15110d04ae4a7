/*
 * Envelope whose obj field carries a string, null when the JSON omits it.
 */
package com.braratra.cloud.common.network.json;

public class StringResponse extends BaseResponse {

    private String obj;

    public String getData() {
        return obj;
    }

    public void setData(String data) {
        this.obj = data;
    }
}
