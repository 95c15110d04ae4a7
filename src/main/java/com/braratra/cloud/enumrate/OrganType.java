/*
 * Three constants, CAR, LINE and OGAN, carrying the string codes "1" to "3".
 */
package com.braratra.cloud.enumrate;

public enum  OrganType
{
    CAR("1"),

    LINE("2"),

    OGAN("3");

    private  final  String flag;
    OrganType(String flag)
    {
        this.flag = flag;
    }

    public String getFlag()
    {
        return flag;
    }
}
