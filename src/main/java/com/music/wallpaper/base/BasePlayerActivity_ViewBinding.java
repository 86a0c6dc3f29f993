/*
 * Connects a BasePlayerActivity to the views of its player screen. The constructor finds each
 * required view by id, stores it in the activity's fields, and attaches click listeners that call
 * the activity's handler methods. Eight clickable views are also kept in this object's own fields,
 * so that unbind can remove their listeners later. Call unbind once only: it nulls the activity's
 * view fields, and a second call throws.
 */
package com.music.wallpaper.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class BasePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live. unbind uses it as its already-cleared marker.
   */
  private BasePlayerActivity target;

  /**
   * The clickable views are held here as well as in the activity, so unbind can still reach them
   * after it has nulled the activity's fields. addPlaylistView exists only here.
   */
  private View playView;

  private View playlistView;

  private View nextView;

  private View previousView;

  private View repeatView;

  private View shuffleView;

  private View favoriteView;

  private View addPlaylistView;

  public BasePlayerActivity_ViewBinding(BasePlayerActivity target) {
    // The decor view is the search root, so every id must already be in the activity's content
    // hierarchy. Otherwise the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public BasePlayerActivity_ViewBinding(final BasePlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // missing. A layout without btnPlay therefore fails here rather than later with a null
    // pointer.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onBtnPlay'");
    // castView throws if the found view is not an ImageView. The same check applies to each
    // castView call below with its own type.
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    playView = view;
    // The debouncing listener drops a repeat click that arrives before it resets. A quick double
    // tap therefore calls onBtnPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures target. This is why unbind must remove the listeners,
        // not only null the fields.
        target.onBtnPlay();
      }
    });
    // This view is bound without a listener, so it is not kept in this object. unbind only nulls
    // the activity field.
    target.imgPlaylist = Utils.findRequiredViewAsType(source, R.id.imgPlaylist, "field 'imgPlaylist'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnPlaylist, "field 'btnPlaylist' and method 'onBtnPlaylist'");
    target.btnPlaylist = Utils.castView(view, R.id.btnPlaylist, "field 'btnPlaylist'", RelativeLayout.class);
    playlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onBtnNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrevious, "field 'btnPrevious' and method 'onBtnPrevious'");
    target.btnPrevious = Utils.castView(view, R.id.btnPrevious, "field 'btnPrevious'", ImageButton.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRepeat, "field 'btnRepeat' and method 'onBtnRepeat'");
    target.btnRepeat = Utils.castView(view, R.id.btnRepeat, "field 'btnRepeat'", ImageButton.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShuffle, "field 'btnShuffle' and method 'onBtnShuffle'");
    target.btnShuffle = Utils.castView(view, R.id.btnShuffle, "field 'btnShuffle'", ImageButton.class);
    shuffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnShuffle();
      }
    });
    // This is also display-only, like imgPlaylist: there is no listener and no copy here.
    target.imgFavorite = Utils.findRequiredViewAsType(source, R.id.imgFavorite, "field 'imgFavorite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnFavorite, "field 'btnFavorite' and method 'onBtnFavorite'");
    target.btnFavorite = Utils.castView(view, R.id.btnFavorite, "field 'btnFavorite'", RelativeLayout.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnFavorite();
      }
    });
    // These views are assigned only. No seek or change listener is set in this binding.
    target.songProgressBar = Utils.findRequiredViewAsType(source, R.id.songProgressBar, "field 'songProgressBar'", SeekBar.class);
    target.tvTrackTitle = Utils.findRequiredViewAsType(source, R.id.tvTrackTitle, "field 'tvTrackTitle'", TextView.class);
    target.tvTrackCurrentDuration = Utils.findRequiredViewAsType(source, R.id.tvTrackCurrentDuration, "field 'tvTrackCurrentDuration'", TextView.class);
    target.tvTrackTotalDuration = Utils.findRequiredViewAsType(source, R.id.tvTrackTotalDuration, "field 'tvTrackTotalDuration'", TextView.class);
    target.artworkUrl = Utils.findRequiredViewAsType(source, R.id.artworkUrl, "field 'artworkUrl'", ImageView.class);
    target.progressBarPlayer = Utils.findRequiredViewAsType(source, R.id.progressBarPlayer, "field 'progressBarPlayer'", ProgressBar.class);
    target.layoutAdview = Utils.findRequiredViewAsType(source, R.id.layoutAdview, "field 'layoutAdview'", LinearLayout.class);
    // btnAddPlaylist has no activity field. Only its click handler is bound, so this object is the
    // only holder of the view.
    addPlaylistView = Utils.findRequiredView(source, R.id.btnAddPlaylist, "method 'clickAddPlayList'");
    addPlaylistView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAddPlayList();
      }
    });
  }

  @Override
  public void unbind() {
    BasePlayerActivity target = this.target;
    // A second unbind, or one after the target is gone, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the cleanup means any later call hits the guard above.
    this.target = null;

    // After this point, activity code that reads these fields gets null. Any use after unbind must
    // check for that.
    target.btnPlay = null;
    target.imgPlaylist = null;
    target.btnPlaylist = null;
    target.btnNext = null;
    target.btnPrevious = null;
    target.btnRepeat = null;
    target.btnShuffle = null;
    target.imgFavorite = null;
    target.btnFavorite = null;
    target.songProgressBar = null;
    target.tvTrackTitle = null;
    target.tvTrackCurrentDuration = null;
    target.tvTrackTotalDuration = null;
    target.artworkUrl = null;
    target.progressBarPlayer = null;
    target.layoutAdview = null;

    // Removing each listener breaks the view-to-listener-to-activity reference chain before the
    // local reference is dropped.
    playView.setOnClickListener(null);
    playView = null;
    playlistView.setOnClickListener(null);
    playlistView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    shuffleView.setOnClickListener(null);
    shuffleView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    // addPlaylistView is cleared the same way, even though the activity never held it.
    addPlaylistView.setOnClickListener(null);
    addPlaylistView = null;
  }
}
