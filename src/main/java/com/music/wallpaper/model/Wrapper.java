package com.music.wallpaper.model;

import java.util.ArrayList;

/**
 * One item of the track lookup reply: its media lists the available transcodings.
 */
public class Wrapper {
    private Media media;

    public Media getMedia() {
        return media;
    }

    public static class Media {
        private ArrayList<Transcoding> transcodings;

        public ArrayList<Transcoding> getTranscodings() {
            return transcodings;
        }
    }
}
