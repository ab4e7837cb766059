/*
 * Opens an ad's url with an ACTION_VIEW intent so the system picks the app that handles it; a null
 * or empty url does nothing.
 */
package com.selvobex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 广告跳转
 */
public class AdJumpUtils {

    /** 打开广告的链接；没有链接时不跳转 */
    public static void goToAd(Context context, String from, String url, String type, String title, String professionId) {
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
