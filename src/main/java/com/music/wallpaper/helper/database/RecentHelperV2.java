/*
 * Stores recently played tracks in a local SQLite table and reads them back newest first. The
 * helper creates its one table on first open; create inserts a row for a Track, update rewrites
 * the rows whose track_id matches, and isTrackExist reports whether such a row exists, so a caller
 * can choose between the two. getTracks pages through rows ordered by the stored time value and
 * rebuilds a Track from each row's columns. create and update close the database after writing,
 * while the read methods close only their cursor.
 */
package com.music.wallpaper.helper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.wallpaper.model.Track;

import java.util.ArrayList;

public class RecentHelperV2 extends SQLiteOpenHelper {
    private static final String TAG = "RecentHelper";
    private static final int DATABASE_VERSION = 1;
    /**
     * Database file and table names; the column constants below are shared by the CREATE statement
     * and every query, so the schema and the queries stay in step.
     */
    private static final String DATABASE_NAME = "com.cysaro.freemusic.v2";
    private static final String TABLE_NAME = "track_recent_v2";
    private static final String field_id = "id";
    private static final String field_type = "type";
    private static final String field_stream_url = "stream_url";
    private static final String field_stream_url_v2 = "stream_url_v2";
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


    public RecentHelperV2(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns mirror the Track fields written by create and update. id is INTEGER PRIMARY KEY,
        // so SQLite fills it from the rowid on insert; track_id has no unique constraint, so one
        // track can be stored in more than one row.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                field_id + " INTEGER PRIMARY KEY," +
                field_type + " TEXT," +
                field_stream_url + " TEXT," +
                field_stream_url_v2 + " TEXT," +
                field_track_id + " INTEGER," +
                field_title + " TEXT," +
                field_waveform_url + " TEXT," +
                field_artwork_url + " TEXT," +
                field_genre + " TEXT," +
                field_duration + " INTEGER," +
                field_likes_count + " INTEGER," +
                field_playback_count + " INTEGER," +
                field_favorite_count + " INTEGER," +
                field_uri + " TEXT," +
                field_time + " INTEGER" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when DATABASE_VERSION is raised; dropping the table discards all stored recent
        // history before the empty table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Looks only for rows whose track_id equals the argument and returns true when the cursor has
     * at least one. For example, after create for a Track with track_id 42, isTrackExist(42) is
     * true and isTrackExist(7) stays false.
     */
    public Boolean isTrackExist(int track_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME, new String[]{field_id, field_track_id},
                field_track_id + "=?",
                new String[]{String.valueOf(track_id)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }

    }

    /**
     * Inserts a new row every time and leaves id out so SQLite assigns it; calling it twice for
     * one track gives two rows, so keeping one row per track means checking isTrackExist and
     * calling update instead.
     */
    public void create(Track track) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(field_type, track.getType());
        values.put(field_stream_url, track.getStream_url());
        values.put(field_stream_url_v2, track.getStream_url_v2());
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
        // Closing here means the next getReadableDatabase or getWritableDatabase call opens the
        // connection again.
        db.close();
    }

    /**
     * Writes the same column set as create, but into existing rows matched by track_id: every row
     * for that track is overwritten, and a track with no stored row changes nothing. A newer time
     * value moves the track toward the front of getTracks.
     */
    public void update(Track track) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(field_type, track.getType());
        values.put(field_stream_url, track.getStream_url());
        values.put(field_stream_url_v2, track.getStream_url_v2());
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

        db.update(TABLE_NAME, values, field_track_id + "=?", new String[]{String.valueOf(track.getTrack_id())});
        db.close();
    }


    public ArrayList<Track> getTracks(int offset, int limit) {
        ArrayList<Track> recentTracks = new ArrayList<Track>();
        // LIMIT takes a row offset, not a page number. For example, offset 20 and limit 10 return
        // rows 21–30 in newest-first time order.
        String query = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + field_time + " DESC"
                + " LIMIT " + offset + "," + limit;
        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
        // A page with no rows, such as an offset past the last row, skips the loop and returns an
        // empty list.
        if (cursor.moveToFirst()) {
            do {
                Track track = new Track();
                // The Track's id comes from the track_id column, not from the table's own id
                // column, so id and track_id come out equal.
                track.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_track_id))));
                track.setType(cursor.getString(cursor.getColumnIndex(field_type)));
                track.setStream_url(cursor.getString(cursor.getColumnIndex(field_stream_url)));
                track.setStream_url_v2(cursor.getString(cursor.getColumnIndex(field_stream_url_v2)));
                track.setTrack_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_track_id))));
                track.setTitle(cursor.getString(cursor.getColumnIndex(field_title)));
                track.setWaveform_url(cursor.getString(cursor.getColumnIndex(field_waveform_url)));
                track.setArtwork_url(cursor.getString(cursor.getColumnIndex(field_artwork_url)));
                track.setGenre(cursor.getString(cursor.getColumnIndex(field_genre)));
                // Numeric columns are read as strings and parsed, so each must hold a value; a
                // NULL would reach parseInt as null and throw NumberFormatException.
                track.setDuration(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_duration))));
                track.setLikes_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_likes_count))));
                track.setPlayback_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_playback_count))));
                track.setFavoritings_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_favorite_count))));
                track.setUri(cursor.getString(cursor.getColumnIndex(field_uri)));
                // time is parsed as an int, so stored values must lie within the int range to be
                // read back.
                track.setTime(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_time))));
                recentTracks.add(track);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return recentTracks;
    }


}
