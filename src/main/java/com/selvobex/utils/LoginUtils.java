/*
 * Gates actions that need a login: callers proceed only when showLoginDialogToLogin returns true.
 */
package com.selvobex.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selvobex.application.SPManager;
import com.selvobex.login.OneclickLogin;

/**
 * 登录拦截
 */
public class LoginUtils {

    /**
     * 已登录返回true；否则提示先登录（确定去一键登录，information为label）并返回false
     */
    public static boolean showLoginDialogToLogin(final Activity activity, final String label) {
        // A non-empty stored user id counts as logged in.
        if (!TextUtils.isEmpty(SPManager.getUserId(activity))) {
            return true;
        }
        // The dialog only offers the choice; the method returns false at once without waiting, so
        // the caller must stop its action either way.
        new IDialog() {
            @Override
            public void leftButton() {
                Intent intent = new Intent(activity, OneclickLogin.class);
                intent.putExtra("information", label);
                activity.startActivity(intent);
            }

            @Override
            public void rightButton() {
            }
        }.show(activity, "提示", "请先登录", "确定", "取消");
        return false;
    }
}
