// Stand-in for the maker's camera SDK: its counter cache (com.drarano.framework.util.cache.CounterCache),
// kept in the app's shared preferences so that the counters outlive the process.
package com.drarano.framework.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CounterCache {
    private final Context context;

    public CounterCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The value kept under key in the set name, or null. */
    public String getValue(String name, String key) {
        return preferences(name).getString(key, null);
    }

    public void setValue(String name, String key, String value) {
        preferences(name).edit().putString(key, value).apply();
    }

    private SharedPreferences preferences(String name) {
        return this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
