package com.ixvoro.cricket.prediction.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Saves and reads single string values in the app's default preferences.
 */
public class PrefEditor {

    public static void setData(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getData(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
