/*
 * A stand-in for the carrier one-key sign-in SDK's auth page look, written from the app's callers. The
 * stand-in page uses only the log-in button text and the custom views; the other setters are accepted
 * and have no effect.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder fields go into a ShanYanUIConfig through build(). The text defaults to an empty string.
 * addCustomView keeps only the view and drops finishOnClick, hideOnClick and the listener. The
 * config holds the builder's own list rather than a copy, so a view added after build() also shows
 * in getCustomViews() of configs already built.
 */
public class ShanYanUIConfig {
    private final String logBtnText;
    private final List<View> customViews;

    private ShanYanUIConfig(Builder builder) {
        logBtnText = builder.logBtnText;
        customViews = builder.customViews;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public List<View> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private String logBtnText = "";
        private final List<View> customViews = new ArrayList<>();

        public Builder setLogBtnText(String text) { logBtnText = text; return this; }

        public Builder addCustomView(View view, boolean finishOnClick, boolean hideOnClick, View.OnClickListener listener) {
            customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() { return new ShanYanUIConfig(this); }

        public Builder setActivityTranslateAnim(String enter, String exit) { return this; }
        public Builder setAuthBGImgPath(Drawable drawable) { return this; }
        public Builder setDialogDimAmount(float amount) { return this; }
        public Builder setFullScreen(boolean fullScreen) { return this; }
        public Builder setStatusBarHidden(boolean hidden) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNavReturnBtnWidth(int dp) { return this; }
        public Builder setNavReturnBtnHeight(int dp) { return this; }
        public Builder setNavReturnBtnOffsetX(int dp) { return this; }
        public Builder setNavReturnBtnOffsetY(int dp) { return this; }
        public Builder setNavReturnImgPath(Drawable drawable) { return this; }
        public Builder setNavReturnImgHidden(boolean hidden) { return this; }
        public Builder setLogoImgPath(Drawable drawable) { return this; }
        public Builder setLogoWidth(int dp) { return this; }
        public Builder setLogoHeight(int dp) { return this; }
        public Builder setLogoOffsetY(int dp) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumFieldOffsetY(int dp) { return this; }
        public Builder setNumberBold(boolean bold) { return this; }
        public Builder setNumberSize(int sp) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnTextBold(boolean bold) { return this; }
        public Builder setLogBtnImgPath(Drawable drawable) { return this; }
        public Builder setLogBtnOffsetY(int dp) { return this; }
        public Builder setLogBtnTextSize(int sp) { return this; }
        public Builder setLogBtnHeight(int dp) { return this; }
        public Builder setLogBtnWidth(int dp) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyText(String s1, String s2, String s3, String s4, String s5) { return this; }
        public Builder setPrivacyTextSize(int sp) { return this; }
        public Builder setPrivacyOffsetX(int dp) { return this; }
        public Builder setPrivacyOffsetBottomY(int dp) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganOffsetY(int dp) { return this; }
        public Builder setShanYanSloganTextColor(int color) { return this; }
        public Builder setLoadingView(View view) { return this; }
    }
}
