package com.melnovan.starescape;

import android.app.Activity;
import android.os.Bundle;

import com.yoyogames.runner.RunnerJNILib;

/**
 * Stand-in for the GameMaker runner's activity (the runner is a whole engine and is not rebuilt
 * here). It only keeps what the extensions read: the running activity and the game's options.
 */
public class RunnerActivity extends Activity {

    /** The activity of the running game, set when it is created. */
    public static RunnerActivity CurrentActivity;

    /** The game's options; here they come from Java system properties of the same name. */
    public static final GameOptions mYYPrefs = new GameOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentActivity = this;
        RunnerJNILib.ms_context = this;
    }

    public static class GameOptions {
        /** The option of that name, or null when the game does not set it. */
        public String getString(String key) {
            return System.getProperty(key);
        }
    }
}
