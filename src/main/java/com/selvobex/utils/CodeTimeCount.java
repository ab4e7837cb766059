/*
 * CountDownTimer that writes the remaining whole seconds into a TextView on each tick and keeps a
 * button unclickable until the count ends, then restores the label and the button.
 */
package com.selvobex.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 验证码倒计时：text显示剩余秒数，结束前button不可点
 */
public class CodeTimeCount extends CountDownTimer {

    private final TextView text;
    private final View button;

    public CodeTimeCount(long millisInFuture, long countDownInterval, TextView text, View button) {
        super(millisInFuture, countDownInterval);
        this.text = text;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division drops the fraction: 59500 ms left shows as "59s".
        text.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        text.setText("重新获取");
        button.setClickable(true);
    }
}
