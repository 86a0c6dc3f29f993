/*
 * Drives the group chat screen in stages: wait for the first successful sign-in, subscribe to the
 * live member list, load the latest page once that list first arrives, then stream each newer
 * message to the view. The fields user, users, oldestKey and loadingOldMessages are shared across
 * these callbacks. Pulls for older pages and sends also use them, and they do nothing until a user
 * is known.
 */
package com.chat.presenterimpl;

import android.app.Activity;

import com.chat.model.Authentication;
import com.chat.model.Chat;
import com.chat.model.Message;
import com.chat.model.User;
import com.chat.model.Users;
import com.chat.presenter.GroupChatPresenter;
import com.chat.service.GlobalService;
import com.chat.service.LoginService;
import com.chat.service.UserService;
import com.chat.view.GroupChatView;

import java.util.List;

public class GroupChatPresenterImpl implements GroupChatPresenter {
    /**
     * Messages per page, both for the first load and for each older page.
     */
    private static final int PAGE_SIZE = 20;

    private final GroupChatView groupChatView;
    private final LoginService loginService;
    private final GlobalService globalService;
    private final UserService userService;
    private User user;
    private Users users;
    /**
     * Key of the oldest message shown; null while there is nothing older to load.
     */
    private String oldestKey;
    /**
     * Set while an older page is in flight, so repeated pulls do not start duplicate reads.
     */
    private boolean loadingOldMessages;

    /**
     * The database calls back on the main thread, so the activity is not needed here.
     */
    public GroupChatPresenterImpl(Activity activity, GroupChatView groupChatView, LoginService loginService, GlobalService globalService, UserService userService) {
        this.groupChatView = groupChatView;
        this.loginService = loginService;
        this.globalService = globalService;
        this.userService = userService;
    }

    @Override
    public void display() {
        // takeFirst completes after the first successful Authentication, so a later sign-in does
        // not start a second user and message subscription.
        loginService.listenToAuthentication()
                .takeFirst(Authentication::isSuccess)
                .subscribe(authentication -> {
                    user = authentication.getUser();
                    userService.getAllUsers().subscribe(this::onUsers);
                });
    }

    /**
     * The first list of users starts the chat; later ones name the senders of new messages.
     */
    private void onUsers(Users users) {
        // users stays non-null once set, so the latest page is requested only on the first
        // emission.
        boolean first = this.users == null;
        this.users = users;
        if (first) {
            globalService.getLatestMessages(PAGE_SIZE).subscribe(this::onLatestMessages);
        }
    }

    private void onLatestMessages(Chat chat) {
        List<Message> messages = chat.getMessages();
        // For an empty chat, a null oldestKey makes older-page pulls return at once, and a null
        // newestKey lets every incoming message through.
        oldestKey = messages.isEmpty() ? null : messages.get(0).getKey();
        String newestKey = messages.isEmpty() ? null : messages.get(messages.size() - 1).getKey();
        groupChatView.display(chat, users, user);
        // The live stream starts after the page is shown. Only keys greater than newestKey pass,
        // so the page's last message is not appended twice.
        globalService.getMessagesAfter(newestKey)
                .subscribe(message -> groupChatView.addToDisplay(message, users.getUser(message.getUid()), user));
    }

    @Override
    public void onPullMessages() {
        if (oldestKey == null || loadingOldMessages) {
            return;
        }
        loadingOldMessages = true;
        // The page before excludes oldestKey itself. With keys k1 to k40 and oldestKey k21, it
        // returns k1 to k20, and oldestKey becomes k1.
        globalService.getMessagesBefore(oldestKey, PAGE_SIZE).subscribe(chat -> {
            loadingOldMessages = false;
            List<Message> messages = chat.getMessages();
            // An empty page means nothing older exists, so oldestKey becomes null and later pulls
            // stop at the first check.
            oldestKey = messages.isEmpty() ? null : messages.get(0).getKey();
            if (!messages.isEmpty()) {
                groupChatView.displayOldMessages(chat, users, user);
            }
        });
    }

    @Override
    public void onSubmitMessage(String text) {
        // Nothing is sent before sign-in, and the text is stored untrimmed.
        if (user != null && !text.trim().isEmpty()) {
            globalService.sendMessage(new Message(user.getUid(), text, Message.TYPE_TEXT, null));
        }
    }

    @Override
    public void onSubmitTrack(String title, String type, String json) {
        // Unlike a text message, the title is not checked for blanks.
        if (user != null) {
            globalService.sendMessage(new Message(user.getUid(), title, type, json));
        }
    }
}
