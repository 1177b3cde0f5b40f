/*
 * Tests for the crashlytics extension: its debug flag, and the crash report it enables. Report
 * lines come from Crashlytics' uncaught-exception handler under the tag Crashlytics, which
 * RunnerHost's @After removes again.
 */
package com.melnovan.starescape;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CrashlyticsTest extends RunnerHost {

    private final gmdevbloggamemakerfirebasecrashlytics crashlytics = new gmdevbloggamemakerfirebasecrashlytics();

    @Test
    public void debugFlagIsSeparateFromAnalytics() {
        // Analytics' debug flag does not turn on crashlytics' messages in yoyo, and switching it
        // off later does not silence them.
        new gmdevbloggamemakerfirebaseanalytics().firebase_analytics_debug_mode(1);
        crashlytics.firebase_crashlytics_debug_mode(0.49);
        crashlytics.firebase_crashlytics_set_userid("quiet");
        assertEquals("", logs("yoyo"));
        crashlytics.firebase_crashlytics_debug_mode(0.5);
        new gmdevbloggamemakerfirebaseanalytics().firebase_analytics_debug_mode(0);
        crashlytics.firebase_crashlytics_set_userid("p42");
        crashlytics.firebase_crashlytics_enable();
        assertEquals("Game Maker Firebase | Crashlytics : User ID is set as p42\n"
                + "Game Maker Firebase | Crashlytics : Enabled crash listening.", logs("yoyo"));
    }

    @Test
    public void crashWithListeningOnWritesTheReport() throws Exception {
        // Setting ship twice keeps the key's first place with the later value. Booleans follow the
        // 0.5 rule: 0.5 is stored as true, 0.49 as false.
        crashlytics.firebase_crashlytics_set_string("ship", "comet");
        crashlytics.firebase_crashlytics_set_string("ship", "nova");
        crashlytics.firebase_crashlytics_set_real("distance", 12.5);
        crashlytics.firebase_crashlytics_set_bool("tutorial_done", 0.5);
        crashlytics.firebase_crashlytics_set_bool("bonus", 0.49);
        crashlytics.firebase_crashlytics_set_userid("p42");
        crashlytics.firebase_crashlytics_log("Entered Vega");
        // Enabling installs the report handler, so it must come before the crash; the report names
        // the thread "runner" made by onRunnerThread.
        crashlytics.firebase_crashlytics_enable();
        onRunnerThread(crashlytics::firebase_crashlytics_crash);
        assertEquals("Crash report: java.lang.RuntimeException: Forced crash: Crashlytics.crash() was called in thread runner\n"
                + "Crash report user id: p42\n"
                + "Crash report keys: {ship=nova, distance=12.5, tutorial_done=true, bonus=false}\n"
                + "Crash report log: [Entered Vega]", logs("Crashlytics"));
    }

    @Test
    public void crashWithListeningOffWritesNoReport() throws Exception {
        // Without enable no report handler is set, so nothing is written under Crashlytics.
        onRunnerThread(crashlytics::firebase_crashlytics_crash);
        assertEquals("", logs("Crashlytics"));
    }
}
