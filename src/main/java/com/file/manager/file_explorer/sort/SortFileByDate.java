/*
 * Orders ButtonTheLoai entries by the last-modified time of the file at each path, oldest first,
 * when both are folders or both are files. A folder paired with a file is instead ordered by
 * comparing the two type strings case-insensitively.
 */
package com.file.manager.file_explorer.sort;

import com.file.manager.file_explorer.Data.ButtonTheLoai;

import java.io.File;
import java.util.Comparator;

public class SortFileByDate implements Comparator<ButtonTheLoai> {
    @Override
    public int compare(ButtonTheLoai o1, ButtonTheLoai o2) {
        String date1 = "" + o1.getDate();
        String date2 = "" + o2.getDate();

        File f1 = new File(o1.getPath());
        File f2 = new File(o2.getPath());

        if (f1.isDirectory() && f2.isDirectory()) {
            // Example: times 1000 and 2000 give -1, so the older folder sorts first.
            if (f1.lastModified() == f2.lastModified())
                return 0;
            if (f1.lastModified() > f2.lastModified())
                return 1;
            if (f1.lastModified() < f2.lastModified())
                return -1;
        }

        // Reached only when exactly one path is a directory, since folder pairs already returned
        // above.
        if (f1.isDirectory() || f2.isDirectory()) {
            return o1.getType().toLowerCase().compareTo(o2.getType().toLowerCase());
        }

        // Example: equal times give 0, leaving the two files tied.
        if (!f1.isDirectory() && !f2.isDirectory()) {
            if (f1.lastModified() == f2.lastModified())
                return 0;
            if (f1.lastModified() > f2.lastModified())
                return 1;
            if (f1.lastModified() < f2.lastModified())
                return -1;
        }
        return date1.compareTo(date2);
    }
}
