/*
 * Stores search history strings in one SQLite table with an autoincrement id and a name column,
 * which is created the first time the database is opened. insertData does not check for
 * duplicates, so callers that want one row per name call hasData first. delete removes every row
 * with that name, and deleteData empties the table.
 */
package com.jalrevia.huazhong.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录数据库操作
 */
public class DbDao {
    private static final String TABLE_NAME = "records";
    private final RecordSQLiteOpenHelper helper;

    public DbDao(Context context) {
        helper = new RecordSQLiteOpenHelper(context);
    }

    /**
     * 模糊查询历史记录,最新的在前
     */
    public List<String> queryData(String tempName) {
        List<String> data = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Matching is a substring LIKE: tempName abc becomes %abc%, so any name containing abc
        // matches, and any % or _ inside tempName acts as a wildcard. Ordering by id descending
        // puts the latest insert first because autoincrement ids only grow.
        Cursor cursor = db.query(TABLE_NAME, new String[]{"name"}, "name like ?",
                new String[]{"%" + tempName + "%"}, null, null, "id desc");
        try {
            while (cursor.moveToNext()) {
                data.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return data;
    }

    /**
     * Uses exact equality, unlike the LIKE in queryData, and returns true as soon as one row
     * exists.
     */
    public boolean hasData(String tempName) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{"id"}, "name = ?",
                new String[]{tempName}, null, null, null);
        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }

    public void insertData(String tempName) {
        ContentValues values = new ContentValues();
        values.put("name", tempName);
        helper.getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public void delete(String name) {
        helper.getWritableDatabase().delete(TABLE_NAME, "name = ?", new String[]{name});
    }

    /**
     * 清空历史记录
     */
    public void deleteData() {
        helper.getWritableDatabase().delete(TABLE_NAME, null, null);
    }

    private static class RecordSQLiteOpenHelper extends SQLiteOpenHelper {
        private static final String NAME = "search_history.db";
        private static final int VERSION = 1;

        RecordSQLiteOpenHelper(Context context) {
            super(context, NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE_NAME + "(id integer primary key autoincrement, name varchar(200))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
