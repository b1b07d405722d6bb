/*
 * Keeps one integer under a fixed key in the app's default shared preferences; init must run
 * before setValue, which uses the stored instance.
 */
package com.file.manager.file_explorer.sort;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    private static SharedPreferences preferences;
    private static final String KEY = "key_1";

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setValue(int value) {
        // apply saves in the background and returns at once.
        preferences.edit().putInt(KEY, value).apply();
    }
}
