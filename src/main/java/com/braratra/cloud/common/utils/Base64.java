/*
 * Thin wrapper over android.util.Base64 that encodes without line breaks and turns malformed input
 * into an IOException.
 */
package com.braratra.cloud.common.utils;

import java.io.IOException;

/**
 * 描述：Base64编码/解码
 */
public class Base64 {

    /**
     * 描述：字节数组编码为Base64字符串(不换行)
     */
    public static String encodeBytes(byte[] source) {
        // Null input gives an empty string instead of an exception.
        if (source == null) {
            return "";
        }
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /**
     * 描述：Base64字符串解码，空字符串或null返回空数组，格式错误抛出IOException
     */
    public static byte[] decode(String s) throws IOException {
        if (s == null || s.length() == 0) {
            return new byte[0];
        }
        try {
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Only the message is carried over; the original exception is not attached as the
            // cause.
            throw new IOException(e.getMessage());
        }
    }
}
