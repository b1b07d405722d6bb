/*
 * Checks DBManager against its real SQLite file under Robolectric, with Host.setUp emptying both
 * tables before each test. The favorites table acts as a set of paths kept in first-insert order.
 * The parent-path table acts as a stack that keeps duplicates and is trimmed by row id. onUpgrade
 * must leave both tables usable on a fresh database.
 */
package com.file.manager.file_explorer.Database;

import com.file.manager.file_explorer.Data.PathParrent;
import com.file.manager.file_explorer.Screen.Host;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    DBManager db = DBManager.INSTANCE;

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void aFavoriteIsStoredOnceAndDeletedByPath() {
        db.insertPath("/sdcard/Music");
        db.insertPath("/sdcard/Docs");
        // The repeated "/sdcard/Music" adds nothing and does not move the path to the end.
        db.insertPath("/sdcard/Music");
        assertEquals(Arrays.asList("/sdcard/Music", "/sdcard/Docs"), db.getAllData_PathFavorites());

        // Deletion is by path and leaves the other favorite in place.
        db.deletePath("/sdcard/Music");
        assertEquals(Arrays.asList("/sdcard/Docs"), db.getAllData_PathFavorites());
    }

    @Test
    public void thePathStackKeepsEveryPushInOrderAndPopsByRowId() {
        db.insertPath_Parrent("/sdcard");
        db.insertPath_Parrent("search");
        // Duplicates stay: "/sdcard" is stored twice, with "search" between.
        db.insertPath_Parrent("/sdcard");
        List<PathParrent> rows = db.getAllData_PathParent();
        assertEquals(Arrays.asList("/sdcard", "search", "/sdcard"), paths(rows));
        // Ids rise in insertion order, so the largest id is the newest push.
        assertTrue(rows.get(0).getId() < rows.get(1).getId() && rows.get(1).getId() < rows.get(2).getId());

        // Removing the newest id drops only the second "/sdcard"; the first one, with a smaller
        // id, stays.
        db.deletePath_Parrent(rows.get(2).getId());
        assertEquals(Arrays.asList("/sdcard", "search"), paths(db.getAllData_PathParent()));
    }

    @Test
    public void anUpgradeRecreatesTheTablesItDrops() {
        // An in-memory database with no tables, so onUpgrade runs on nothing it created.
        SQLiteDatabase file = SQLiteDatabase.create(null);
        new DBManager.DatabaseHelper(RuntimeEnvironment.getApplication()).onUpgrade(file, 1, 2);
        // There is no assertion: each insert throws, failing the test, unless onUpgrade made the
        // table with this column.
        file.execSQL("INSERT INTO TABLE_PATH_FAVORITES(PF_PATH) VALUES('/sdcard/Music')");
        file.execSQL("INSERT INTO TABLE_PATH_PARRENT(PP_PATH) VALUES('/sdcard')");
    }

    private static List<String> paths(List<PathParrent> rows) {
        List<String> paths = new ArrayList<>();
        for (PathParrent row : rows) {
            paths.add(row.getPathParrent());
        }
        return paths;
    }
}
