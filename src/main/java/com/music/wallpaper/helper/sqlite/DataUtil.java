/*
 * Builds new Track copies for the local SQLite helpers. Each of the three static methods copies
 * the playback, display and count fields of a source track into a fresh Track, moves the source's
 * id into track_id, and stamps the copy with Util.getTimeStamp(). The three bodies are identical,
 * so a favorite, a recent entry and a playlist entry come out with the same fields. The stamped
 * time is the value the helpers sort on when listing newest first.
 */
package com.music.wallpaper.helper.sqlite;

import com.music.wallpaper.model.Track;
import com.music.wallpaper.util.Util;

public class DataUtil {
    public static Track createFavorite(Track source){
        Track target = new Track();
        target.setType(source.getType());
        target.setStream_url(source.getStream_url());
        target.setStream_url_v2(source.getStream_url_v2());
        // The source's id becomes track_id, the key that FavoriteHelper's isTrackExist, update and
        // delete match on; the new Track's own id is not set here.
        target.setTrack_id(source.getId());
        target.setTitle(source.getTitle());
        target.setWaveform_url(source.getWaveform_url());
        target.setArtwork_url(source.getArtwork_url());
        target.setGenre(source.getGenre());
        target.setDuration(source.getDuration());
        target.setLikes_count(source.getLikes_count());
        target.setPlayback_count(source.getPlayback_count());
        target.setFavoritings_count(source.getFavoritings_count());
        target.setUri(source.getUri());
        // The time is stamped at copy time rather than taken from the source, so sorting by time
        // orders entries by when they were copied.
        target.setTime(Util.getTimeStamp());
        return target;
    }
    /**
     * Same field-for-field copy as createFavorite, including the fresh timestamp and the id moved
     * into track_id.
     */
    public static Track createRecent(Track source){
        Track target = new Track();
        target.setType(source.getType());
        target.setStream_url(source.getStream_url());
        target.setStream_url_v2(source.getStream_url_v2());
        target.setTrack_id(source.getId());
        target.setTitle(source.getTitle());
        target.setWaveform_url(source.getWaveform_url());
        target.setArtwork_url(source.getArtwork_url());
        target.setGenre(source.getGenre());
        target.setDuration(source.getDuration());
        target.setLikes_count(source.getLikes_count());
        target.setPlayback_count(source.getPlayback_count());
        target.setFavoritings_count(source.getFavoritings_count());
        target.setUri(source.getUri());
        target.setTime(Util.getTimeStamp());
        return target;
    }
    /**
     * Same copy again, so a playlist entry carries the same fields and timestamp rule as a
     * favorite.
     */
    public static Track createTrackPlaylist(Track source){
        Track target = new Track();
        target.setType(source.getType());
        target.setStream_url(source.getStream_url());
        target.setStream_url_v2(source.getStream_url_v2());
        target.setTrack_id(source.getId());
        target.setTitle(source.getTitle());
        target.setWaveform_url(source.getWaveform_url());
        target.setArtwork_url(source.getArtwork_url());
        target.setGenre(source.getGenre());
        target.setDuration(source.getDuration());
        target.setLikes_count(source.getLikes_count());
        target.setPlayback_count(source.getPlayback_count());
        target.setFavoritings_count(source.getFavoritings_count());
        target.setUri(source.getUri());
        target.setTime(Util.getTimeStamp());
        return target;
    }
}
