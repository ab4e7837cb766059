/*
 * Reads and writes login, profession, guide and advert values in one private SharedPreferences
 * file named selvobex, all through static helpers that take a Context. Missing strings read as
 * empty and missing ints as 0, except getGuide, whose default the caller passes. Writes go through
 * apply, so they reach memory at once and disk in the background.
 */
package com.selvobex.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录信息、专业、引导、广告等
 */
public class SPManager {

    /**
     * Opened on each call rather than cached; every accessor goes through here, so all keys share
     * one file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("selvobex", Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // An unset key gives an empty string rather than null.
        return sp(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously, so a read
        // right after sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getUserId(Context context) {
        return getString(context, "uid");
    }

    /** 与getUserId同一个值 */
    public static String getUId(Context context) {
        return getUserId(context);
    }

    public static void setUserId(Context context, String uid) {
        putString(context, "uid", uid);
    }

    public static String getUserName(Context context) {
        return getString(context, "user_name");
    }

    public static void setUserName(Context context, String name) {
        putString(context, "user_name", name);
    }

    public static String getSImage(Context context) {
        return getString(context, "simage");
    }

    public static void setSImage(Context context, String simage) {
        putString(context, "simage", simage);
    }

    public static String getTicket(Context context) {
        return getString(context, "ticket");
    }

    public static void setTicket(Context context, String ticket) {
        putString(context, "ticket", ticket);
    }

    public static String getProfessionId(Context context) {
        return getString(context, "profession_id");
    }

    public static void setProfessionId(Context context, String professionId) {
        putString(context, "profession_id", professionId);
    }

    public static String getProfessionName(Context context) {
        return getString(context, "profession_name");
    }

    public static void setProfessionName(Context context, String professionName) {
        putString(context, "profession_name", professionName);
    }

    public static String getNewPhone(Context context) {
        return getString(context, "new_phone");
    }

    public static void setNewPhone(Context context, String phone) {
        putString(context, "new_phone", phone);
    }

    public static int getIsNewUser(Context context) {
        return sp(context).getInt("is_new_user", 0);
    }

    public static void setIsNewUser(Context context, int isNewUser) {
        // Stored as an int under is_new_user, read back as 0 if never set.
        putInt(context, "is_new_user", isNewUser);
    }

    /** 题库科目 */
    public static String getTiKuKemu(Context context) {
        return getString(context, "tiku_kemu");
    }

    /** 1时智能组卷直接出题 */
    public static int getTiKufast(Context context) {
        return sp(context).getInt("tiku_fast", 0);
    }

    /** 1时还要显示首页引导 */
    public static int getGuide(Context context, int defValue) {
        // The caller chooses what an unset guide reads as, e.g. getGuide(ctx, 1) returns 1 on
        // first run.
        return sp(context).getInt("guide", defValue);
    }

    public static void setGuide(Context context, int guide) {
        putInt(context, "guide", guide);
    }

    /** 开屏广告的活动id */
    public static String getKP_Id(Context context) {
        return getString(context, "kp_id");
    }

    public static void setKP_Id(Context context, String id) {
        putString(context, "kp_id", id);
    }

    /** 开屏广告图 */
    public static void setKaiImage(Context context, String imageUrl) {
        // Stored under kai_image, once for the app, not per profession like the advert keys below.
        putString(context, "kai_image", imageUrl);
    }

    /** 按专业存的开屏广告id、链接和名称 */
    public static int getAdvertId(Context context, String professionId) {
        // Keys carry the profession id, so each profession keeps its own advert: profession 12
        // reads advert_id_12 and gets 0 if that profession has none stored.
        return sp(context).getInt("advert_id_" + professionId, 0);
    }

    public static void setAdvertId(Context context, String professionId, int id) {
        putInt(context, "advert_id_" + professionId, id);
    }

    public static void setAdvertUrl(Context context, String professionId, String url) {
        // Same per-profession key scheme as getAdvertId, with advert_url_ as prefix.
        putString(context, "advert_url_" + professionId, url);
    }

    public static void setAdvertName(Context context, String professionId, String name) {
        // Prefix advert_name_, keyed the same way.
        putString(context, "advert_name_" + professionId, name);
    }
}
