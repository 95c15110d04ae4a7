/*
 * Checks strings for blankness and for being made only of characters in one Unicode range.
 */
package com.braratra.cloud.common.utils;

import java.util.regex.Pattern;

/**
 * 描述：校验工具类
 */
public class ValidateHelper {

    /**
     * 描述：字符串是否为空(null或去空格后长度为0)
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 描述：字符串是否全部为汉字
     */
    public static boolean isChineseString(String str) {
        if (isEmpty(str)) {
            return false;
        }
        return Pattern.matches("[\\u4e00-\\u9fa5]+", str);
    }
}
