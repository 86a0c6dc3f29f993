/*
 * Keeps saved wallpapers in their own SQLite database with one table, storing every field as TEXT.
 * Rows are addressed by wallpaper_id: isWallpaperExist and getData look one up, saveData inserts,
 * updateData rewrites matching rows and deleteOne removes them, while deleteAll empties the table.
 * The two getDatas overloads list rows newest first by time and rebuild WallpaperDbModel objects
 * by column position, so the CREATE order in onCreate fixes the read indexes. Writing methods
 * close the database after each call.
 */
package com.music.wallpaper.helper.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class FavoriteWallpaperHelper extends SQLiteOpenHelper {
    private static final String TAG = "SQLite";

    /**
     * Raising this number makes onUpgrade drop and recreate the table, discarding all saved
     * wallpapers.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "wallpaper_favorite";
    private static final String TABLE_NAME = "wallpaper_favorite";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_url_local_file = "url_local_file";
    private static final String COLUMN_wallpaper_id = "wallpaper_id";
    private static final String COLUMN_height = "height";
    private static final String COLUMN_width = "width";
    private static final String COLUMN_file_type = "file_type";
    private static final String COLUMN_file_size = "file_size";
    private static final String COLUMN_url_image = "url_image";
    private static final String COLUMN_url_thumb = "url_thumb";
    private static final String COLUMN_time = "time";


    public FavoriteWallpaperHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "MyDatabaseHelper.onCreate ... ");
        // url_local_file is declared second among the constants but created as the last column.
        // Both getDatas methods read it at index 9.
        String script = "CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY,"
                + COLUMN_wallpaper_id + " TEXT,"
                + COLUMN_height + " TEXT,"
                + COLUMN_width + " TEXT,"
                + COLUMN_file_type + " TEXT,"
                + COLUMN_file_size + " TEXT,"
                + COLUMN_url_image + " TEXT,"
                + COLUMN_url_thumb + " TEXT,"
                + COLUMN_time + " TEXT,"
                + COLUMN_url_local_file + " TEXT" + ")";
        db.execSQL(script);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "MyDatabaseHelper.onUpgrade ... ");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns WallpaperDbModel(0, "", "") when no row matches, so callers see id 0 instead of
     * null; if several rows match, only the first cursor row is used.
     */
    public WallpaperDbModel getData(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {COLUMN_ID, COLUMN_wallpaper_id, COLUMN_url_local_file};
        String selection = COLUMN_wallpaper_id + "=?";
        String[] selectionArgs = {id};
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null, null);
        WallpaperDbModel data = new WallpaperDbModel(0, "", "");
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            // Positions follow the projection above, not the table: 0 id, 1 wallpaper_id, 2
            // url_local_file. The id is read as text and parsed to int.
            data = new WallpaperDbModel(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2));
        }
        cursor.close();
        return data;
    }

    public void saveData(WallpaperDbModel data) {
        SQLiteDatabase db = this.getWritableDatabase();
        // This always inserts, and SQLite assigns the id. Check isWallpaperExist first to avoid a
        // second row for the same wallpaper_id.
        ContentValues values = new ContentValues();
        values.put(COLUMN_wallpaper_id, data.getWallpaper_id());
        values.put(COLUMN_height, data.getHeight());
        values.put(COLUMN_width, data.getWidth());
        values.put(COLUMN_file_type, data.getFile_type());
        values.put(COLUMN_file_size, data.getFile_size());
        values.put(COLUMN_url_image, data.getUrl_image());
        values.put(COLUMN_url_thumb, data.getUrl_thumb());
        values.put(COLUMN_time, data.getTime());
        values.put(COLUMN_url_local_file, data.getUrl_local_file());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public Boolean isWallpaperExist(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {COLUMN_ID, COLUMN_wallpaper_id};
        String selection = COLUMN_wallpaper_id + "=?";
        // The int becomes text to compare with the TEXT wallpaper_id column, so 42 matches a row
        // stored as "42".
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public void updateData(WallpaperDbModel data) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_wallpaper_id, data.getWallpaper_id());
        values.put(COLUMN_height, data.getHeight());
        values.put(COLUMN_width, data.getWidth());
        values.put(COLUMN_file_type, data.getFile_type());
        values.put(COLUMN_file_size, data.getFile_size());
        values.put(COLUMN_url_image, data.getUrl_image());
        values.put(COLUMN_url_thumb, data.getUrl_thumb());
        values.put(COLUMN_time, data.getTime());
        values.put(COLUMN_url_local_file, data.getUrl_local_file());
        // Matches on the model's own wallpaper_id, so every row with that id changes and nothing
        // is inserted when none exists.
        db.update(TABLE_NAME, values, COLUMN_wallpaper_id + "=?", new String[]{data.getWallpaper_id()});
        db.close();
    }

    public ArrayList<WallpaperDbModel> getDatas(int star_item, int max_item) {
        ArrayList<WallpaperDbModel> datas = new ArrayList<>();
        // time is a TEXT column, so the sort compares strings: "9" sorts ahead of "10" in
        // descending order. With LIMIT offset,count, getDatas(10, 5) skips 10 rows and returns the
        // next 5.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_time + " DESC LIMIT " + star_item + "," + max_item;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                WallpaperDbModel item = new WallpaperDbModel();
                item.setId(Integer.parseInt(cursor.getString(0)));
                item.setWallpaper_id(cursor.getString(1));
                item.setHeight(cursor.getString(2));
                item.setWidth(cursor.getString(3));
                item.setFile_type(cursor.getString(4));
                item.setFile_size(cursor.getString(5));
                item.setUrl_image(cursor.getString(6));
                item.setUrl_thumb(cursor.getString(7));
                item.setTime(cursor.getString(8));
                item.setUrl_local_file(cursor.getString(9));
                datas.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return datas;
    }

    public ArrayList<WallpaperDbModel> getDatas(int max_item) {
        ArrayList<WallpaperDbModel> datas = new ArrayList<>();
        // Same query as the paged overload but with no offset: the first max_item rows by time
        // descending.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_time + " DESC LIMIT " + max_item;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                WallpaperDbModel item = new WallpaperDbModel();
                item.setId(Integer.parseInt(cursor.getString(0)));
                item.setWallpaper_id(cursor.getString(1));
                item.setHeight(cursor.getString(2));
                item.setWidth(cursor.getString(3));
                item.setFile_type(cursor.getString(4));
                item.setFile_size(cursor.getString(5));
                item.setUrl_image(cursor.getString(6));
                item.setUrl_thumb(cursor.getString(7));
                item.setTime(cursor.getString(8));
                item.setUrl_local_file(cursor.getString(9));
                datas.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return datas;
    }

    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears every row but keeps the table and its schema.
        db.execSQL("DELETE FROM " + TABLE_NAME);
        db.close();
    }

    public void deleteOne(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The argument is bound to ?, so it is compared as a wallpaper_id value, and every
        // matching row is removed.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_wallpaper_id + " = ?", new Object[]{name});
        db.close();
    }
}
