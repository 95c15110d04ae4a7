/*
 * Runs ValidateHelper.isChineseString on a sample Chinese string and prints the result to standard
 * output.
 */
package com.braratra.cloud.common.utils;

/**
 * 描述：正则表达式测试用例
 */
class ExpressionTest {

    public static void main(String[] args) {
        Boolean isTest = false;
        Boolean result = ValidateHelper.isChineseString("中国");
        System.out.println(result);
    }


}
