package com.file.manager.file_explorer.File;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;

public class DiskStat {

    /**
     * Root path of a mounted removable card, found through the app's external files dirs past the
     * first (the first is the primary storage), or "" when there is none.
     */
    public String getSdCardName(Context context) throws Exception {
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && Environment.isExternalStorageRemovable(dirs[i])
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[i]))) {
                String path = dirs[i].getPath();
                int end = path.indexOf("/Android/data/");
                return end > 0 ? path.substring(0, end) : path;
            }
        }
        return "";
    }
}
