/*
 * Keeps a list of tracks, each with a time value, in its own SQLite table, and matches rows by
 * track_id alone. The table is created on first open and is dropped and rebuilt when the version
 * rises. isTrackExist, create and update work as a set: create always inserts, and update changes
 * only the rows of a track already present. getTracks pages the rows with the largest time first.
 * Each write opens the writable database and closes it when done.
 */
package com.music.wallpaper.helper.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.wallpaper.model.Track;

import java.util.ArrayList;

public class RecentHelper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "com.cysaro.freemusic";
    // Recent tracks table name
    private static final String TABLE_NAME = "track_recent";
    // Table column names
    private static final String field_id = "id";
    private static final String field_type = "type";
    private static final String field_stream_url = "stream_url";
    private static final String field_track_id = "track_id";
    private static final String field_title = "title";
    /**
     * The stored column name is waveform_ur, and tables already on disk use it. Changing it
     * requires a version bump, which wipes the table.
     */
    private static final String field_waveform_url = "waveform_ur";
    private static final String field_artwork_url = "artwork_url";
    private static final String field_genre = "genre";
    private static final String field_duration = "duration";
    private static final String field_likes_count = "likes_count";
    private static final String field_playback_count = "playback_count";
    private static final String field_favorite_count = "favorite_count";
    private static final String field_uri = "uri";
    /**
     * Drives the ordering in getTracks, highest value first.
     */
    private static final String field_time = "time";
    private static final String TAG = "RecentHelper";

    /**
     * The database name differs from the playlist helper's, so the two tables live in separate
     * files with their own version tracking.
     */
    public RecentHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // With this column order, getTracks reads id at index 0, type at 1 and so on through time
        // at 13. id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
                + field_id + " INTEGER PRIMARY KEY,"
                + field_type + " TEXT,"
                + field_stream_url + " TEXT,"
                + field_track_id + " INTEGER,"
                + field_title + " TEXT,"
                + field_waveform_url + " TEXT,"
                + field_artwork_url + " TEXT,"
                + field_genre + " TEXT,"
                + field_duration + " INTEGER,"
                + field_likes_count + " INTEGER,"
                + field_playback_count + " INTEGER,"
                + field_favorite_count + " INTEGER,"
                + field_uri + " TEXT,"
                + field_time + " INTEGER" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change erases all stored tracks before the table is recreated empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Create tables again
        onCreate(sqLiteDatabase);
    }

    public Boolean isTrackExist(int track_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Matching track_id alone means one stored row is enough to report the track as present.
        Cursor cursor = db.query(TABLE_NAME, new String[]{field_id, field_track_id}, field_track_id + "=?",
                new String[]{String.valueOf(track_id)}, null, null, null, null);

        if (cursor != null) {
            // True only when the query returned at least one row.
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Always adds a row, even when the same track_id is already stored. Checking with isTrackExist
     * first, and calling update on a hit, keeps one row per track.
     */
    public void create(Track object) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(field_type, object.getType());
        values.put(field_stream_url, object.getStream_url());
        values.put(field_track_id, object.getTrack_id());
        values.put(field_title, object.getTitle());
        values.put(field_waveform_url, object.getWaveform_url());
        values.put(field_artwork_url, object.getArtwork_url());
        values.put(field_genre, object.getGenre());
        values.put(field_duration, object.getDuration());
        values.put(field_likes_count, object.getLikes_count());
        values.put(field_playback_count, object.getPlayback_count());
        values.put(field_favorite_count, object.getFavoritings_count());
        values.put(field_uri, object.getUri());
        values.put(field_time, object.getTime());
        // SQLite fills id because it is left out of values.
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Refreshes every column of all rows with this track's track_id, for example a newer time
     * value that moves the track to the front of getTracks. When no row matches, nothing is
     * written.
     */
    public void update(Track object) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(field_type, object.getType());
        values.put(field_stream_url, object.getStream_url());
        values.put(field_track_id, object.getTrack_id());
        values.put(field_title, object.getTitle());
        values.put(field_waveform_url, object.getWaveform_url());
        values.put(field_artwork_url, object.getArtwork_url());
        values.put(field_genre, object.getGenre());
        values.put(field_duration, object.getDuration());
        values.put(field_likes_count, object.getLikes_count());
        values.put(field_playback_count, object.getPlayback_count());
        values.put(field_favorite_count, object.getFavoritings_count());
        values.put(field_uri, object.getUri());
        values.put(field_time, object.getTime());
        // updating row
        db.update(TABLE_NAME, values, field_track_id + "=?", new String[]{String.valueOf(object.getTrack_id())});
        db.close(); // Closing database connection
    }

    // Getting a page of recent tracks
    public ArrayList<Track> getTracks(int offset, int limit) {
        ArrayList<Track> objects = new ArrayList<Track>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + field_time + " DESC LIMIT " + offset + "," + limit;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Track object = new Track();
                object.setId(cursor.getInt(3));
                // The positions mirror the CREATE TABLE order in onCreate, and any change to that
                // order must be matched here.
                object.setType(cursor.getString(1));
                object.setStream_url(cursor.getString(2));
                object.setTrack_id(cursor.getInt(3));
                object.setTitle(cursor.getString(4));
                object.setWaveform_url(cursor.getString(5));
                object.setArtwork_url(cursor.getString(6));
                object.setGenre(cursor.getString(7));
                object.setDuration(cursor.getInt(8));
                object.setLikes_count(cursor.getInt(9));
                object.setPlayback_count(cursor.getInt(10));
                object.setFavoritings_count(cursor.getInt(11));
                object.setUri(cursor.getString(12));
                object.setTime(cursor.getInt(13));
                objects.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return track list
        return objects;
    }

    /**
     * Removes every row carrying this track_id.
     */
    public void delete(int track_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String tDelete = "DELETE FROM " + TABLE_NAME + " WHERE " + field_track_id + " = " + track_id;
        db.execSQL(tDelete);
        db.close();
    }
}
