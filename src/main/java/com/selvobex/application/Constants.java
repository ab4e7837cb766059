package com.selvobex.application;

/**
 * 全局共享的值
 */
public class Constants {
    /** 当前选中的科目id */
    public static String SUBJECTID = "";
}
