/*
 * Screen helpers for hiding the navigation bar in immersive sticky mode, converting dp to pixels
 * and reading the screen width in either unit.
 */
package com.selvobex.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 屏幕相关
 */
public class AbScreenUtils {

    /** 隐藏底部导航栏（全面屏），滑动时临时出现 */
    public static void hideBottomUIMenu(Activity activity) {
        // setSystemUiVisibility replaces the whole flag set, so any earlier system UI flags on the
        // decor view are dropped.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5f before the cast rounds positive values to the nearest pixel: 13dp at density
        // 1.5 is 19.5, plus 0.5 gives 20.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽度，isDp为true时以dp为单位，否则px */
    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The dp width is truncated, not rounded: 1080px at density 2.75 is 392.7, which becomes
        // 392.
        return isDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }
}
