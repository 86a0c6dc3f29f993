/*
 * Keeps two parallel lists, messages and their senders, at matching indexes, and binds each row to
 * a text or track layout by message type. update replaces everything, add(Message, ...) appends
 * one row at the bottom, and add(Chat, ...) prepends an older page. Each of these stores the
 * signed-in user that tells own messages apart and sends the matching RecyclerView change notice.
 * A sender is resolved when its message is added, not when the row is bound.
 */
package com.chat.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.model.Chat;
import com.chat.model.Message;
import com.chat.model.User;
import com.chat.model.Users;
import com.cysaro.anime.music.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat rows, oldest first: a text, or a shared song. The signed-in user's own messages sit on the
 * right in green, others' on the left in white under the sender's name.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    /**
     * Adapter view types, separate from Message's string type constants; getItemViewType maps
     * those strings onto these.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_MUSIC = 1;
    private final LayoutInflater inflater;
    private final List<Message> messages = new ArrayList<>();
    /**
     * Same length and order as messages. An entry is null when the uid has no user record.
     */
    private final List<User> senders = new ArrayList<>();
    /**
     * The signed-in user from the last update or add call. While it is null, every row renders as
     * someone else's.
     */
    private User user;

    public MessageAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void update(Chat chat, Users users, User user) {
        messages.clear();
        senders.clear();
        insertOnTop(chat, users);
        this.user = user;
        notifyDataSetChanged();
    }

    public void add(Message message, User sender, User user) {
        messages.add(message);
        senders.add(sender);
        this.user = user;
        // The new row's position is the last index, e.g. 20 after appending to 20 rows.
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * Adds an older page on top.
     */
    public void add(Chat chat, Users users, User user) {
        insertOnTop(chat, users);
        this.user = user;
        // The page now fills positions 0 to size-1, so that range is announced and the existing
        // rows shift down by the page size.
        notifyItemRangeInserted(0, chat.getMessages().size());
    }

    /**
     * Inserting each page element at its own index i keeps the page oldest-first above the
     * existing rows. With rows [c, d] and page [a, b], a goes to 0 giving [a, c, d], then b goes
     * to 1 giving [a, b, c, d].
     */
    private void insertOnTop(Chat chat, Users users) {
        List<Message> page = chat.getMessages();
        for (int i = 0; i < page.size(); i++) {
            messages.add(i, page.get(i));
            senders.add(i, users.getUser(page.get(i).getUid()));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than music, including null, renders as text.
        return Message.TYPE_MUSIC.equals(messages.get(position).getType()) ? TYPE_MUSIC : TYPE_TEXT;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MUSIC ? R.layout.chat_item_track : R.layout.chat_item_message;
        return new MessageViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.bind(messages.get(position), senders.get(position), user);
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout row;
        private final View bubble;
        private final TextView senderText;
        private final TextView messageText;

        MessageViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a LinearLayout, because its gravity is what pushes
            // the bubble to the left or right.
            row = (LinearLayout) itemView;
            bubble = itemView.findViewById(R.id.messageBubble);
            senderText = itemView.findViewById(R.id.messageSender);
            messageText = itemView.findViewById(R.id.messageText);
        }

        void bind(Message message, User sender, User user) {
            boolean own = user != null && user.getUid().equals(message.getUid());
            row.setGravity(own ? Gravity.END : Gravity.START);
            bubble.setBackgroundColor(own ? 0xFFDCF8C6 : Color.WHITE);
            // Others' rows show the sender's name, or an empty label when the sender is unknown or
            // has no name.
            senderText.setText(own ? "You" : sender != null && sender.getName() != null ? sender.getName() : "");
            messageText.setText(Message.TYPE_MUSIC.equals(message.getType()) ? trackTitle(message) : message.getText());
        }

        /**
         * The title in the shared track's JSON, else the message text.
         */
        private static String trackTitle(Message message) {
            // A missing track, or one without a title field, falls back to the message text, which
            // for a shared song also holds the title.
            JsonObject track = message.getTrack() == null ? null : new Gson().fromJson(message.getTrack(), JsonObject.class);
            return track != null && track.has("title") ? track.get("title").getAsString() : message.getText();
        }
    }
}
