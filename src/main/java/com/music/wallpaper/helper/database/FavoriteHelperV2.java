/*
 * Stores favourite tracks in a local SQLite table, one row per saved Track, in a database file of
 * its own. create inserts a row and update rewrites every row that shares the track's track_id,
 * while isTrackExist reports whether such a row is already there; create itself inserts
 * regardless, so calling create twice for the same track adds two rows. getAllTrack and getTracks
 * read rows back newest-first by the time column, either capped or as offset pages, and delete
 * removes rows by track_id. Each write method closes the database when done, while the read
 * methods close only their cursor.
 */
package com.music.wallpaper.helper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.wallpaper.model.Track;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper runs onCreate on the first open of DATABASE_NAME, and runs onUpgrade when
 * DATABASE_VERSION is raised above the version stored in that file.
 */
public class FavoriteHelperV2  extends SQLiteOpenHelper {

    private static final String TAG = "RecentHelper";
    /**
     * Raising this value makes the next open run onUpgrade, which drops all stored favourites.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Differs from MyTrackPlaylistHelperV2's name, so the two helpers open separate files and
     * never share a table.
     */
    private static final String DATABASE_NAME = "com.cysaro.freemusic2.v2";
    private static final String TABLE_NAME = "track_favorite_v2";

    /**
     * Column names are shared by onCreate, by the ContentValues keys in create and update, and by
     * the getColumnIndex lookups in the readers. Renaming one here changes all of these together,
     * but an existing table keeps its old column names until it is recreated.
     */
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

    public FavoriteHelperV2(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is INTEGER PRIMARY KEY, SQLite fills it with the row id when create leaves it
        // out. track_id has no UNIQUE constraint, so the schema allows several rows for one track.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + field_id + " INTEGER PRIMARY KEY,"
                + field_type + " TEXT,"
                + field_stream_url + " TEXT,"
                + field_stream_url_v2 + " TEXT,"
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
                + field_time + " INTEGER)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table with every favourite and rebuilds it empty; no rows are carried across
        // versions.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public Boolean isTrackExist(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id parameter is matched against the track_id column, not against the row's own id
        // column.
        Cursor cursor = db.query(TABLE_NAME, new String[] {field_id, field_track_id}, field_track_id + "=?", new String[] {String.valueOf(id)}, null, null, null, null);
        // Returns true as soon as one matching row exists; both branches close the cursor before
        // returning.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public void create(Track track )
    {
        // The id column is not put, so each insert gets a fresh row id from SQLite.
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
        // Closing after the write means the next getWritableDatabase call reopens the database.
        db.close();
    }

    public void update(Track track)
    {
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

        // Matches on track_id, so every row with that track_id is rewritten. When no row matches,
        // nothing changes and no row is added.
        db.update(TABLE_NAME, values, field_track_id + "=?", new String[]{String.valueOf(track.getTrack_id())});
        db.close();
    }

    public ArrayList<Track> getAllTrack(int limit)
    {
        ArrayList<Track> results = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY time DESC" + " LIMIT " + limit;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Track track = new Track();
                // Both id and track_id on the returned Track come from the track_id column, and
                // the row's own id is never read. Integer columns are read as text and parsed, so
                // each must hold a value that fits in an int.
                track.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_track_id))));
                track.setType(cursor.getString(cursor.getColumnIndex(field_type)));
                track.setStream_url(cursor.getString(cursor.getColumnIndex(field_stream_url)));
                track.setStream_url_v2(cursor.getString(cursor.getColumnIndex(field_stream_url_v2)));
                track.setTrack_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_track_id))));
                track.setTitle(cursor.getString(cursor.getColumnIndex(field_title)));
                track.setWaveform_url(cursor.getString(cursor.getColumnIndex(field_waveform_url)));
                track.setArtwork_url(cursor.getString(cursor.getColumnIndex(field_artwork_url)));
                track.setGenre(cursor.getString(cursor.getColumnIndex(field_genre)));
                track.setDuration(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_duration))));
                track.setLikes_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_likes_count))));
                track.setPlayback_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_playback_count))));
                track.setFavoritings_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_favorite_count))));
                track.setUri(cursor.getString(cursor.getColumnIndex(field_uri)));
                track.setTime(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_time))));
                results.add(track);

            } while (cursor.moveToNext());
        }

        // Only the cursor is closed; the readable database stays open for later calls.
        cursor.close();
        return results;
    }


    public ArrayList<Track> getTracks(int offset, int limit)
    {
        ArrayList<Track> results = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY time DESC" + " LIMIT " + offset + "," + limit;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Track track = new Track();
                // Rows map the same way as in getAllTrack: id and track_id both come from
                // track_id, and numeric text is parsed to int.
                track.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_track_id))));
                track.setType(cursor.getString(cursor.getColumnIndex(field_type)));
                track.setStream_url(cursor.getString(cursor.getColumnIndex(field_stream_url)));
                track.setStream_url_v2(cursor.getString(cursor.getColumnIndex(field_stream_url_v2)));
                track.setTrack_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_track_id))));
                track.setTitle(cursor.getString(cursor.getColumnIndex(field_title)));
                track.setWaveform_url(cursor.getString(cursor.getColumnIndex(field_waveform_url)));
                track.setArtwork_url(cursor.getString(cursor.getColumnIndex(field_artwork_url)));
                track.setGenre(cursor.getString(cursor.getColumnIndex(field_genre)));
                track.setDuration(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_duration))));
                track.setLikes_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_likes_count))));
                track.setPlayback_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_playback_count))));
                track.setFavoritings_count(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_favorite_count))));
                track.setUri(cursor.getString(cursor.getColumnIndex(field_uri)));
                track.setTime(Integer.parseInt(cursor.getString(cursor.getColumnIndex(field_time))));
                results.add(track);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return results;
    }

    public void delete(int id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this track_id; the int is concatenated into the statement as a
        // number literal.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + field_track_id + " = " + id);
        db.close();
    }
}
