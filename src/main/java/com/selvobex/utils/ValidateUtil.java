/*
 * Checks a mobile number with one regex: 13912345678 passes, while 12912345678 and 139123456789
 * fail.
 */
package com.selvobex.utils;

/**
 * 输入校验
 */
public class ValidateUtil {

    /** 11位大陆手机号：1开头，第二位3到9 */
    public static boolean isMobile(String mobile) {
        return mobile.matches("^1[3-9]\\d{9}$");
    }
}
