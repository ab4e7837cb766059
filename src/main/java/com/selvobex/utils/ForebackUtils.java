/*
 * Tells registered listeners when the app goes to the foreground or background by counting started
 * activities through lifecycle callbacks that init registers. The count rises in onActivityStarted
 * and falls in onActivityStopped, and only the change from 0 to 1 or from 1 to 0 notifies
 * listeners. All state is static, so there is one count and one listener list per process. init
 * has to run before the first activity starts, or the count misses that activity.
 */
package com.selvobex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 前后台切换：数已启动的界面，0变1进前台，1变0进后台
 */
public class ForebackUtils {

    public interface Listener {
        void onApplicationEnterForeground(Activity activity);

        void onApplicationEnterBackground(Activity activity);
    }

    /**
     * Callbacks iterate over a copy of this list, so a listener may register or unregister during
     * a callback without a ConcurrentModificationException.
     */
    private static final List<Listener> listeners = new ArrayList<>();
    private static Application application;
    /**
     * Number of activities started and not yet stopped.
     */
    private static int started;

    /** 每个Application只注册一次 */
    public static void init(Application app) {
        // Passing the same application again is ignored, so the callbacks are not registered twice
        // and each start is not counted twice.
        if (app == application) {
            return;
        }
        application = app;
        started = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old value, so only the first started activity
                // fires; switching from A to B starts B (1 to 2) before A stops (2 to 1), so no
                // background and foreground pair is sent.
                if (started++ == 0) {
                    for (Listener listener : new ArrayList<>(listeners)) {
                        listener.onApplicationEnterForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement fires when the last started activity stops, for example when
                // the user leaves the app.
                if (--started == 0) {
                    for (Listener listener : new ArrayList<>(listeners)) {
                        listener.onApplicationEnterBackground(activity);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void registerListener(Listener listener) {
        // Duplicates are kept: a listener added twice is called twice, and unregisterListener
        // removes one entry per call.
        listeners.add(listener);
    }

    public static void unregisterListener(Listener listener) {
        listeners.remove(listener);
    }
}
