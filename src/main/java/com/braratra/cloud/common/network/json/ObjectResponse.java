/*
 * Envelope whose obj field carries a value of type T. It is null when the JSON omits obj.
 */
package com.braratra.cloud.common.network.json;

public class ObjectResponse<T> extends BaseResponse {

    private T obj;

    public T getData() {
        return obj;
    }

    public void setData(T data) {
        this.obj = data;
    }
}
