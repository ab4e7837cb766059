/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.selvobex.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class ILog {

    public static void d(String msg) {
        Log.d("selvobex", msg);
    }
}
