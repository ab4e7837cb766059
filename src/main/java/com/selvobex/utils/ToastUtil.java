/*
 * Wraps Toast.makeText with LENGTH_SHORT so callers pass only a context, the text and a kind.
 */
package com.selvobex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtil {

    /** kind：0成功 1错误 2警告，都显示为短提示 */
    public static void show(Context context, String text, int kind) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
