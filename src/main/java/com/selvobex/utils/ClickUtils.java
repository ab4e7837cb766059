/*
 * Gives one click listener to every view passed, in the order given.
 */
package com.selvobex.utils;

import android.view.View;

/**
 * 批量设置点击
 */
public class ClickUtils {

    public static void setClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
