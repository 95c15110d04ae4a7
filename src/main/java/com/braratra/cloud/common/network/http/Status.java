/*
 * Holds the integer msgType codes that the server puts in every reply envelope.
 */
package com.braratra.cloud.common.network.http;

public class Status {
    /**
     * 成功，作用于任何请求
     */
    public static final int SUCCESS = 1;
    /**
     * 失败，作用于任何请求
     */
    public static final int ERROR = 2;
    /**
     * 失败，作用于任何请求
     */
    public static final int SYSTEM_ERROR = 3;
    /**
     * 表示token有问题，需重新登陆.
     */
    public static final int INVALID = 4;
}
