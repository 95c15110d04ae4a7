/*
 * Envelope whose obj field carries an int; it stays 0 when the JSON omits it.
 */
package com.braratra.cloud.common.network.json;

public class IntResponse extends BaseResponse {

    private int obj;

    public int getData() {
        return obj;
    }

    public void setData(int data) {
        this.obj = data;
    }
}
