/*
 * Parcelable record of one downloaded track. It is built empty and filled with setTitle and
 * setLink_file_audio, or it is rebuilt from a Parcel. artist and story_id have no setters, so only
 * the Parcel constructor gives them values.
 */
package com.music.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A downloaded audio file; link_file_audio is its path on the device.
 */
public class TrackDownloaded implements Parcelable {
    private String title;
    private String artist;
    private String link_file_audio;
    private String story_id;

    /**
     * Leaves all four fields null; artist and story_id stay null because nothing else in this
     * class sets them.
     */
    public TrackDownloaded() {
    }

    /**
     * Reads title, artist, link_file_audio and story_id in the order writeToParcel writes them;
     * any mismatch moves values into the wrong fields.
     */
    protected TrackDownloaded(Parcel in) {
        title = in.readString();
        artist = in.readString();
        link_file_audio = in.readString();
        story_id = in.readString();
    }

    /**
     * Android uses this to rebuild instances, or arrays of them, from a Parcel.
     */
    public static final Creator<TrackDownloaded> CREATOR = new Creator<TrackDownloaded>() {
        @Override
        public TrackDownloaded createFromParcel(Parcel in) {
            return new TrackDownloaded(in);
        }

        @Override
        public TrackDownloaded[] newArray(int size) {
            return new TrackDownloaded[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public String getLink_file_audio() {
        return link_file_audio;
    }

    public void setLink_file_audio(String link_file_audio) {
        this.link_file_audio = link_file_audio;
    }

    public String getStory_id() {
        return story_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(link_file_audio);
        dest.writeString(story_id);
    }
}
