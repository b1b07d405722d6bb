/*
 * Orders ButtonTheLoai entries case-insensitively by getTen when both paths are folders or both
 * are files, and by type string when exactly one is a folder.
 */
package com.file.manager.file_explorer.sort;

import com.file.manager.file_explorer.Data.ButtonTheLoai;

import java.io.File;
import java.util.Comparator;

public class SortFileByName implements Comparator<ButtonTheLoai> {
    @Override
    public int compare(ButtonTheLoai o1, ButtonTheLoai o2) {
        File f1 = new File(o1.getPath());
        File f2 = new File(o2.getPath());
        // Lowercasing both names makes "Music" and "music" compare equal, returning 0.
        if (f1.isDirectory() && f2.isDirectory())
            return o1.getTen().toLowerCase().compareTo(o2.getTen().toLowerCase());
        if (f1.isDirectory() || f2.isDirectory()) {
            // a folder and a file are ordered by their type
            return o1.getType().toLowerCase().compareTo(o2.getType().toLowerCase());
        }
        // Example: "b.txt" against "A.txt" compares "b.txt" with "a.txt" and returns a positive
        // value.
        if (!f1.isDirectory() && !f2.isDirectory()) {
            return o1.getTen().toLowerCase().compareTo(o2.getTen().toLowerCase());
        }
        return o1.getTen().toLowerCase().compareTo(o2.getTen().toLowerCase());
    }
}
