/*
 * Base for socket replies that carries only the header; subclasses add a list or single-object
 * body.
 */
package com.braratra.cloud.common.network.json;

/**
 * socket返回报文的公共部分
 */
public class BaseSocketResponse {

    private Head head;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }
}
