/*
 * Wraps one protocol string and moves it through a Parcel. The Parcel constructor is the only one
 * declared, and it reads exactly the one string that writeToParcel writes.
 */
package com.music.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The format of a Transcoding; protocol is e.g. "progressive".
 */
public class Format implements Parcelable {
    private String protocol;

    protected Format(Parcel in) {
        protocol = in.readString();
    }

    /**
     * Required by Parcelable; it rebuilds a Format through the protected constructor.
     */
    public static final Creator<Format> CREATOR = new Creator<Format>() {
        @Override
        public Format createFromParcel(Parcel in) {
            return new Format(in);
        }

        @Override
        public Format[] newArray(int size) {
            return new Format[size];
        }
    };

    public String getProtocol() {
        return protocol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(protocol);
    }
}
