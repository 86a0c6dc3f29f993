/*
 * Stores tracks per playlist in a SQLite table, one row per track and playlist pair, with an id
 * that SQLite assigns. The helper creates the database on first access, and onUpgrade wipes and
 * rebuilds the table when the version rises. The write methods (create, update and both deletes)
 * take the writable database and close it afterwards. The reads, isTrackExist and getTracks, leave
 * it open, and getTracks pages rows newest-first by the time column. Rows are matched by track_id
 * together with playlist_id, except in the single-argument delete, which matches track_id alone.
 */
package com.music.wallpaper.helper.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.wallpaper.model.Track;

import java.util.ArrayList;

public class MyTrackPlaylistHelper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "com.cysaro.freemusic4";
    // Playlist tracks table name
    private static final String TABLE_NAME = "track_playlist";
    // Table column names
    private static final String field_id = "id";
    private static final String field_type = "type";
    private static final String field_stream_url = "stream_url";
    private static final String field_track_id = "track_id";
    private static final String field_title = "title";
    /**
     * The column is literally named waveform_ur, and that name is in existing tables. Changing
     * this value without raising DATABASE_VERSION makes every insert, update and query on it fail
     * against an old table.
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
     * Larger time values come back earlier from getTracks, since it sorts on this column in
     * descending order.
     */
    private static final String field_time = "time";
    /**
     * Scopes every lookup and write except delete(int), but getTracks never reads it back into the
     * Track.
     */
    private static final String field_playlist_id = "playlist_id";
    private static final String TAG = "MyTrackPlaylistHelper";

    /**
     * Nothing is opened here: SQLiteOpenHelper creates or upgrades the file on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public MyTrackPlaylistHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column order fixes the cursor indexes used by getTracks: id 0, type 1, stream_url 2,
        // track_id 3, up to time 13 and playlist_id 14. An INTEGER PRIMARY KEY aliases the rowid,
        // so SQLite fills id whenever an insert leaves it out.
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
                + field_time + " INTEGER,"
                + field_playlist_id + " INTEGER" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping the table discards every stored row. A move from version 2 to 3 therefore
        // empties all playlists before onCreate rebuilds an empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Create tables again
        onCreate(sqLiteDatabase);
    }

    public Boolean isTrackExist(int track_id, int playlist_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only existence matters, so two columns are enough. The values are bound as strings:
        // track 42 in playlist 7 becomes {"42", "7"}.
        Cursor cursor = db.query(TABLE_NAME, new String[]{field_id, field_track_id}, field_track_id + "=? AND " + field_playlist_id + "=?",
                new String[]{String.valueOf(track_id), String.valueOf(playlist_id)}, null, null, null, null);

        if (cursor != null) {
            // moveToFirst returns true only when at least one row matched, and that is the
            // existence test.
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
     * id is left out so SQLite assigns the next rowid. Nothing enforces uniqueness on track_id
     * plus playlist_id, so calling this twice for the same pair stores two rows; isTrackExist
     * answers whether the pair is already present.
     */
    public void create(Track object, int playlist_id) {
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
        values.put(field_playlist_id, playlist_id);
        db.insert(TABLE_NAME, null, values);
        // Closing drops the helper's cached connection, so the next getReadableDatabase or
        // getWritableDatabase call opens a new one.
        db.close(); // Closing database connection
    }

    /**
     * Overwrites every column of all rows matching this track and playlist. If no row matches,
     * nothing is written, so a track not yet in the playlist has to go through create.
     */
    public void update(Track object, int playlist_id) {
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
        // playlist_id is written back with the same value it is matched on, so the row stays in
        // its playlist.
        values.put(field_playlist_id, playlist_id);
        // updating the track's row in this playlist only
        db.update(TABLE_NAME, values, field_track_id + "=? AND " + field_playlist_id + "=?",
                new String[]{String.valueOf(object.getTrack_id()), String.valueOf(playlist_id)});
        db.close(); // Closing database connection
    }

    // Getting a page of tracks in a playlist
    public ArrayList<Track> getTracks(int offset, int limit, int playlist_id) {
        ArrayList<Track> objects = new ArrayList<Track>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + field_playlist_id + " = " + playlist_id + " ORDER BY " + field_time + " DESC LIMIT " + offset + "," + limit;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Track object = new Track();
                object.setId(cursor.getInt(3));
                // Each index follows the column order in onCreate, so reordering columns or
                // inserting one before time shifts these positions.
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
        // Only the cursor is closed; the readable database stays open for later calls.
        cursor.close();
        // return track list
        return objects;
    }

    /**
     * Matches on track_id alone, so the track is removed from every playlist in a single
     * statement.
     */
    public void delete(int track_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String tDelete = "DELETE FROM " + TABLE_NAME + " WHERE " + field_track_id + " = " + track_id;
        db.execSQL(tDelete);
        db.close();
    }

    /**
     * Removes the track only from the given playlist; its rows in other playlists stay.
     */
    public void delete(int track_id, int playlist_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, field_track_id + "=? AND " + field_playlist_id + "=?",
                new String[]{String.valueOf(track_id), String.valueOf(playlist_id)});
        db.close();
    }
}
