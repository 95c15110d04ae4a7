/*
 * Socket reply whose body is a single object of type T, null when absent.
 */
package com.braratra.cloud.common.network.json;

/**
 * socket返回报文，body为单个对象
 */
public class ObjectSokcetResponse<T> extends BaseSocketResponse {

    private T body;

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
