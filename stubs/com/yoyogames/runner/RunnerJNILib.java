package com.yoyogames.runner;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the GameMaker runner's native bridge (the runner is not rebuilt here). It keeps
 * the ds_maps that the extensions fill and, as no game runs to receive them, writes each async
 * event to the log under the tag "yoyo".
 */
public class RunnerJNILib {

    /** The runner's context, set when the runner's activity is created. */
    public static Context ms_context;

    private static final Map<Integer, Map<String, String>> maps = new HashMap<>();
    private static int nextMap;

    /** Creates a new, empty ds_map and returns its id. The arguments are not used here. */
    public static synchronized int jCreateDsMap(String[] keys, String[] stringValues, double[] realValues) {
        maps.put(nextMap, new LinkedHashMap<>());
        return nextMap++;
    }

    public static synchronized void DsMapAddString(int map, String key, String value) {
        maps.get(map).put(key, value);
    }

    /** Hands the map to the game as an async event of the given type; the map is used up. */
    public static synchronized void CreateAsynEventWithDSMap(int map, int eventType) {
        Log.i("yoyo", "Async event " + eventType + ": " + maps.remove(map));
    }
}
