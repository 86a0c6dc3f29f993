/*
 * Keeps the tracks of user playlists in a local SQLite table, where each row is one Track placed
 * in one playlist identified by playlist_id. The same track_id may appear in several playlists as
 * separate rows, so lookup, update and single removal match on the track_id and playlist_id pair.
 * delete(id) and deleteWithPlaylistId instead clear a track across playlists or a whole playlist.
 * Reads return one playlist's rows newest-first by time, either capped or paged. Write methods
 * close the database after each call, and read methods close only their cursor.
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
 * onCreate runs on the first open of this database file, and onUpgrade runs when DATABASE_VERSION
 * rises above the stored version.
 */
public class MyTrackPlaylistHelperV2  extends SQLiteOpenHelper {

    private static final String TAG = "MyTrackPlaylistHelper";
    /**
     * Raising it runs onUpgrade, which drops the tracks of every playlist.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Differs from FavoriteHelperV2's name, so playlist rows and favourites live in separate
     * files.
     */
    private static final String DATABASE_NAME = "com.cysaro.freemusic4.v2";
    private static final String TABLE_NAME = "track_playlist_v2";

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
    /**
     * This is the only column the favourites table lacks. It records the playlist a row belongs
     * to, and every read filters on it.
     */
    private static final String field_playlist_id = "playlist_id";

    public MyTrackPlaylistHelperV2(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing in the schema stops two rows for the same track in the same playlist;
        // isTrackExist is the check for that case.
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
                + field_time + " INTEGER,"
                + field_playlist_id + " INTEGER)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table and recreates it empty, so every playlist loses its tracks.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public Boolean isTrackExist(int id, int playlist_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns true only when this track sits in this specific playlist; a row for the same
        // track_id in another playlist does not count. For example, track 7 stored in playlist 2
        // gives true for (7, 2) and false for (7, 3).
        Cursor cursor = db.query(TABLE_NAME, new String[] {field_id, field_track_id}, field_track_id + "=? AND " + field_playlist_id + "=?", new String[] {String.valueOf(id), String.valueOf(playlist_id)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public void create(Track track, int playlist_id)
    {
        // The id column is left out so that SQLite assigns a new row id. playlist_id comes from
        // the argument, not from the Track.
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
        values.put(field_playlist_id, playlist_id);
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Rewrites this track's row in this playlist; its rows in other playlists stay as they are.
     */
    public void update(Track track, int playlist_id)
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
        values.put(field_playlist_id, playlist_id);
        // If the track has no row in this playlist, the update changes nothing; it never inserts.
        db.update(TABLE_NAME, values, field_track_id + "=? AND " + field_playlist_id + "=?",
                new String[]{String.valueOf(track.getTrack_id()), String.valueOf(playlist_id)});
        db.close();
    }

    public ArrayList<Track> getAllTracks(int limit, int playlist_id)
    {
        ArrayList<Track> results = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + field_playlist_id + " = " + playlist_id + " ORDER BY time DESC" + " LIMIT " + limit;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Track track = new Track();
                // id and track_id both come from the track_id column, the row id is not read, and
                // playlist_id is not copied into the Track. Numeric columns are parsed from text,
                // so each must hold a value that fits in an int.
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

        // Only the cursor is closed here; the database stays open for later reads.
        cursor.close();
        return results;
    }


    public ArrayList<Track> getTracks(int offset, int limit, int playlist_id)
    {
        ArrayList<Track> results = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + field_playlist_id + " = " + playlist_id + " ORDER BY time DESC" + " LIMIT " + offset + "," + limit;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Track track = new Track();
                // Rows map exactly as in getAllTracks, with id and track_id both taken from
                // track_id.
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

    /**
     * Removes this track from every playlist; delete(id, playlist_id) removes it from one.
     */
    public void delete(int id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is concatenated into the statement as an int literal, and no playlist condition
        // is added.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + field_track_id + " = " + id);
        db.close();
    }

    public void delete(int id, int playlist_id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Bound arguments carry the pair, so only this track's rows inside this playlist are
        // removed and its rows elsewhere stay.
        db.delete(TABLE_NAME, field_track_id + "=? AND " + field_playlist_id + "=?",
                new String[]{String.valueOf(id), String.valueOf(playlist_id)});
        db.close();
    }

    /**
     * Takes a playlist id, not a track id: removes every track row of that playlist and leaves
     * other playlists intact. Nothing changes when the playlist has no rows.
     */
    public void deleteWithPlaylistId(int id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + field_playlist_id + " = " + id);
        db.close();
    }
}
