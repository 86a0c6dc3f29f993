/*
 * A radio station that is only read: the Parcel constructor is the sole constructor and there are
 * no setters, so every value comes from the Parcel it was rebuilt from.
 */
package com.music.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A radio station. favorite is text, shown as it is.
 */
public class Radio implements Parcelable {
    private int id;
    private String title;
    private String artwork_url;
    private String stream_url;
    private String favorite;

    /**
     * The order must match writeToParcel: first the int id, then title, artwork_url, stream_url
     * and favorite as strings.
     */
    protected Radio(Parcel in) {
        id = in.readInt();
        title = in.readString();
        artwork_url = in.readString();
        stream_url = in.readString();
        favorite = in.readString();
    }

    /**
     * Lets Android rebuild a Radio, or an array of them, from a Parcel.
     */
    public static final Creator<Radio> CREATOR = new Creator<Radio>() {
        @Override
        public Radio createFromParcel(Parcel in) {
            return new Radio(in);
        }

        @Override
        public Radio[] newArray(int size) {
            return new Radio[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public String getStream_url() {
        return stream_url;
    }

    public String getFavorite() {
        return favorite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written as an int, so the reader must call readInt at this same first position or
        // every later field shifts.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(artwork_url);
        dest.writeString(stream_url);
        dest.writeString(favorite);
    }
}
