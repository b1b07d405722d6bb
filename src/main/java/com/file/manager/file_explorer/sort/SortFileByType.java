/*
 * Orders entries by their type string, case-sensitively, and breaks ties by the lowercase last
 * name part of each path.
 */
package com.file.manager.file_explorer.sort;

import com.file.manager.file_explorer.Data.ButtonTheLoai;

import java.io.File;
import java.util.Comparator;

public class SortFileByType implements Comparator<ButtonTheLoai> {
    @Override
    public int compare(ButtonTheLoai o1, ButtonTheLoai o2) {
        File f1 = new File(o1.getPath());
        File f2 = new File(o2.getPath());
        if (o1.getType().compareTo(o2.getType()) == 0) {
            // Example: with equal types, "/x/Zed" and "/y/apple" compare "zed" with "apple", so
            // apple comes first.
            return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
        }
        return o1.getType().compareTo(o2.getType());
    }

}
