/*
 * Holds fourteen String fields for one feature entry and moves them across Android Parcels. The
 * protected constructor rebuilds an instance by reading the fields in exactly the order
 * writeToParcel writes them, and CREATOR exposes that constructor to the framework. The getters
 * and setters read and replace single fields. Every value, including the counts and the is_
 * fields, is kept as text, so any numeric or boolean use needs parsing by the caller.
 */
package com.music.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Feature implements Parcelable {
    /**
     * Fields stay null until a setter runs or a Parcel supplies them; readString returns null for
     * a null that writeString stored.
     */
    private String id;
    private String name;
    private String thumbnail;
    private String is_featured;
    private String order;
    private String to_sc_playlist_url;
    private String from_sc_playlist_url;
    private String sc_playlist_id;
    private String is_best_playlist;
    private String is_new;
    private String favoritings_count;
    private String playback_count;
    private String created;
    private String modified;

    /**
     * Each readString consumes the next string in the Parcel, so this sequence must mirror
     * writeToParcel field for field; inserting, dropping or reordering one on either side shifts
     * every later value into the wrong field.
     */
    protected Feature(Parcel in) {
        id = in.readString();
        name = in.readString();
        thumbnail = in.readString();
        is_featured = in.readString();
        order = in.readString();
        to_sc_playlist_url = in.readString();
        from_sc_playlist_url = in.readString();
        sc_playlist_id = in.readString();
        is_best_playlist = in.readString();
        is_new = in.readString();
        favoritings_count = in.readString();
        playback_count = in.readString();
        created = in.readString();
        modified = in.readString();
    }

    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild a Feature and
     * newArray to size arrays of them, whose slots start null.
     */
    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getTo_sc_playlist_url() {
        return to_sc_playlist_url;
    }

    public void setTo_sc_playlist_url(String to_sc_playlist_url) {
        this.to_sc_playlist_url = to_sc_playlist_url;
    }

    public String getFrom_sc_playlist_url() {
        return from_sc_playlist_url;
    }

    public void setFrom_sc_playlist_url(String from_sc_playlist_url) {
        this.from_sc_playlist_url = from_sc_playlist_url;
    }

    public String getSc_playlist_id() {
        return sc_playlist_id;
    }

    public void setSc_playlist_id(String sc_playlist_id) {
        this.sc_playlist_id = sc_playlist_id;
    }

    public String getIs_best_playlist() {
        return is_best_playlist;
    }

    public void setIs_best_playlist(String is_best_playlist) {
        this.is_best_playlist = is_best_playlist;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    /**
     * The count comes back as a String; converting it, for example with Integer.parseInt, throws
     * on null or non-numeric text.
     */
    public String getFavoritings_count() {
        return favoritings_count;
    }

    public void setFavoritings_count(String favoritings_count) {
        this.favoritings_count = favoritings_count;
    }

    public String getPlayback_count() {
        return playback_count;
    }

    public void setPlayback_count(String playback_count) {
        this.playback_count = playback_count;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fourteen fields in declaration order; flags goes unused since every field is a
     * plain String, and null fields are written as null markers that the constructor reads back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(thumbnail);
        dest.writeString(is_featured);
        dest.writeString(order);
        dest.writeString(to_sc_playlist_url);
        dest.writeString(from_sc_playlist_url);
        dest.writeString(sc_playlist_id);
        dest.writeString(is_best_playlist);
        dest.writeString(is_new);
        dest.writeString(favoritings_count);
        dest.writeString(playback_count);
        dest.writeString(created);
        dest.writeString(modified);
    }
}
