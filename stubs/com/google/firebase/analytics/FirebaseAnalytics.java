/*
 * Writes each collected call to the Android log under FirebaseAnalytics and sends nothing
 * anywhere, unlike the Firebase SDK, which uploads events.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Analytics SDK, which is not served as a jar. There is no analytics
 * server here, so what it collects is written to the log under the tag "FirebaseAnalytics";
 * while collection is off nothing is collected.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    /** The one instance of the app. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String id) {
        collect("User id: " + id);
    }

    public void setUserProperty(String name, String value) {
        collect("User property " + name + " = " + value);
    }

    /** Must be called on the main thread; a call from another thread is ignored. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.w(TAG, "setCurrentScreen must be called on the main thread; ignored");
            return;
        }
        collect("Current screen: " + screenName + " ("
                + (screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName()) + ")");
    }

    /**
     * Params are copied into a TreeMap, so the logged line lists keys in sorted order. There is no
     * null check, so a null Bundle throws here, unlike the SDK, which accepts null params.
     */
    public void logEvent(String name, Bundle params) {
        Map<String, Object> sorted = new TreeMap<>();
        for (String key : params.keySet()) {
            sorted.put(key, params.get(key));
        }
        collect("Event " + name + " " + sorted);
    }

    private void collect(String what) {
        if (collectionEnabled) {
            Log.i(TAG, what);
        }
    }

    public static class Param {
        public static final String ACHIEVEMENT_ID = "achievement_id";
        public static final String CHARACTER = "character";
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String LEVEL = "level";
        public static final String LEVEL_NAME = "level_name";
        public static final String METHOD = "method";
        public static final String SCORE = "score";
        public static final String SUCCESS = "success";
        public static final String VALUE = "value";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
    }

    public static class Event {
        public static final String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";
        public static final String LEVEL_END = "level_end";
        public static final String LEVEL_START = "level_start";
        public static final String LOGIN = "login";
        public static final String POST_SCORE = "post_score";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SHARE = "share";
        public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
        public static final String TUTORIAL_BEGIN = "tutorial_begin";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
    }
}
