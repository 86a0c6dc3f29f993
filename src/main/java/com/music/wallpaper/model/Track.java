/*
 * Describes one track with a mix of int and String fields and makes it Parcelable. writeToParcel
 * emits nineteen values in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order with matching readInt and readString calls. The
 * public no-arg constructor leaves every int at 0 and every String null, after which callers fill
 * fields through the setters.
 */
package com.music.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Track implements Parcelable {
    private int id;
    private String type;
    private String stream_url;
    private String stream_url_v2;
    /**
     * Each of these ints is set independently; nothing here keeps id, track_id, track_sc_id and
     * playlist_sc_id related to one another.
     */
    private int track_id;
    private int track_sc_id;
    private int playlist_sc_id;
    private String title;
    private String waveform_url;
    private String artwork_url;
    private String genre;
    private int duration;
    private int likes_count;
    private int playback_count;
    private int favoritings_count;
    private int today_rank;
    private int yesterday_rank;
    private String uri;
    private int time;

    /**
     * Reads in the exact order and types of writeToParcel: an int, three Strings, three ints, four
     * Strings, six ints, a String, then an int. Reading a String where an int was written, or the
     * reverse, misaligns every later field, so a new field must be added at the same position on
     * both sides.
     */
    protected Track(Parcel in) {
        id = in.readInt();
        type = in.readString();
        stream_url = in.readString();
        stream_url_v2 = in.readString();
        track_id = in.readInt();
        track_sc_id = in.readInt();
        playlist_sc_id = in.readInt();
        title = in.readString();
        waveform_url = in.readString();
        artwork_url = in.readString();
        genre = in.readString();
        duration = in.readInt();
        likes_count = in.readInt();
        playback_count = in.readInt();
        favoritings_count = in.readInt();
        today_rank = in.readInt();
        yesterday_rank = in.readInt();
        uri = in.readString();
        time = in.readInt();
    }

    /**
     * A Track built here and parceled before any setter runs writes zeros and null markers, which
     * the Parcel constructor restores as the same defaults.
     */
    public Track() {

    }

    /**
     * Framework hook: createFromParcel delegates to the protected constructor, and newArray
     * returns an array whose slots start null.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    /**
     * stream_url_v2 is a separate field from stream_url; setting one leaves the other unchanged.
     */
    public String getStream_url_v2() {
        return stream_url_v2;
    }

    public void setStream_url_v2(String stream_url_v2) {
        this.stream_url_v2 = stream_url_v2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWaveform_url() {
        return waveform_url;
    }

    public void setWaveform_url(String waveform_url) {
        this.waveform_url = waveform_url;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public void setArtwork_url(String artwork_url) {
        this.artwork_url = artwork_url;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public int getPlayback_count() {
        return playback_count;
    }

    public void setPlayback_count(int playback_count) {
        this.playback_count = playback_count;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getTrack_id() {
        return track_id;
    }

    public void setTrack_id(int track_id) {
        this.track_id = track_id;
    }

    /**
     * time is stored independently of duration; nothing here derives one from the other.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTrack_sc_id() {
        return track_sc_id;
    }

    public void setTrack_sc_id(int track_sc_id) {
        this.track_sc_id = track_sc_id;
    }

    public int getPlaylist_sc_id() {
        return playlist_sc_id;
    }

    public void setPlaylist_sc_id(int playlist_sc_id) {
        this.playlist_sc_id = playlist_sc_id;
    }

    public int getFavoritings_count() {
        return favoritings_count;
    }

    public void setFavoritings_count(int favoritings_count) {
        this.favoritings_count = favoritings_count;
    }

    public int getToday_rank() {
        return today_rank;
    }

    public void setToday_rank(int today_rank) {
        this.today_rank = today_rank;
    }

    public int getYesterday_rank() {
        return yesterday_rank;
    }

    public void setYesterday_rank(int yesterday_rank) {
        this.yesterday_rank = yesterday_rank;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored because every field is an int or a String, which Parcel writes without
     * flags; String fields may be null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(stream_url);
        dest.writeString(stream_url_v2);
        dest.writeInt(track_id);
        dest.writeInt(track_sc_id);
        dest.writeInt(playlist_sc_id);
        dest.writeString(title);
        dest.writeString(waveform_url);
        dest.writeString(artwork_url);
        dest.writeString(genre);
        dest.writeInt(duration);
        dest.writeInt(likes_count);
        dest.writeInt(playback_count);
        dest.writeInt(favoritings_count);
        dest.writeInt(today_rank);
        dest.writeInt(yesterday_rank);
        dest.writeString(uri);
        dest.writeInt(time);
    }
}
