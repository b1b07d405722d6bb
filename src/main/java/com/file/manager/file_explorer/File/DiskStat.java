package com.file.manager.file_explorer.File;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskStat {

    /**
     * Root path of a mounted removable card, or "" when there is none. The app has one media dir
     * on each mounted volume, the primary storage first, so the volumes past the first are
     * checked.
     */
    public String getSdCardName(Context context) throws Exception {
        File[] dirs = context.getExternalMediaDirs();
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && dirs[i].getPath().contains("/Android/")) {
                File root = new File(dirs[i].getPath().substring(0, dirs[i].getPath().indexOf("/Android/")));
                if (Environment.isExternalStorageRemovable(root)
                        && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(root))) {
                    return root.getPath();
                }
            }
        }
        return "";
    }
}
