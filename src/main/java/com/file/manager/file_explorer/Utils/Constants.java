/*
 * String keys shared across the app: the name of the SharedPreferences file plus key names grouped
 * into nested classes, several of which are still empty.
 */
package com.file.manager.file_explorer.Utils;

public class Constants {
    /**
     * The one SharedPreferences file that every PreferencesUtils method opens in private mode.
     */
    public static final String PREFERENCES_NAME = "MUSIC_EDITOR";

    public class Code {

    }

    public class ViewType {

    }

    public class AdapterId {

    }

    public class BooleanName {
        public static final String BOOLEAN_IS_ON_RESULT = "BOOLEAN_IS_ON_RESULT";
    }

    public class IntegerName {
        public static final String LONG_SONG_ID = "STRING_SONG_ID";

    }

    public class StringName {
        public static final String STRING_FILE_NAME = "STRING_FILE_NAME";
    }

    public class IntentAction {

    }
}
