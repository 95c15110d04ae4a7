package com.braratra.cloud.common.network.json;

/**
 * Response whose obj field holds a single double. It reads 0 when the field is missing.
 */
public class DoubleResponse extends BaseResponse {

    private double obj;

    /**
     * Exposed as data although the stored field is named obj.
     */
    public double getData() {
        return obj;
    }

    public void setData(double data) {
        this.obj = data;
    }
}
