package com.file.manager.file_explorer.Screen;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.file.manager.file_explorer.Data.PathParrent;
import com.file.manager.file_explorer.Database.DBManager;
import com.file.manager.file_explorer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {
    File root;

    @Before
    public void setUp() {
        DBManager.init(RuntimeEnvironment.getApplication());
        for (PathParrent row : DBManager.INSTANCE.getAllData_PathParent()) {
            DBManager.INSTANCE.deletePath_Parrent(row.getId());
        }
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void listsTheFoldersAndFilesOfTheStorageRoot() throws IOException {
        new File(root, "Music").mkdirs();
        new File(root, "Download").mkdirs();
        write(new File(root, "notes.txt"));

        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList("Download", "Music", "notes.txt"), shownNames(activity));
    }

    static void write(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(file.getName().getBytes());
        out.close();
    }

    /** The names in the rows of the listing on top. */
    static List<String> shownNames(ShowActivity activity) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lists);
        RecyclerView top = lists.get(lists.size() - 1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < top.getChildCount(); i++) {
            names.add(((TextView) top.getChildAt(i).findViewById(R.id.txtTen_Custom)).getText().toString());
        }
        return names;
    }

    private static void collect(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView && view.getId() == R.id.rcShow_fragment && view.isShown()) {
            lists.add((RecyclerView) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lists);
            }
        }
    }
}
