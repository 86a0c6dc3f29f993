/*
 * Stores user playlists in a separate SQLite database, one row per playlist with title, artwork
 * url, playback count and time. Lookups work by title (isPlaylistExist, getPlaylist) or by row id
 * (getPlaylistWithID), and both single-row readers return a zero-filled MyPlaylist instead of null
 * when nothing matches. update and delete address rows by id, and getPlaylists returns all rows
 * newest first by time. Writing methods close the database after each call.
 */
package com.music.wallpaper.helper.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.wallpaper.model.MyPlaylist;

import java.util.ArrayList;

public class MyPlaylistHelper extends SQLiteOpenHelper {
    private static final String TAG = "MyPlaylistHelper";

    /**
     * A version increase makes onUpgrade drop and recreate the table, discarding all playlists.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "com.cysaro.freemusic3";
    private static final String TABLE_NAME = "my_playlist";

    private static final String field_id = "id";
    private static final String field_title = "title";
    private static final String field_artwork_url = "artwork_url";
    private static final String field_playback_count = "playback_count";
    private static final String field_time = "time";

    public MyPlaylistHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + field_id + " INTEGER PRIMARY KEY,"
                + field_title + " TEXT,"
                + field_artwork_url + " TEXT,"
                + field_playback_count + " INTEGER,"
                + field_time + " INTEGER" + ")";

        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Only tests whether a row with this exact title exists; the selected columns are never read.
     */
    public Boolean isPlaylistExist(String title) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {field_id, field_title, field_artwork_url, field_playback_count};
        String selection = field_title + "=?";
        String[] selectionArgs = {title};
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public MyPlaylist getPlaylistWithID(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {field_id, field_title, field_artwork_url, field_playback_count};
        String selection = field_id + "=?";
        String[] selectionArgs = {id};
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null, null);
        // Fallback returned when no row has this id, so callers see id 0 rather than null.
        MyPlaylist myPlaylist = new MyPlaylist(0, "", "", 0);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            // The projection leaves out time, so time is not read from the row.
            myPlaylist = new MyPlaylist(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
        }
        cursor.close();
        return myPlaylist;
    }
    public MyPlaylist getPlaylist(String title) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {field_id, field_title, field_artwork_url, field_playback_count};
        String selection = field_title + "=?";
        String[] selectionArgs = {title};
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null, null);
        // Same zero fallback; if several playlists share the title, only the first cursor row is
        // returned.
        MyPlaylist myPlaylist = new MyPlaylist(0, "", "", 0);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            myPlaylist = new MyPlaylist(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
        }
        cursor.close();
        return myPlaylist;
    }

    /**
     * Inserts even if the title is already used; call isPlaylistExist first if titles must stay
     * unique.
     */
    public void create(MyPlaylist playlist) {
        // No id is put, so SQLite assigns the INTEGER PRIMARY KEY for the new row.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(field_title, playlist.getTitle());
        values.put(field_artwork_url, playlist.getArtwork_url());
        values.put(field_playback_count, playlist.getPlayback_count());
        values.put(field_time, playlist.getTime());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public void update(MyPlaylist playlist) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(field_title, playlist.getTitle());
        values.put(field_artwork_url, playlist.getArtwork_url());
        values.put(field_playback_count, playlist.getPlayback_count());
        values.put(field_time, playlist.getTime());
        // Matches on the playlist's id, so the title itself can be changed here; with no matching
        // id, nothing changes.
        db.update(TABLE_NAME, values, field_id + "=?", new String[]{String.valueOf(playlist.getId())});
        db.close();
    }

    public ArrayList<MyPlaylist> getPlaylists() {
        ArrayList<MyPlaylist> data = new ArrayList<>();
        // No LIMIT is set, so every playlist is loaded, newest time first; indexes 0 to 4 below
        // follow the onCreate column order.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + field_time + " DESC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MyPlaylist item = new MyPlaylist();
                item.setId(cursor.getInt(0));
                item.setTitle(cursor.getString(1));
                item.setArtwork_url(cursor.getString(2));
                item.setPlayback_count(cursor.getInt(3));
                item.setTime(cursor.getInt(4));
                data.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    public void delete(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the row with this primary key; the id is written into the SQL text as a number.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + field_id + " = " + id);
        db.close();
    }
}
