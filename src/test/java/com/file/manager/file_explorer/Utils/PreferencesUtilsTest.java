/*
 * Checks two preference helpers. PreferencesUtils saves one value of each kind (boolean, int,
 * string and long) and reads it back. PreferenceUtils from the sort package writes its value into
 * the default preferences.
 */
package com.file.manager.file_explorer.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.file.manager.file_explorer.sort.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilsTest {
    /**
     * Robolectric's application context, used for every read and write in both tests.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedValuesReadBackFromMusicEditorAndAMissingKeyGivesTheDefault() {
        PreferencesUtils.saveBooleanPreferences(Constants.BooleanName.BOOLEAN_IS_ON_RESULT, true, context);
        PreferencesUtils.saveIntPreferences("count", 7, context);
        PreferencesUtils.saveStringPreferences(Constants.StringName.STRING_FILE_NAME, "song.mp3", context);
        PreferencesUtils.saveLongPreferences(Constants.IntegerName.LONG_SONG_ID, 42L, context);

        // Each value is read back with a default that differs from it, so a write that did not
        // happen would fail the check.
        assertTrue(PreferencesUtils.getBooleanPreference(Constants.BooleanName.BOOLEAN_IS_ON_RESULT, context, false));
        assertEquals(7, PreferencesUtils.getIntPreference("count", context, 0));
        assertEquals("song.mp3", PreferencesUtils.getStringPreference(Constants.StringName.STRING_FILE_NAME, context, ""));
        assertEquals(42L, PreferencesUtils.getLongPreference(Constants.IntegerName.LONG_SONG_ID, context, 0L));
        // Reading straight from the "MUSIC_EDITOR" file shows that this file is where the helper
        // stores the string.
        assertEquals("song.mp3", context.getSharedPreferences("MUSIC_EDITOR", Context.MODE_PRIVATE)
                .getString(Constants.StringName.STRING_FILE_NAME, ""));
        // A key never saved returns the caller's default, here -1.
        assertEquals(-1, PreferencesUtils.getIntPreference("missing", context, -1));
    }

    @Test
    public void sortPreferenceUtilsStoresTheValueUnderKey1() {
        // init is given the context first, then setValue writes the int under key_1 in the default
        // SharedPreferences.
        PreferenceUtils.init(context);
        PreferenceUtils.setValue(3);
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(context).getInt("key_1", 0));
    }
}
