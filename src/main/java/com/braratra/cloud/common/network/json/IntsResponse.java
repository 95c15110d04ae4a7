/*
 * Envelope whose obj field carries a JSON array of integers, returned as-is and possibly null.
 */
package com.braratra.cloud.common.network.json;

import java.util.List;

public class IntsResponse extends BaseResponse {

    private List<Integer> obj;

    public List<Integer> getData() {
        return obj;
    }

    public void setData(List<Integer> data) {
        this.obj = data;
    }
}
