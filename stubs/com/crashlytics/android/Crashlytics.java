package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Fabric Crashlytics kit, which is not served. Custom keys, the user id and log
 * lines are kept for the next report. Once Fabric starts the kit, an exception left uncaught on any
 * thread writes the report to the log under the tag "Crashlytics" and then goes on to the handler
 * that was there before.
 */
public class Crashlytics implements Kit, Thread.UncaughtExceptionHandler {

    private static final String TAG = "Crashlytics";
    private static final Crashlytics instance = new Crashlytics();
    private static final Map<String, Object> keys = new LinkedHashMap<>();
    private static final List<String> logLines = new ArrayList<>();
    private static String userIdentifier;

    private Thread.UncaughtExceptionHandler previousHandler;

    public Crashlytics() {
    }

    public static Crashlytics getInstance() {
        return instance;
    }

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public static synchronized void setDouble(String key, double value) {
        keys.put(key, value);
    }

    public static synchronized void setBool(String key, boolean value) {
        keys.put(key, value);
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void log(String message) {
        logLines.add(message);
    }

    /** Crashes on purpose, to test the reports. */
    public void crash() {
        throw new RuntimeException("Forced crash: Crashlytics.crash() was called");
    }

    /** Starts crash listening, once: a kit that listens already is left as it is. */
    @Override
    public void onStart(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof Crashlytics)) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        synchronized (Crashlytics.class) {
            Log.e(TAG, "Crash report: " + exception + " in thread " + thread.getName(), exception);
            Log.e(TAG, "Crash report user id: " + userIdentifier);
            Log.e(TAG, "Crash report keys: " + keys);
            Log.e(TAG, "Crash report log: " + logLines);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, exception);
        } else {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            exception.printStackTrace();
        }
    }
}
