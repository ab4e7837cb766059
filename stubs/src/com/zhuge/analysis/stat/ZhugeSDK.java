/*
 * A stand-in for the Zhuge analytics SDK, written from the app's callers: events are kept in memory
 * and logged; flush() logs how many are sent and clears them.
 */
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhugeSDK {
    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();
    private final List<String> events = new ArrayList<>();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String event) {
        track(context, event, new HashMap<String, Object>());
    }

    public void track(Context context, String event, HashMap<String, Object> properties) {
        record("track " + event + " " + properties);
    }

    public void identify(Context context, String userId, HashMap<String, Object> properties) {
        record("identify " + userId + " " + properties);
    }

    public synchronized void flush(Context context) {
        Log.d(TAG, "flush " + events.size() + " events");
        events.clear();
    }

    private synchronized void record(String event) {
        events.add(event);
        Log.d(TAG, event);
    }
}
