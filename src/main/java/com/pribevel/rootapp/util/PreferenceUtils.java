/*
 * Reads booleans from the default shared preferences; a missing key gives defValue, and a value
 * stored under another type makes getBoolean throw ClassCastException.
 */
package com.pribevel.rootapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    private final SharedPreferences preferences;

    public PreferenceUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBooleanPreference(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
