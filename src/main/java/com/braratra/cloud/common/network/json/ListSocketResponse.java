/*
 * Socket reply whose body is a list of T. The body is null when absent, with no empty-list
 * fallback.
 */
package com.braratra.cloud.common.network.json;

import java.util.List;

/**
 * socket返回报文，body为对象列表
 */
public class ListSocketResponse<T> extends BaseSocketResponse {

    private List<T> body;

    public List<T> getBody() {
        return body;
    }

    public void setBody(List<T> body) {
        this.body = body;
    }
}
