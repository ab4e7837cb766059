/*
 * A stand-in for the carrier one-key sign-in SDK, written from the app's callers. The SIM's number is
 * the system property {@code shanyan.phone}: without it the auth page cannot open (1023, no SIM); with
 * it ShanYanOneKeyActivity opens and its log-in button hands out the token "token-" + number.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public class OneKeyLoginManager {
    private static final String PHONE_PROPERTY = "shanyan.phone";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private ShanYanUIConfig config;
    private OneKeyLoginListener loginListener;
    private boolean finishOnLogin;
    private String phone;
    private ShanYanOneKeyActivity authActivity;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    /** 拉起授权页：openListener 报告是否拉起（1000 成功），loginListener 报告授权页上的操作。 */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String number = System.getProperty(PHONE_PROPERTY);
        if (TextUtils.isEmpty(number)) {
            openListener.getOpenLoginAuthStatus(1023, "{\"innerDesc\":\"未检测到SIM卡\"}");
            return;
        }
        this.phone = number;
        this.loginListener = loginListener;
        this.finishOnLogin = finishOnLogin;
        Intent intent = new Intent(currentApplication(), ShanYanOneKeyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentApplication().startActivity(intent);
        openListener.getOpenLoginAuthStatus(1000, "{\"innerDesc\":\"拉起授权页成功\"}");
    }

    public void finishAuthActivity() {
        if (authActivity != null) {
            authActivity.finish();
        }
    }

    public ShanYanUIConfig getConfig() {
        return config;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isFinishOnLogin() {
        return finishOnLogin;
    }

    public OneKeyLoginListener getLoginListener() {
        return loginListener;
    }

    /** The auth page reports itself open (activity) or closed (null). */
    public void setAuthActivity(ShanYanOneKeyActivity activity, boolean open) {
        if (open || authActivity == activity) {
            authActivity = open ? activity : null;
        }
    }

    /** The SDK is never given a context, so it starts its page from the running application. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
