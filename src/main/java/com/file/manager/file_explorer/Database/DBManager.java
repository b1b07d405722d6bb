/*
 * A single shared instance that stores paths in FileExplorer.db, in a favorites table and a
 * parent-path table. init(context) must run first: it builds the static helper once, and every
 * instance method dereferences that helper. Reads copy all rows into lists. insertPath skips a
 * path already stored by first scanning with checkDataNotExist; insertPath_Parrent always adds a
 * row with a new id.
 */
package com.file.manager.file_explorer.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.file.manager.file_explorer.Data.PathParrent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public enum DBManager {
    INSTANCE;
    public static final int DB_VERSION = 1;
    private static final String TABLE_PATH_FAVORITES = "TABLE_PATH_FAVORITES";
    private static final String PF_ID = "PF_ID";
    private static final String PF_PATH = "PF_PATH";

    private static final String TABLE_PATH_PARRENT = "TABLE_PATH_PARRENT";
    private static final String PP_ID = "PP_ID";
    private static final String PP_PATH = "PP_PATH";



    /**
     * Null until init runs, and set only once after that.
     */
    private static DatabaseHelper databaseHelper;
    /**
     * init sets this before it builds the helper, because the helper's constructor reads it to
     * form the database file name.
     */
    public static String DB_PATH = "";
    public static String DB_NAME = "FileExplorer.db";

    //  xóa path favorites
    public void deletePath(String path) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Removes every favorites row with this exact path; when nothing matches, it does nothing
        // and reports nothing.
        db.delete(TABLE_PATH_FAVORITES, PF_PATH + "=?", new String[]{String.valueOf(path)});

    }

    //  xóa path parrent
    public void deletePath_Parrent(int id) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // delete returns the number of rows removed, so 0 means no row had this id; that case is
        // only logged.
        long deletedRows = db.delete(TABLE_PATH_PARRENT, PP_ID + "='" + id + "'" , null);
        if(deletedRows == 0) {
            Log.d("eeeee","deletePath_Parrent: fail ");
        } else {
            Log.d("eeeee","deletePath_Parrent: ok ");
        }

    }

    // lấy all data table path favorite ==----------------------------------------------------------------------------
    public ArrayList<String> getAllData_PathFavorites() {
        ArrayList<String> arrpathFavorite = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        db.beginTransaction();

        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_PATH_FAVORITES, null);
        // The count guard is needed because the do-while reads a row before it checks moveToNext;
        // an empty table yields an empty list.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                // The column is found by name, so the value read does not depend on column order.
                arrpathFavorite.add(c.getString(c.getColumnIndex(PF_PATH)));
            } while (c.moveToNext());
        }
        c.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        return arrpathFavorite;
    }


    //lấy all data pathParrent --_--------------------------------------------------------------------------------------------
    public ArrayList<PathParrent> getAllData_PathParent() {
        ArrayList<PathParrent> arrPathParrent = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        db.beginTransaction();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_PATH_PARRENT, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                // Each row becomes one PathParrent holding its auto-assigned id and path.
                int id = c.getInt(c.getColumnIndex(PP_ID));
                String path = c.getString(c.getColumnIndex(PP_PATH));
                arrPathParrent.add(new PathParrent(id,path));
            } while (c.moveToNext());
        }
        c.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        return arrPathParrent;
    }

    // chèn path ===----------------------------------------------------------------------------------------------------
    public void insertPath(String path) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // checkDataNotExist is true only when the path is absent, so duplicate favorites are
        // logged and skipped.
        if (checkDataNotExist(path)) {
            ContentValues values = new ContentValues();
            values.put(PF_PATH, path);
            db.insert(TABLE_PATH_FAVORITES, null, values);
        } else {
            Log.d("bbbb", "lỗi");
        }

    }
    // chèn path parrent ===----------------------------------------------------------------------------------------------------
    public void insertPath_Parrent(String path) {
        // Unlike insertPath there is no duplicate check, so the same path can be stored under
        // several ids.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PP_PATH, path);

        db.insert(TABLE_PATH_PARRENT, null, values);

    }

    // true when the path is not yet in the favorites table
    public boolean checkDataNotExist(String value) {
        boolean notExist = true;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // Scans the whole table on each call, so its cost grows with the number of favorites.
        Cursor cc = db.rawQuery("SELECT * FROM " + TABLE_PATH_FAVORITES,null);

        while (cc.moveToNext()) {
            // Index 1 is PF_PATH, the second column in the CREATE TABLE statement. A null argument
            // never matches, so it counts as absent.
            if (cc.getString(1).equals(value)) {
                notExist = false;
                break;
            }
        }
        cc.close();
        return notExist;
    }

    public static void init(Context context) {
        // Later calls do nothing, so the first context passed in fixes the path.
        if (databaseHelper == null) {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
            File file = new File(DB_PATH);
            if (!file.exists()) {
                // Creates the databases directory first, so SQLite can create the file there.
                file.mkdirs();
            }
            databaseHelper = new DatabaseHelper(context);
            try {
                // Failures here are only printed, and the helper stays set; later calls then go
                // through getReadableDatabase or getWritableDatabase.
                databaseHelper.createDataBase();
                databaseHelper.openDataBase();
            } catch (IOException | SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        private SQLiteDatabase sqLiteDatabase;

        public DatabaseHelper(Context context) {
            super(context,DB_PATH + DB_NAME,null,DB_VERSION);
        }

        public void createDataBase() throws IOException {
            // Opening through the helper creates the file and runs onCreate when the database is
            // new.
            this.getReadableDatabase();
        }

        public void openDataBase() throws SQLException {
            // Closes any earlier handle and the helper's own database before it opens a separate
            // read-write handle.
            close();
            sqLiteDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            try {
                // AUTOINCREMENT assigns each row a new id; IF NOT EXISTS keeps existing tables
                // intact.
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TABLE_PATH_FAVORITES(PF_ID INTEGER PRIMARY KEY AUTOINCREMENT, PF_PATH TEXT) ");
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TABLE_PATH_PARRENT(PP_ID INTEGER PRIMARY KEY AUTOINCREMENT, PP_PATH TEXT) ");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // An upgrade drops both tables and all stored paths, then rebuilds them empty.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS TABLE_PATH_FAVORITES");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS TABLE_PATH_PARRENT");
            onCreate(sqLiteDatabase);
        }

        @Override
        public synchronized void close() {
            // Closes the extra handle from openDataBase as well as the helper's own database.
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            super.close();
        }
    }
}
