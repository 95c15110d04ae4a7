/*
 * Envelope whose obj field carries a long; it stays 0 when the JSON omits it.
 */
package com.braratra.cloud.common.network.json;

public class LongResponse extends BaseResponse {

    private long obj;

    public long getData() {
        return obj;
    }

    public void setData(long data) {
        this.obj = data;
    }
}
