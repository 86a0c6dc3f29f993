/*
 * Records wallpapers in a SQLite table in which every column except id, including sizes and time,
 * is TEXT. getData looks up one row by wallpaper_id and returns only its id, wallpaper_id and
 * local file path. When nothing matches, it returns a placeholder with id 0 and empty strings.
 * saveData and updateData write the full record, getDatas pages rows by time in descending order,
 * and deleteAll and deleteOne remove rows. Each write closes the database afterwards.
 */
package com.music.wallpaper.helper.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDbHelper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "wallpaper_x";
    // Wallpaper table name
    private static final String TABLE_NAME = "db_wallpaper_x";
    // Table column names
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_wallpaper_id = "wallpaper_id";

    private static final String COLUMN_height = "height";
    private static final String COLUMN_width = "width";
    private static final String COLUMN_file_type = "file_type";
    private static final String COLUMN_file_size = "file_size";
    private static final String COLUMN_url_image = "url_image";
    private static final String COLUMN_url_thumb = "url_thumb";
    /**
     * time is stored as TEXT, so ordering compares strings: in descending order "99" comes before
     * "100". Values need the same width to sort numerically.
     */
    private static final String COLUMN_time = "time";
    private static final String COLUMN_url_local_file = "url_local_file";
    private static final String TAG = "SQLite";

    public WallpaperDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.i(TAG, "MyDatabaseHelper.onCreate ... ");

        // This order fixes the indexes used by getDatas: id 0, wallpaper_id 1, height 2, width 3,
        // through url_local_file at 9.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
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
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.i(TAG, "MyDatabaseHelper.onUpgrade ... ");
        // Every saved wallpaper row is lost on a version change, because the table is dropped
        // before onCreate rebuilds it.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Create tables again
        onCreate(sqLiteDatabase);
    }

    public WallpaperDbModel getData(String wallpaper_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only three columns are fetched, so the returned model carries id, wallpaper_id and
        // url_local_file, and its other fields are not filled from the row.
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_wallpaper_id, COLUMN_url_local_file},
                COLUMN_wallpaper_id + "=?",
                new String[]{wallpaper_id}, null, null, null, null);

        // The default is returned when no row matches. SQLite assigns ids from 1 upward, so id 0
        // marks a miss.
        WallpaperDbModel object = new WallpaperDbModel(0, "", "");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();

                // The id column holds an integer, so its string form parses cleanly. If several
                // rows share the wallpaper_id, the first one the query yields is used.
                object = new WallpaperDbModel(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2));
            }
        }
        cursor.close();

        return object;
    }

    // Adding new object
    public void saveData(WallpaperDbModel object) {
        // Nothing enforces uniqueness on wallpaper_id, so saving the same wallpaper twice stores
        // two rows; getData would then see the first of them.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_wallpaper_id, object.getWallpaper_id());
        values.put(COLUMN_height, object.getHeight());
        values.put(COLUMN_width, object.getWidth());
        values.put(COLUMN_file_type, object.getFile_type());
        values.put(COLUMN_file_size, object.getFile_size());
        values.put(COLUMN_url_image, object.getUrl_image());
        values.put(COLUMN_url_thumb, object.getUrl_thumb());
        values.put(COLUMN_time, object.getTime());
        values.put(COLUMN_url_local_file, object.getUrl_local_file());
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }

    // Updating single object
    public void updateData(WallpaperDbModel object) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_wallpaper_id, object.getWallpaper_id());
        values.put(COLUMN_height, object.getHeight());
        values.put(COLUMN_width, object.getWidth());
        values.put(COLUMN_file_type, object.getFile_type());
        values.put(COLUMN_file_size, object.getFile_size());
        values.put(COLUMN_url_image, object.getUrl_image());
        values.put(COLUMN_url_thumb, object.getUrl_thumb());
        values.put(COLUMN_time, object.getTime());
        values.put(COLUMN_url_local_file, object.getUrl_local_file());
        // updating row
        db.update(TABLE_NAME, values, COLUMN_wallpaper_id + "=?", new String[]{object.getWallpaper_id()});
        db.close(); // Closing database connection
    }

    // Getting a page of wallpapers
    public List<WallpaperDbModel> getDatas(int offset, int limit) {
        List<WallpaperDbModel> wallpapers = new ArrayList<WallpaperDbModel>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_time + " DESC LIMIT " + offset + "," + limit;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                WallpaperDbModel object = new WallpaperDbModel();
                // Each index follows the column order declared in onCreate.
                object.setId(Integer.parseInt(cursor.getString(0)));
                object.setWallpaper_id(cursor.getString(1));
                object.setHeight(cursor.getString(2));
                object.setWidth(cursor.getString(3));
                object.setFile_type(cursor.getString(4));
                object.setFile_size(cursor.getString(5));
                object.setUrl_image(cursor.getString(6));
                object.setUrl_thumb(cursor.getString(7));
                object.setTime(cursor.getString(8));
                object.setUrl_local_file(cursor.getString(9));

                // Adding wallpaper to list
                wallpapers.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return wallpaper list
        return wallpapers;
    }

    //// Deleting all
    public void deleteAll() {
        // Empties the table but keeps its schema, so saveData works right after without recreating
        // anything.
        SQLiteDatabase db = this.getWritableDatabase();
        String tDelete = "DELETE FROM " + TABLE_NAME;
        db.execSQL(tDelete);
        db.close();
    }

    //// Deleting a wallpaper
    public void deleteOne(String wallpaper_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The wallpaper_id is bound to the placeholder as a value, so any quotes in it cannot
        // change the statement. Every row with that id is removed.
        String tDelete = "DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_wallpaper_id + " = ?";
        db.execSQL(tDelete, new Object[]{wallpaper_id});
        db.close();
    }
}
