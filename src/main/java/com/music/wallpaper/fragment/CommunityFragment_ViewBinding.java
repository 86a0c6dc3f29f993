/*
 * Links CommunityFragment's @BindView fields and @OnClick methods to the views of its inflated
 * layout, and undoes that link in unbind. The constructor looks up each required view by id, casts
 * it to the field's type, and sets debounced click listeners on chatMusic, btnSetBGChat and
 * btnLoginGoogle that call the fragment. The three clickable views are kept in fields so unbind
 * can remove their listeners.
 */
package com.music.wallpaper.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  private View loginGoogleView;

  private View setBGChatView;

  private View chatMusicView;

  /**
   * Each required lookup throws if the id is missing from the layout or the view has a different
   * type, and the message names the field or method involved.
   */
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    target.loginView = Utils.findRequiredViewAsType(source, R.id.loginView, "field 'loginView'", RelativeLayout.class);
    target.chatView = Utils.findRequiredViewAsType(source, R.id.chatView, "field 'chatView'", RelativeLayout.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEditText, "field 'messageEditText'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'sendButton'", ImageButton.class);
    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.messageRecyclerView, "field 'messageRecyclerView'", RecyclerView.class);
    // One lookup serves both the chatMusic field and its click method, so the view is found first
    // and then cast.
    view = Utils.findRequiredView(source, R.id.chatMusic, "field 'chatMusic' and method 'onChatMusic'");
    target.chatMusic = Utils.castView(view, R.id.chatMusic, "field 'chatMusic'", ImageButton.class);
    chatMusicView = view;
    // The debouncing listener filters out rapid repeat clicks before it calls the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetBGChat, "field 'btnSetBGChat' and method 'onSetBGChat'");
    target.btnSetBGChat = Utils.castView(view, R.id.btnSetBGChat, "field 'btnSetBGChat'", ImageButton.class);
    setBGChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetBGChat();
      }
    });
    target.chatViewMain = Utils.findRequiredViewAsType(source, R.id.chatViewMain, "field 'chatViewMain'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.backgroundChat = Utils.findRequiredViewAsType(source, R.id.backgroundChat, "field 'backgroundChat'", ImageView.class);
    // btnLoginGoogle has no field in the fragment, only a click method, so loginGoogleView is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.btnLoginGoogle, "method 'onLoginGoogle'");
    loginGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginGoogle();
      }
    });
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they no longer hold the destroyed layout.
    target.loginView = null;
    target.chatView = null;
    target.messageEditText = null;
    target.sendButton = null;
    target.messageRecyclerView = null;
    target.chatMusic = null;
    target.btnSetBGChat = null;
    target.chatViewMain = null;
    target.progressBar = null;
    target.backgroundChat = null;

    // Removes each click listener, since every listener holds the fragment as target.
    chatMusicView.setOnClickListener(null);
    chatMusicView = null;
    setBGChatView.setOnClickListener(null);
    setBGChatView = null;
    loginGoogleView.setOnClickListener(null);
    loginGoogleView = null;
  }
}
