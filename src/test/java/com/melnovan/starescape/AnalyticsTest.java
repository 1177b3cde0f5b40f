/*
 * Tests for the analytics extension: each test calls its GameMaker functions and compares what
 * reaches the log under the tag FirebaseAnalytics, and sometimes the tag yoyo, with the expected
 * text. FirebaseAnalytics here writes each collected call as one line with the event's parameters
 * sorted by key, so expected strings list keys alphabetically, not in argument order. Values the
 * game passes as numbers show up as doubles, such as 250 becoming 250.0, unless the extension
 * truncates them.
 */
package com.melnovan.starescape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends RunnerHost {

    private final gmdevbloggamemakerfirebaseanalytics analytics = new gmdevbloggamemakerfirebaseanalytics();

    @Before
    public void init() {
        // JUnit runs RunnerHost's @Before first, so the runner activity exists before init runs;
        // clearing the log afterwards drops init's own lines, so each test checks only what it
        // logged.
        analytics.firebase_analytics_init();
        ShadowLog.clear();
    }

    private String collected() {
        // All collected lines joined with newlines; an empty string when nothing was collected.
        return logs("FirebaseAnalytics");
    }

    @Test
    public void debugLinesOnlyWhileDebugModeIsOn() {
        // Debug mode takes a GameMaker real: the test expects 0.5 to count as on and 0.49 as off.
        // The init in between runs while debug mode is on and writes the banner to yoyo. The login
        // after switching off writes nothing there, so yoyo holds only those three lines.
        analytics.firebase_analytics_debug_mode(0.5);
        analytics.firebase_analytics_init();
        analytics.firebase_analytics_debug_mode(0.49);
        analytics.firebase_analytics_event_login("google");
        assertEquals("Game Maker Firebase Analytics Extension. For more information check the blog post : https://extensions.example/firebase-analytics/\n"
                + "For any questions and suggestions, please comment to the post. Credits would be appreciated. Have fun!\n"
                + "Game Maker Firebase | Analytics : Initiated and Debug mode enabled!", logs("yoyo"));
        assertEquals("Event login {method=google}", collected());
    }

    @Test
    public void nothingIsCollectedWhileDisabled() {
        // Turning collection off drops the first tutorial_begin. The test expects init to turn
        // collection back on even after the second disable, since tutorial_complete is still
        // collected.
        analytics.firebase_analytics_disable();
        analytics.firebase_analytics_event_tutorial_begin();
        assertEquals("", collected());
        analytics.firebase_analytics_enable();
        analytics.firebase_analytics_event_tutorial_begin();
        analytics.firebase_analytics_disable();
        analytics.firebase_analytics_init();
        analytics.firebase_analytics_event_tutorial_complete();
        assertEquals("Event tutorial_begin {}\nEvent tutorial_complete {}", collected());
    }

    @Test
    public void userAndCurrentScreenFromTheRunnerThread() throws Exception {
        // The current screen only reaches FirebaseAnalytics from the main thread, so the expected
        // line shows the call was posted there and run when onRunnerThread idles the main looper.
        onRunnerThread(() -> {
            analytics.firebase_analytics_set_userid("p42");
            analytics.firebase_analytics_set_userproperty("ship", "comet");
            analytics.firebase_analytics_set_current_screen("menu");
        });
        assertEquals("User id: p42\nUser property ship = comet\nCurrent screen: menu (RunnerActivity)", collected());
    }

    @Test
    public void stringEventsKeepTheLastValueOfARepeatedKey() {
        // A key given twice keeps its last value: k=b in e2, a=3 in e3. The key keeps its place in
        // the alphabetical listing either way.
        analytics.firebase_analytics_event_string("k", "v", "e1");
        analytics.firebase_analytics_event_string2("k", "a", "k", "b", "e2");
        analytics.firebase_analytics_event_string3("a", "1", "b", "2", "a", "3", "e3");
        analytics.firebase_analytics_event_string4("a", "1", "b", "2", "c", "3", "d", "4", "e4");
        analytics.firebase_analytics_event_real("distance", 12.5, "run");
        assertEquals("Event e1 {k=v}\nEvent e2 {k=b}\nEvent e3 {a=3, b=2}\nEvent e4 {a=1, b=2, c=3, d=4}\n"
                + "Event run {distance=12.5}", collected());
    }

    @Test
    public void gameSummaries() {
        // The numeric arguments (250, 1234.5, 98.25) are logged as doubles, while run_num "7"
        // stays a string.
        analytics.firebase_analytics_event_ags_post_score("comet", "dash", "shield", "helper", "7", 250, 1234.5, 98.25,
                "Sol", "Vega", "yes", "asteroid");
        // Logged as level_end. Counters map in argument order, so 1 becomes dark_matter, 2 time, 3
        // active_uses and so on through 21 as bot_turrets_killed. The 0.5 gives success=1.
        analytics.firebase_analytics_event_ags_star_system_end("Vega", 0.5, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
                14, 15, 16, 17, 18, 19, 20, 21);
        analytics.firebase_analytics_event_ags_star_system_end("Sol", 0.49, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        String[] events = collected().split("\n");
        assertEquals("Event post_score {active=dash, bot=helper, cause_of_death=asteroid, character=comet, "
                + "dark_matter=250.0, new_highscore=yes, passive=shield, run_num=7, score=1234.5, star_system_end=Vega, "
                + "star_system_start=Sol, time=98.25}", events[0]);
        assertEquals("Event level_end {abilities_collected=14.0, active_uses=3.0, aliens_killed=9.0, "
                + "asteroid_collisions=5.0, astronauts_saved=10.0, bot_activations=15.0, bot_aliens_killed=20.0, "
                + "bot_dark_matter=16.0, bot_dark_matter_double=17.0, bot_dark_matter_super=18.0, "
                + "bot_powerups_collected=19.0, bot_turrets_killed=21.0, bumper_collisions=6.0, dark_matter=1.0, "
                + "dark_matter_double=12.0, dark_matter_super=13.0, jumps=4.0, level_name=Vega, powerups_collected=11.0, "
                + "star_catch_ups=8.0, star_orbits=7.0, success=1, time=2.0}", events[1]);
        // The all-zero run is checked only for its level name and for 0.49 giving success=0.
        assertTrue(events[2].contains("level_name=Sol") && events[2].contains("success=0"));
    }

    @Test
    public void postScoreTruncatesAndLeavesOutLevelAndCharacter() {
        // Score and level are truncated toward zero: 12.9 gives 12, 2.9 gives 2, -3.7 gives -3.
        // With level 0.5 and an empty character, the test expects both keys to be left out.
        analytics.firebase_analytics_event_post_score(12.9, 2.9, "comet");
        analytics.firebase_analytics_event_post_score(-3.7, 0.5, "");
        assertEquals("Event post_score {character=comet, level=2, score=12}\nEvent post_score {score=-3}", collected());
    }

    @Test
    public void predefinedEvents() {
        analytics.firebase_analytics_event_earn_virtual_currency("dm", 2.5);
        analytics.firebase_analytics_event_spend_virtual_currency("dm", "shield", "upgrade", 100);
        analytics.firebase_analytics_event_unlock_achievement("first_jump");
        analytics.firebase_analytics_event_select_content("ship", "comet");
        analytics.firebase_analytics_event_level_start("Sol");
        // Success follows the same rule as in the star-system summary: 0.5 gives 1 and 0.49 gives
        // 0.
        analytics.firebase_analytics_event_level_end("Sol", 0.5);
        analytics.firebase_analytics_event_level_end("Vega", 0.49);
        analytics.firebase_analytics_event_share("score", "1234", "message");
        assertEquals("Event earn_virtual_currency {value=2.5, virtual_currency_name=dm}\n"
                + "Event spend_virtual_currency {item_category=upgrade, item_name=shield, value=100.0, virtual_currency_name=dm}\n"
                + "Event unlock_achievement {achievement_id=first_jump}\n"
                + "Event select_content {content_type=ship, item_id=comet}\n"
                + "Event level_start {level_name=Sol}\n"
                + "Event level_end {level_name=Sol, success=1}\n"
                + "Event level_end {level_name=Vega, success=0}\n"
                + "Event share {content_type=score, item_id=1234, method=message}", collected());
    }
}
