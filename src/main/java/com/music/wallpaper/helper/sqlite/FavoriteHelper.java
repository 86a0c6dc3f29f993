/*
 * Stores favorite tracks in one SQLite table inside its own database file, one row per saved
 * Track. Callers check isTrackExist, then create or update, and those calls and delete match on
 * the track_id column rather than the row id. getTracks pages through rows newest first by time
 * and rebuilds Track objects by reading columns by position, so the column order in onCreate and
 * the indexes in getTracks must stay in step. Writing methods close the database after each call.
 */
package com.music.wallpaper.helper.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.wallpaper.model.Track;

import java.util.ArrayList;

public class FavoriteHelper extends SQLiteOpenHelper {
    private static final String TAG = "RecentHelper";

    /**
     * Raising this number runs onUpgrade, which drops the table, so every stored favorite is lost
     * on a version change.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "com.cysaro.freemusic2";
    private static final String TABLE_NAME = "track_favorite";

    private static final String field_id = "id";
    private static final String field_type = "type";
    private static final String field_stream_url = "stream_url";
    private static final String field_track_id = "track_id";
    private static final String field_title = "title";
    private static final String field_waveform_url = "waveform_ur";
    private static final String field_artwork_url = "artwork_url";
    private static final String field_genre = "genre";
    private static final String field_duration = "duration";
    private static final String field_likes_count = "likes_count";
    private static final String field_playback_count = "playback_count";
    private static final String field_favorite_count = "favorite_count";
    private static final String field_uri = "uri";
    private static final String field_time = "time";

    public FavoriteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the positions getTracks reads: id 0, type 1, stream_url 2,
        // track_id 3, and so on up to time 13. stream_url_v2 has no column, so it is not kept.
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

        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops rather than migrates: onCreate then rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * The argument is matched against track_id, so pass the track's external id (the value
     * DataUtil copies into track_id), not the row id.
     */
    public Boolean isTrackExist(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {field_id, field_track_id};
        String selection = field_track_id + "=?";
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

    public void create(Track track) {
        SQLiteDatabase db = this.getWritableDatabase();

        // No id is put, so SQLite assigns the INTEGER PRIMARY KEY; nothing here prevents a second
        // row with the same track_id.
        ContentValues values = new ContentValues();
        values.put(field_type, track.getType());
        values.put(field_stream_url, track.getStream_url());
        values.put(field_track_id, track.getTrack_id());
        values.put(field_title, track.getTitle());
        values.put(field_waveform_url, track.getWaveform_url());
        values.put(field_artwork_url, track.getArtwork_url());
        values.put(field_genre, track.getGenre());
        values.put(field_duration, track.getDuration());
        values.put(field_likes_count, track.getLikes_count());
        values.put(field_playback_count, track.getPlayback_count());
        values.put(field_favorite_count, track.getFavoritings_count());
        values.put(field_uri, track.getUri());
        values.put(field_time, track.getTime());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public void update(Track track) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(field_type, track.getType());
        values.put(field_stream_url, track.getStream_url());
        values.put(field_track_id, track.getTrack_id());
        values.put(field_title, track.getTitle());
        values.put(field_waveform_url, track.getWaveform_url());
        values.put(field_artwork_url, track.getArtwork_url());
        values.put(field_genre, track.getGenre());
        values.put(field_duration, track.getDuration());
        values.put(field_likes_count, track.getLikes_count());
        values.put(field_playback_count, track.getPlayback_count());
        values.put(field_favorite_count, track.getFavoritings_count());
        values.put(field_uri, track.getUri());
        values.put(field_time, track.getTime());
        // Rewrites every row with this track_id; if none exists, nothing is inserted and no row
        // changes.
        db.update(TABLE_NAME, values, field_track_id + "=?", new String[]{String.valueOf(track.getTrack_id())});
        db.close();
    }

    public ArrayList<Track> getTracks(int star_item, int max_item) {
        ArrayList<Track> trackList = new ArrayList<>();
        // SQLite reads LIMIT a,b as offset then count: getTracks(20, 10) skips the 20 newest rows
        // and returns the next 10, ordered by time descending.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + field_time + " DESC LIMIT " + star_item + "," + max_item;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Track item = new Track();
                // the track's id is taken from the stored track_id column
                item.setId(cursor.getInt(3));
                // These indexes follow the SELECT * column order set in onCreate.
                item.setType(cursor.getString(1));
                item.setStream_url(cursor.getString(2));
                item.setTrack_id(cursor.getInt(3));
                item.setTitle(cursor.getString(4));
                item.setWaveform_url(cursor.getString(5));
                item.setArtwork_url(cursor.getString(6));
                item.setGenre(cursor.getString(7));
                item.setDuration(cursor.getInt(8));
                item.setLikes_count(cursor.getInt(9));
                item.setPlayback_count(cursor.getInt(10));
                item.setFavoritings_count(cursor.getInt(11));
                item.setUri(cursor.getString(12));
                item.setTime(cursor.getInt(13));
                trackList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return trackList;
    }

    public void delete(int track_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose track_id equals the argument; the value is written into the SQL
        // text as a number.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + field_track_id + " = " + track_id);
        db.close();
    }
}
