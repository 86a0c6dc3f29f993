/*
 * Carries one download job as a Parcelable: it is built empty and filled through the setters,
 * written to a Parcel by writeToParcel, and rebuilt on the other side by CREATOR through the
 * Parcel constructor.
 */
package com.music.wallpaper.helper.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file for DownloadService: its address, the file name to save it under, and an id that the
 * success event carries back.
 */
public class DownloadUrls implements Parcelable {
    private String url;
    private String fileName;
    private String id;

    public DownloadUrls() {
    }

    /**
     * Reads url, fileName and id in the same order that writeToParcel writes them; changing one
     * order without the other would swap the values between fields.
     */
    protected DownloadUrls(Parcel in) {
        url = in.readString();
        fileName = in.readString();
        id = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances, or arrays of them,
     * from a Parcel.
     */
    public static final Creator<DownloadUrls> CREATOR = new Creator<DownloadUrls>() {
        @Override
        public DownloadUrls createFromParcel(Parcel in) {
            return new DownloadUrls(in);
        }

        @Override
        public DownloadUrls[] newArray(int size) {
            return new DownloadUrls[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(id);
    }
}
