/*
 * Static helpers that save and read boolean, int, string and long values in the single private
 * SharedPreferences file named by Constants.PREFERENCES_NAME. Each method fetches the preferences
 * from the Context it is passed, so no setup call or ordering between calls is needed. The static
 * fields only keep the last instance and editor that were used.
 */
package com.file.manager.file_explorer.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    /**
     * Every method reassigns this before using it, so no method depends on its earlier value.
     */
    static SharedPreferences pre;
    static SharedPreferences.Editor edit;

    public static void saveBooleanPreferences(String name, boolean value, Context context) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putBoolean(name, value);
        // commit() writes to disk synchronously, blocking the caller until the write ends. Its
        // boolean success result is discarded here.
        edit.commit();
    }

    public static void saveIntPreferences(String name, int value, Context context) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putInt(name, value);
        edit.commit();
    }

    public static void saveStringPreferences(String name, String value, Context context) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putString(name, value);
        edit.commit();
    }

    public static void saveLongPreferences(String name, long value, Context context) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putLong(name, value);
        edit.commit();
    }

    /**
     * The third argument is the default returned when the key is absent. If the stored value has a
     * different type, SharedPreferences throws ClassCastException.
     */
    public static boolean getBooleanPreference(String name, Context context, boolean value) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getBoolean(name, value);
    }

    public static int getIntPreference(String name, Context context, int value) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getInt(name, value);
    }

    public static String getStringPreference(String name, Context context, String value) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getString(name, value);
    }

    public static long getLongPreference(String name, Context context, long value) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getLong(name, value);
    }
}
