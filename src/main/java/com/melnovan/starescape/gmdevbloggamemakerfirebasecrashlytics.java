package com.melnovan.starescape;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Its debugMode flag is separate from the analytics one, so each one has to be set on its own.
 */
public class gmdevbloggamemakerfirebasecrashlytics extends RunnerActivity {

    //A boolean for debug mode
    public static boolean debugMode;

    //A function to enable or disable debug mode
    public void firebase_crashlytics_debug_mode(double status)
    {
        //If the value 0 is passed, then debug mode will be off,
        //if the value 1 is passed, then it will be on.
        if(status >= 0.5)
        {
            // The flag is static, so every instance shares it.
            debugMode = true;
        }else{
            debugMode = false;
        }
    }

    //To set a string that you want to show within the Report
    public void firebase_crashlytics_set_string(String key, String value)
    {
        Crashlytics.setString(key, value);
    }

    //To set a number that you want to show within the Report
    public void firebase_crashlytics_set_real(String key, double value)
    {
        Crashlytics.setDouble(key, value);
    }

    //To set a boolean that you want to show within the Report
    public void firebase_crashlytics_set_bool(String key, double value)
    {
        //Values of 0.5 and above count as true
        if(value >= 0.5)
        {
            // 0.5 is the cut-off: 0.4 stores false, while 0.5 and 1 both store true.
            Crashlytics.setBool(key, true);
        }else{
            Crashlytics.setBool(key, false);
        }
    }

    //To set a unique user id
    public void firebase_crashlytics_set_userid(String id)
    {
        Crashlytics.setUserIdentifier(id);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Crashlytics : User ID is set as " + id);
        }
    }

    //To put in-game messages on the Crashlytics log
    public void firebase_crashlytics_log(String message)
    {
        Crashlytics.log(message);
        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Crashlytics : Logged the message <" + message + "> to the Crashlytics Panel.");
        }
    }

    //To enable crash listening.
    public void firebase_crashlytics_enable()
    {
        // Crash listening starts only here. No other method in this class calls Fabric.with.
        Fabric.with(RunnerActivity.CurrentActivity, new Crashlytics());

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Crashlytics : Enabled crash listening.");
        }
    }

    //To crash the game on purpose.
    public void firebase_crashlytics_crash()
    {
        // This throws on purpose to produce a test crash report. Nothing after it runs, so no
        // debug message is printed.
        Crashlytics.getInstance().crash();
    }

}
