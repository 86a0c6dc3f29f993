/*
 * Pairs a display string with an int icon; toString returns just the text.
 */
package com.music.wallpaper.model;

public class DialogItem {
    public final String text;
    public final int icon;

    public DialogItem(String text, Integer icon) {
        this.text = text;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return text;
    }
}
