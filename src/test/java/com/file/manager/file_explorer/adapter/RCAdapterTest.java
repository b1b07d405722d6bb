/*
 * Exercises RCAdapter's file operations on emulated external storage: taking the last part of a
 * path, moving a chosen folder with moveFile, and deleting selected items with delFile. Items are
 * ButtonTheLoai entries built from a name, a path, a hidden flag, a time and a type, with ".direc"
 * marking folders. moveFile acts on the entries added to listChoose. Results are read from the
 * return value, the latest toast and the files left on disk.
 */
package com.file.manager.file_explorer.adapter;

import android.os.Environment;

import com.file.manager.file_explorer.Data.ButtonTheLoai;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RCAdapterTest {

    @Test
    public void getLastPathComponentIsTheLastNonEmptyPart() {
        RCAdapter adapter = new RCAdapter(new ArrayList<ButtonTheLoai>(), RuntimeEnvironment.getApplication());
        // A trailing slash is skipped, so /sdcard/Docs/ gives Docs, while a path of only / gives
        // the empty string.
        assertEquals("a.txt", adapter.getLastPathComponent("/sdcard/a.txt"));
        assertEquals("Docs", adapter.getLastPathComponent("/sdcard/Docs/"));
        assertEquals("", adapter.getLastPathComponent("/"));
    }

    @Test
    public void moveFileStopsAtAFolderThatExistsAtTheTarget() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        File docs = new File(root, "Docs");
        docs.mkdirs();
        new FileOutputStream(new File(docs, "a.txt")).close();
        File dest = new File(root, "Dest");
        // Dest already holds a folder named Docs, the same name as the source folder, which
        // creates the clash under test.
        new File(dest, "Docs").mkdirs();
        RCAdapter adapter = new RCAdapter(new ArrayList<ButtonTheLoai>(), RuntimeEnvironment.getApplication());
        adapter.listChoose.add(new ButtonTheLoai("Docs", 0, docs.getPath(), false, 0, ".direc"));

        // A copy into Dest refuses the clash. It returns false, shows the toast and copies
        // nothing, leaving the source file and the single listChoose entry in place.
        assertFalse(adapter.moveFile(dest.getPath(), "Coppy"));

        assertEquals("Directory is exist in this directory. Please choose another directory",
                ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dest, "Docs/a.txt").exists());
        assertTrue(new File(docs, "a.txt").exists());
        assertEquals(1, adapter.listChoose.size());
    }

    @Test
    public void moveFileFailsWhenAFileInTheFolderCannotBeRead() throws IOException {
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        docs.mkdirs();
        new FileOutputStream(new File(docs, "a.txt")).close();
        // A link to a missing target shows up in the folder but cannot be read, which makes the
        // move fail.
        Files.createSymbolicLink(new File(docs, "gone.txt").toPath(), new File(docs, "nowhere").toPath());
        File dest = new File(Environment.getExternalStorageDirectory(), "Dest");
        dest.mkdirs();
        RCAdapter adapter = new RCAdapter(new ArrayList<ButtonTheLoai>(), RuntimeEnvironment.getApplication());
        adapter.listChoose.add(new ButtonTheLoai("Docs", 0, docs.getPath(), false, 0, ".direc"));

        // A cut into Dest returns false and reports the failure with a toast.
        assertFalse(adapter.moveFile(dest.getPath(), "Cut"));
        assertEquals("Can't move this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void delFileCountsAnItemThatCannotBeDeleted() throws IOException {
        File kept = new File(Environment.getExternalStorageDirectory(), "a.txt");
        new FileOutputStream(kept).close();
        ArrayList<ButtonTheLoai> items = new ArrayList<>();
        items.add(new ButtonTheLoai("a.txt", 0, kept.getPath(), false, 0, "txt"));
        // The second path names a file that was never created, so it cannot be deleted.
        items.add(new ButtonTheLoai("gone.txt", 0, kept.getParent() + "/gone.txt", false, 0, "txt"));
        for (ButtonTheLoai item : items) {
            item.setSelected(true);
        }
        // With both items selected, the existing file is removed and the toast counts one success
        // and one failure.
        new RCAdapter(items, RuntimeEnvironment.getApplication()).delFile(items, true);

        assertFalse(kept.exists());
        assertEquals("1 item delete successfully \n1 item can't delete", ShadowToast.getTextOfLatestToast());
    }
}
