/*
 * Checks the static getMimeType on three paths: a name with no dot gives "znull", "backup.tar.gz"
 * keeps only "gz" after the last dot, and a name starting with a dot gives "zhidden".
 */
package com.file.manager.file_explorer.Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FragmentShowListTest {

    @Test
    public void getMimeTypeIsTheTextAfterTheLastDotWithMarksForNoDotAndHidden() {
        assertEquals("znull", FragmentShowList.getMimeType("/sdcard/README"));
        assertEquals("gz", FragmentShowList.getMimeType("/sdcard/backup.tar.gz"));
        assertEquals("zhidden", FragmentShowList.getMimeType("/sdcard/.profile"));
    }
}
