/*
 * Keeps a registry of open screens that BaseActivity fills in onCreate and empties in onDestroy,
 * and uses it to finish all of them, one of them, or all but one. The single instance is stored in
 * onCreate and read through getInstance.
 */
package com.selvobex.application;

import android.app.Activity;

import com.selvobex.utils.ForebackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：记录打开的界面，供退出和重新登录时关闭
 */
public class Application extends android.app.Application {

    /**
     * Null until onCreate runs.
     */
    private static Application instance;
    private final List<Activity> activities = new ArrayList<>();

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 从启动起计数，前后台切换才准确
        ForebackUtils.init(this);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭所有界面 */
    public void exit() {
        // Loops over a copy so that list changes made while finishing don't disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** 关闭一个打开着的界面 */
    public void finishActivity(Activity activity) {
        // remove returns false for a screen not in the list, so only registered screens are
        // finished here.
        if (activities.remove(activity)) {
            activity.finish();
        }
    }

    /** 关闭除keep以外的所有界面 */
    public void SingleLoginExit(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
