package com.file.manager.file_explorer.Screen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.file.manager.file_explorer.Data.PathParrent;
import com.file.manager.file_explorer.Database.DBManager;
import com.file.manager.file_explorer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: a clean database, files on the emulated storage, and what a screen shows. */
public class Host {

    /**
     * The user has granted the storage permission, and each test starts from empty tables, as
     * DBManager's file outlives a run.
     */
    public static void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DBManager.init(RuntimeEnvironment.getApplication());
        for (PathParrent row : DBManager.INSTANCE.getAllData_PathParent()) {
            DBManager.INSTANCE.deletePath_Parrent(row.getId());
        }
        for (String path : DBManager.INSTANCE.getAllData_PathFavorites()) {
            DBManager.INSTANCE.deletePath(path);
        }
    }

    /** Starts ShowActivity on the storage root as the launcher does. */
    static ActivityController<ShowActivity> browse() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(R.id.btnBoNhoTrong).performClick();
        return follow(launcher);
    }

    /** Follows the launcher's start of ShowActivity, as Android would. */
    static ActivityController<ShowActivity> follow(MainActivity launcher) {
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ShowActivity> screen = Robolectric.buildActivity(ShowActivity.class, started).setup();
        idle();
        return screen;
    }

    /** The back key, pressed and released. */
    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Taps an item of the popup menu of the More button. */
    static void popupItem(ShowActivity activity, int itemId) {
        activity.findViewById(R.id.imgbtn_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    static File write(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(file.getName().getBytes());
        out.close();
        return file;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The visible list on top of the activity: a fragment's list, or else any list. */
    static RecyclerView topList(Activity activity) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lists);
        return lists.get(lists.size() - 1);
    }

    /** The names in the rows of the list on top. */
    static List<String> shownNames(Activity activity) {
        idle();
        RecyclerView list = topList(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTen_Custom)).getText().toString());
        }
        return names;
    }

    /** The row showing this name in the list on top. */
    static View row(Activity activity, String name) {
        RecyclerView list = topList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtTen_Custom)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void collect(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lists);
            }
        }
    }
}
