/*
 * A single shared instance that manages only the favorites table in FileExplorer.db, using its own
 * static helper. init(context) must run before any instance method. insertPath runs one
 * transaction: when the table is empty it inserts directly, and otherwise it scans through
 * checkDataNotExist and inserts only an absent path. getAllData_PathFavorites returns an open
 * cursor, which callers must close.
 */
package com.file.manager.file_explorer.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public enum DatabaseManager {
    INSTANCE;
    public static final int DB_VERSION = 1;
    private static final String TABLE_PATH_FAVORITES = "TABLE_PATH_FAVORITES";
    private static final String PF_ID = "PF_ID";
    private static final String PF_PATH = "PF_PATH";
    private static DatabaseHelper databaseHelper;
    public static String DB_PATH = "";
    public static String DB_NAME = "FileExplorer.db";

    public Cursor getAllData_PathFavorites() {
        // The cursor stays open, so the caller owns it and must close it.
        Cursor cursor = databaseHelper.getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_PATH_FAVORITES, null);
        return cursor;
    }

    public void insertPath(String path) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The checks and the insert share this transaction, which is committed at its end.
        db.beginTransaction();
        // An empty table cannot hold a duplicate, so the first favorite is inserted without a
        // scan.
        if (checkPathNullAble()) {
            ContentValues values = new ContentValues();
            values.put(PF_PATH, path);

            db.insert(TABLE_PATH_FAVORITES, null, values);
        } else {
            if (checkDataNotExist(path)) {
                ContentValues values = new ContentValues();
                values.put(PF_PATH, path);
                db.insert(TABLE_PATH_FAVORITES, null, values);
            } else {
                Log.d("bbbb", "lỗi");

            }

        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    // true when the path is not yet in the favorites table
    public boolean checkDataNotExist(String value) {
        // When called from insertPath, this transaction nests inside the one already open on the
        // same database.
        databaseHelper.getReadableDatabase().beginTransaction();
        boolean notExist = true;
        Cursor c = getAllData_PathFavorites();
        while (c.moveToNext()) {
            // Index 1 is PF_PATH; the first matching row ends the scan.
            if (c.getString(1).equals(value)) {
                notExist = false;
                break;
            }
        }
        c.close();
        databaseHelper.getReadableDatabase().setTransactionSuccessful();
        databaseHelper.getReadableDatabase().endTransaction();
        Log.d("ccc",""+notExist);
        return notExist;
    }
    public boolean checkPathNullAble(){
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_PATH_FAVORITES,null);

        // Returns true only when the favorites table has no rows.
        if(cursor.getCount()>0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;

    }

    public static void init(Context context) {
        // Only the first call builds the helper and sets DB_PATH.
        if (databaseHelper == null) {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
            File file = new File(DB_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            databaseHelper = new DatabaseHelper(context);
            try {
                databaseHelper.createDataBase();
                // Failures are only printed, and the helper stays set.
                databaseHelper.openDataBase();
            } catch (IOException | SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        private SQLiteDatabase sqLiteDatabase;

        public DatabaseHelper(Context context) {
            super(context, DB_PATH + DB_NAME, null, DB_VERSION);
        }

        public void createDataBase() throws IOException {
            this.getReadableDatabase();
        }

        public void openDataBase() throws SQLException {
            close();
            sqLiteDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            try {
                // Creates only the favorites table; the parent-path table is not made here.
                sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TABLE_PATH_FAVORITES(PF_ID INTEGER PRIMARY KEY AUTOINCREMENT, PF_PATH TEXT)");
            } catch (SQLException e) {
                Log.d("bbb", e.toString());
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // An upgrade discards all favorites and recreates the empty table.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS TABLE_PATH_FAVORITES");
            onCreate(sqLiteDatabase);
        }

        @Override
        public synchronized void close() {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            super.close();
        }
    }
}
