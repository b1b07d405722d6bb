package com.file.manager.file_explorer.Screen;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import static com.file.manager.file_explorer.Screen.Host.shownNames;
import static com.file.manager.file_explorer.Screen.Host.write;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {
    File root;

    @Before
    public void setUp() {
        Host.cleanDatabase();
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void listsTheFoldersAndFilesOfTheStorageRoot() throws IOException {
        new File(root, "Music").mkdirs();
        new File(root, "Download").mkdirs();
        write(new File(root, "notes.txt"));

        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class).setup().get();

        assertEquals(Arrays.asList("Download", "Music", "notes.txt"), shownNames(activity));
    }
}
