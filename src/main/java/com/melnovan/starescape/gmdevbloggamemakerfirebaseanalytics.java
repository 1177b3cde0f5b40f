/*
 * Forwards game-side calls to Firebase Analytics: each public method packs its arguments into a
 * Bundle and logs it as an event, or sets the user ID, user properties or current screen. Every
 * method except the debug toggle uses the shared mFirebaseAnalytics field, which is assigned only
 * in firebase_analytics_init, so that method must run before any other. The static debugMode flag
 * is shared by all instances and defaults to false; when set, each call also writes a line to the
 * "yoyo" log tag.
 */
package com.melnovan.starescape;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class gmdevbloggamemakerfirebaseanalytics extends RunnerActivity {

    //The FirebaseAnalytics instance and a custom debug mode flag
    public static boolean debugMode;
    private FirebaseAnalytics mFirebaseAnalytics;

    //A function to enable or disable debug mode
    public void firebase_analytics_debug_mode(double status)
    {
        //If the value 0 is passed, then debug mode will be off,
        //if the value 1 is passed, then it will be on.
        if(status >= 0.5)
        {
            // Any value of 0.5 or more switches debug mode on, so 0.7 enables it and 0.3 disables
            // it.
            debugMode = true;
        }else{
            debugMode = false;
        }
    }


    //Initialize the extension
    public void firebase_analytics_init()
    {
        //Initiate the Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(CurrentActivity.getApplicationContext()); //Get Context

        //Enable analytics collection.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);


        //Write the initialization message on the yoyo.
        Log.i("yoyo", "Game Maker Firebase Analytics Extension. For more information check the blog post : https://extensions.example/firebase-analytics/");
        Log.i("yoyo", "For any questions and suggestions, please comment to the post. Credits would be appreciated. Have fun!");

        // debugMode is read here at init time, so firebase_analytics_debug_mode must be called
        // before init for this message to appear.
        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Initiated and Debug mode enabled!");
        }
    }

    //Disable or enable the Firebase Analytics data collection
    public void firebase_analytics_disable()
    {
        // Collection was already switched on by init, so this only has an effect after init has
        // run, and firebase_analytics_enable reverses it.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Disabled data collection on the runtime.");
        }
    }
    /**
     * Init already enables collection, so this call is only needed to undo an earlier
     * firebase_analytics_disable.
     */
    public void firebase_analytics_enable()
    {
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Enabled data collection on the runtime.");
        }
    }

    //Set the User ID
    public void firebase_analytics_set_userid(String id)
    {
        //To log a specific user id
        mFirebaseAnalytics.setUserId(id);

        // The log echoes the ID as given, after it has been handed to Firebase.
        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : The User ID is set as : " + id);
        }
    }


    //Set the user properties
    public void firebase_analytics_set_userproperty(String key, String value)
    {
        //To log a specific user's property (age, level)
        mFirebaseAnalytics.setUserProperty(key, value);

        if(debugMode)
        {
            // Key and value reach Firebase unchanged; nothing here checks their length or content.
            Log.i("yoyo", "Game Maker Firebase | Analytics : The User Property " + key + " is set as " + value);
        }
    }


    //Log the current screen
    public void firebase_analytics_set_current_screen(final String screenName) 
    {
        //To log the current screen's name, done on the UI thread
        CurrentActivity.runOnUiThread(new Runnable() 
		{
            // setCurrentScreen needs the Activity and is posted to the UI thread. The log inside
            // run() therefore appears only once the posted Runnable has actually executed.
            @Override
            public void run() 
			{
                // The third argument, the screen class override, is null, so only the screen name
                // is supplied.
                mFirebaseAnalytics.setCurrentScreen(CurrentActivity, screenName, null);

                if(debugMode)
                {
                    Log.i("yoyo", "Game Maker Firebase | Analytics : The current screen is set as " + screenName);
                }
            }
        });
    }
    

    //Below events can be used to track simple events.


    //Simple event loggers for string and real values.
    public void firebase_analytics_event_string(String key, String value, String eventName)
    {
        // Each of these string loggers builds a fresh Bundle, so no parameters carry over from one
        // event to the next.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        mFirebaseAnalytics.logEvent(eventName, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged [STRING] " + key + " : " + value + " to the event " + eventName);
        }
    }

    /**
     * Keys go into one Bundle. If key1 equals key2, the second putString overwrites the first, so
     * only value2 is sent, while the debug log still prints both pairs.
     */
    public void firebase_analytics_event_string2(String key1, String value1, String key2, String value2, String eventName)
    {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
		bundle.putString(key2, value2);
        mFirebaseAnalytics.logEvent(eventName, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged [STRING] " + key1 + " : " + value1 + ", " + key2 + " : " + value2  + " to the event " + eventName);
        }
    }
    
    /**
     * Works like firebase_analytics_event_string2 with a third pair. Any repeated key keeps only
     * its last value, so "a","1","a","2","b","3" sends a=2 and b=3.
     */
    public void firebase_analytics_event_string3(String key1, String value1, String key2, String value2, String key3, String value3, String eventName)
    {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
		bundle.putString(key2, value2);
		bundle.putString(key3, value3);
        mFirebaseAnalytics.logEvent(eventName, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged [STRING] " + key1 + " : " + value1 + ", " + key2 + " : " + value2  + ", " + key3 + " : " + value3 + " to the event " + eventName);
        }
    }
    
    /**
     * Same pattern with four key/value pairs, all put in argument order before the single logEvent
     * call.
     */
    public void firebase_analytics_event_string4(String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String eventName)
    {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
		bundle.putString(key2, value2);
		bundle.putString(key3, value3);
		bundle.putString(key4, value4);
        mFirebaseAnalytics.logEvent(eventName, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged [STRING] " + key1 + " : " + value1 + ", " + key2 + " : " + value2  + ", " + key3 + " : " + value3 + ", " + key4 + " : " + value4 + " to the event " + eventName);
        }
    }

	
	 /**
	  * Builds a custom "post_score" event from run results. Run number, highscore flag and other
	  * identifiers arrive as strings and are stored as strings. Dark matter, distance and time are
	  * stored as doubles.
	  */
	 public void firebase_analytics_event_ags_post_score(String P_character, String P_active, String P_passive, String P_bot, String P_run_num, double P_dark_matter, double P_dist, double P_time, String P_star_start, String P_star_end, String P_new_highscore, String P_cause_of_death)
    {
        Bundle bundle = new Bundle();
        bundle.putString("character", P_character);
		bundle.putString("active", P_active);
		bundle.putString("passive", P_passive);
		bundle.putString("bot", P_bot);
		bundle.putString("run_num", P_run_num);
		bundle.putDouble("dark_matter", P_dark_matter);
		// The distance argument is stored under the "score" key, not under a "dist" key.
		bundle.putDouble("score", P_dist);
		bundle.putDouble("time", P_time);
		bundle.putString("star_system_start", P_star_start);
		bundle.putString("star_system_end", P_star_end);
		bundle.putString("new_highscore", P_new_highscore);
		bundle.putString("cause_of_death", P_cause_of_death);
        
		// The event name is the literal "post_score", the same name that
		// firebase_analytics_event_post_score uses through FirebaseAnalytics.Event.POST_SCORE.
		// Both methods therefore feed one event with different parameter sets.
		mFirebaseAnalytics.logEvent("post_score", bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged POST_SCORE { character: " + P_character + ", active: " + P_active + ", passive: " + P_passive + ", bot: " + P_bot + ", run_num: " + P_run_num + ", dark_matter: " + P_dark_matter + ", dist: " + P_dist + ", time: " + P_time + ", star_start: " + P_star_start + ", star_end: " + P_star_end + ", new_highscore: " + P_new_highscore  + " }");
        }
    } 
	
	 /**
	  * Builds a "level_end" event with the level name, a 0/1 success flag and a long list of
	  * per-run counters, each stored as a double under its own key.
	  */
	 public void firebase_analytics_event_ags_star_system_end(String P_level_name, double P_success, double P_dark_matter, double P_time, double P_active_uses, double P_jumps, double P_asteroid_collisions, double P_bumper_collisions, double P_star_orbits, double P_star_catch_ups, double P_aliens_killed, double P_doctors_saved, double P_powerups_collected, double P_dark_matter_double, double P_dark_matter_super, double P_abilities_collected, double P_bot_activations, double P_bot_dark_matter, double P_bot_dark_matter_double, double P_bot_dark_matter_super, double P_bot_powerups_collected, double P_bot_aliens_killed, double P_bot_turrets_killed)
    {
        Bundle bundle = new Bundle();
        bundle.putString("level_name", P_level_name);
		
		 //Success is logged as a long: 1 for values of 0.5 and above, otherwise 0
        if(P_success >= 0.5)
        {
            // Stored as a long so the flag is an integer. Each counter below keeps its double
            // value, so 3.0 jumps is sent as 3.0.
            bundle.putLong("success", 1);
        }else{
            bundle.putLong("success", 0);
        }
          bundle.putDouble("dark_matter", P_dark_matter);
		bundle.putDouble("time", P_time);
		bundle.putDouble("active_uses", P_active_uses);
		bundle.putDouble("jumps", P_jumps);
		bundle.putDouble("asteroid_collisions", P_asteroid_collisions);
		bundle.putDouble("bumper_collisions", P_bumper_collisions);
		bundle.putDouble("star_orbits", P_star_orbits);
		bundle.putDouble("star_catch_ups", P_star_catch_ups);
		bundle.putDouble("aliens_killed", P_aliens_killed);
		// The P_doctors_saved argument is written under the "astronauts_saved" key.
		bundle.putDouble("astronauts_saved", P_doctors_saved);
		bundle.putDouble("powerups_collected", P_powerups_collected);
		bundle.putDouble("dark_matter_double", P_dark_matter_double);
		bundle.putDouble("dark_matter_super", P_dark_matter_super);
		bundle.putDouble("abilities_collected", P_abilities_collected);
		bundle.putDouble("bot_activations", P_bot_activations);
		bundle.putDouble("bot_dark_matter", P_bot_dark_matter);
		bundle.putDouble("bot_dark_matter_double", P_bot_dark_matter_double);
		bundle.putDouble("bot_dark_matter_super", P_bot_dark_matter_super);
		bundle.putDouble("bot_powerups_collected", P_bot_powerups_collected);
		bundle.putDouble("bot_aliens_killed", P_bot_aliens_killed);
		bundle.putDouble("bot_turrets_killed", P_bot_turrets_killed);
        
		// The literal "level_end" matches FirebaseAnalytics.Event.LEVEL_END, which
		// firebase_analytics_event_level_end also logs. Both methods feed one event name.
		mFirebaseAnalytics.logEvent("level_end", bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged ags star system end { LEVEL_NAME: " + P_level_name + ", SUCCESS : " + P_success + ", dark_matter : " + P_dark_matter + ", time : " + P_time + ", active_uses : " + P_active_uses + ", jumps : " + P_jumps + ", asteroid_collisions : " + P_asteroid_collisions + ", bumper_collisions : " + P_bumper_collisions  + ", star_orbits : " + P_star_orbits+ ", star_catch_ups : " + P_star_catch_ups+ ", aliens_killed : " + P_aliens_killed+ " }");
        }
    } 
    /**
     * Numeric counterpart of firebase_analytics_event_string: one key with a double value, logged
     * under the caller's event name.
     */
    public void firebase_analytics_event_real(String key, double value, String eventName)
    {
        Bundle bundle = new Bundle();
        bundle.putDouble(key, value);
        mFirebaseAnalytics.logEvent(eventName, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged [REAL] " + key + " : " + value + " to the event " + eventName);
        }
    }

    //Predetermined event loggers
    public void firebase_analytics_event_post_score(double score, double level, String character)
    {
        Bundle bundle = new Bundle();
        // The score is cast to long, which drops the fraction toward zero: 12.9 is sent as 12 and
        // -3.7 as -3.
        bundle.putLong(FirebaseAnalytics.Param.SCORE, (long)score);

        //Only log the level when it is greater than 0.5
        if(level > 0.5)
        {
            bundle.putLong(FirebaseAnalytics.Param.LEVEL, (long)level);
        }

        //Only log the character if it is not empty (ie "")
        if(!"".equals(character))
        {
            bundle.putString(FirebaseAnalytics.Param.CHARACTER, character);
        }

        // The standard post_score event, built from Firebase's predefined parameter names rather
        // than custom keys.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged POST_SCORE event");
        }
    }


    //Virtual currency events for the in-game store and/or in-game shop.
    public void firebase_analytics_event_earn_virtual_currency(String currencyName, double value)
    {
        Bundle bundle = new Bundle();
        // The currency name and amount use Firebase's predefined parameter names, so the event
        // matches the standard earn_virtual_currency schema.
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, currencyName);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged EARN_VIRTUAL_CURRENCY event");
        }
    }



    public void firebase_analytics_event_spend_virtual_currency(String currencyName, String itemName, String itemCategory, double value)
    {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, currencyName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory);
        // The value stays a double, so fractional amounts such as 2.5 are sent unchanged, unlike
        // the score cast in firebase_analytics_event_post_score.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged SPEND_VIRTUAL_CURRENCY event");
        }
    }


    //Logs an unlocked achievement.
    public void firebase_analytics_event_unlock_achievement( String achievementID)
    {
        Bundle bundle = new Bundle();
        // Only the achievement ID is attached; the debug log does not echo it.
        bundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, achievementID);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged UNLOCK_ACHIEVEMENT event");
        }
    }


    //Tutorial begin and complete events.
    public void firebase_analytics_event_tutorial_begin()
    {
        Bundle bundle = new Bundle();
        // The Bundle stays empty, so the event carries no parameters beyond what Firebase attaches
        // itself.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged TUTORIAL_BEGIN event");
        }
    }


    public void firebase_analytics_event_tutorial_complete()
    {
        Bundle bundle = new Bundle();
        // Same as the begin event: an empty Bundle under the TUTORIAL_COMPLETE name.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged TUTORIAL_COMPLETE event");
        }
    }


    //Logs a content selection, e.g. in an in-game menu/store.
    public void firebase_analytics_event_select_content(String contentType, String itemID)
    {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        // Content type and item ID are both put as strings; either one may be any text the caller
        // chooses.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemID);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged SELECT_CONTENT event");
        }
    }


    //Logs a login with the given method.
    public void firebase_analytics_event_login( String method)
    {
        Bundle bundle = new Bundle();
        // The login method is the only parameter attached to the event.
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged LOGIN event");
        }
    }


    //Level events can be used when the user starts and finishes a level.
    public void firebase_analytics_event_level_start( String levelName)
    {
        Bundle bundle = new Bundle();
        // Only the level name is sent. Pair this with firebase_analytics_event_level_end using the
        // same name so the start and end events can be matched.
        bundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_START, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged LEVEL_START event");
        }
    }


    public void firebase_analytics_event_level_end( String levelName, double success)
    {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);

        //Success is logged as a long: 1 for values of 0.5 and above, otherwise 0
        if(success >= 0.5)
        {
            bundle.putLong(FirebaseAnalytics.Param.SUCCESS, 1);
        }else{
            bundle.putLong(FirebaseAnalytics.Param.SUCCESS, 0);
        }

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_END, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged LEVEL_END event");
        }
    }


    //Logs a share of content.
    public void firebase_analytics_event_share( String contentType, String itemId, String method)
    {
        // Content type, item ID and share method are all stored as strings under Firebase's
        // predefined parameter names.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

        if(debugMode)
        {
            Log.i("yoyo", "Game Maker Firebase | Analytics : Logged SHARE event");
        }
    }
}
