/*
 * Carries one download status message between the download code and its listeners: either a
 * progress snapshot (percent, megabytes done, megabytes total) or the absolute path of a finished
 * file. It can travel through a Parcel. A null filePath marks the progress kind, and
 * DownloadService tests it to choose between updating a notification and posting the file result.
 * The service also stamps each message with the download's id, the file count and the index shown
 * in the notification.
 */
package com.music.wallpaper.helper.download;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadManager implements Parcelable {
    public static final Creator<DownloadManager> CREATOR = new Creator<DownloadManager>() {
        @Override
        public DownloadManager createFromParcel(Parcel in) {
            return new DownloadManager(in);
        }

        @Override
        public DownloadManager[] newArray(int size) {
            return new DownloadManager[size];
        }
    };
    private int progress, totalSize, current, totalFile;
    private String filePath;
    private int currentIndex;
    private String id;

    /**
     * Progress constructor; setting filePath to null is what marks the message as progress rather
     * than a finished file.
     */
    public DownloadManager(int progress, int current, int totalSize) {
        this.progress = progress;
        this.current = current;
        this.totalSize = totalSize;
        this.filePath = null;
    }

    /**
     * Finished-file constructor; the counters stay 0 and only the path is meaningful.
     */
    public DownloadManager(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other would mix up the ints and strings on the receiving side.
     */
    protected DownloadManager(Parcel in) {
        progress = in.readInt();
        totalSize = in.readInt();
        current = in.readInt();
        totalFile = in.readInt();
        currentIndex = in.readInt();
        filePath = in.readString();
        id = in.readString();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotalFile() {
        return totalFile;
    }

    public void setTotalFile(int totalFile) {
        this.totalFile = totalFile;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeInt(totalSize);
        dest.writeInt(current);
        dest.writeInt(totalFile);
        dest.writeInt(currentIndex);
        dest.writeString(filePath);
        dest.writeString(id);
    }
}
