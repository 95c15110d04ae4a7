/*
 * Integer codes placed in Message.what so a Handler can tell which WebSocket event a message
 * carries.
 */
package com.braratra.cloud.common.network.socket;

/**
 * 封装WebSocket返回状态
 */

public class Status {
    public static final int ONMESSAGE = 1;
    public static final int OPENED = 0;

    public static final int ONFRAGMENT = 2;
    public static final int ONCLOASE = 3;
    public static final int ONERROR = 4;
}
