package com.chat.presenter;

public interface GroupChatPresenter {
    /**
     * Shows the latest page once a user is signed in (now or later), then each new message.
     */
    void display();

    /**
     * Loads the page before the oldest message shown.
     */
    void onPullMessages();

    /**
     * Sends a text; blank text is not sent.
     */
    void onSubmitMessage(String text);

    /**
     * Shares a song: its title, the message type and the track as JSON.
     */
    void onSubmitTrack(String title, String type, String json);
}
