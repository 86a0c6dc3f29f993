/*
 * Pairs a url String with a nested Format object and parcels both, the Format as a nested
 * Parcelable.
 */
package com.music.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Transcoding implements Parcelable {
    private String url;
    private Format format;

    protected Transcoding(Parcel in) {
        url = in.readString();
        // Passes Format's class loader so readParcelable can find and instantiate the nested
        // class; a null written by writeToParcel comes back as null.
        format = in.readParcelable(Format.class.getClassLoader());
    }

    public static final Creator<Transcoding> CREATOR = new Creator<Transcoding>() {
        @Override
        public Transcoding createFromParcel(Parcel in) {
            return new Transcoding(in);
        }

        @Override
        public Transcoding[] newArray(int size) {
            return new Transcoding[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // writeParcelable records the object's class name before its contents, which
        // readParcelable needs to rebuild it.
        dest.writeParcelable(format, flags);
    }
}
