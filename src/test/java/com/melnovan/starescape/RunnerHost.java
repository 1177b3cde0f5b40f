package com.melnovan.starescape;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts RunnerActivity as the runner does; the extensions' calls come from a runner thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunnerHost {

    static final String APP_ID = "com.google.android.gms.games.APP_ID";

    RunnerActivity activity;
    private Thread.UncaughtExceptionHandler crashHandler;

    @Before
    public void startRunner() {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty(APP_ID, "1234");
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        ShadowLog.clear();
    }

    @After
    public void stopCrashListening() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /** Makes the call on a thread of its own, then runs what it posted to the main thread. */
    static void onRunnerThread(Runnable call) throws InterruptedException {
        Thread runner = new Thread(call, "runner");
        runner.start();
        runner.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
