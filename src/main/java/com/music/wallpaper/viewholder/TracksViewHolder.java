/*
 * Binds one Track to a list row and runs the row's options sheet. bindTo fills in the artwork,
 * title, rank and formatted counts, colours the rank for places one to three, and points the row's
 * setting button at a bottom sheet for that track. The sheet offers favorite, add-to-playlist and
 * share actions. When the holder's type is "favorite" or "track-my-playlist", the sheet uses a
 * second layout that adds a delete action. Favorites and playlist tracks are written through the
 * three database helpers built in the constructor, and each delete is posted on the default
 * EventBus under the tag DoneDeleteFavorite or DoneDeleteTrackMyPlaylist.
 */
package com.music.wallpaper.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ShareCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.music.wallpaper.helper.database.FavoriteHelperV2;
import com.music.wallpaper.helper.database.MyTrackPlaylistHelperV2;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.helper.sqlite.DataUtil;
import com.music.wallpaper.helper.sqlite.MyPlaylistHelper;
import com.music.wallpaper.model.DialogItem;
import com.music.wallpaper.model.MyPlaylist;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.util.Constants;
import com.music.wallpaper.util.Util;
import com.squareup.picasso.Picasso;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class TracksViewHolder extends DiverseRecyclerAdapter.ViewHolder<Track> {

    private static final String PREF_NAME_SETTING = "SettingPref";
    Context context;
    @BindView(R.id.artwork_url)
    ImageView artwork_url;

    @BindView(R.id.card_view_inner)
    CardView card_view_inner;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.toDayRank)
    TextView toDayRank;

    @BindView(R.id.playback_count)
    TextView playback_count;

    @BindView(R.id.favorite_count)
    TextView favorite_count;

    @BindView(R.id.setting)
    RelativeLayout setting;

    @BindView(R.id.ranking)
    LinearLayout ranking;


    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    /**
     * Screen kind given by the creator; "favorite" and "track-my-playlist" switch the sheet layout
     * and the delete target, and any other value gets the plain sheet.
     */
    private String type;
    private long mLastClickTime = 0;
    private FavoriteHelperV2 dbFavorite;

    int PRIVATE_MODE_SETTING = 0;
    SharedPreferences prefSetting;
    SharedPreferences.Editor editorSetting;
    private FirebaseAnalytics mFirebaseAnalytics;

    private MyPlaylistHelper myPlaylistHelper;
    private MyTrackPlaylistHelperV2 myTrackPlaylistHelper;
    Activity mActivity;

    /**
     * The context must be an Activity, because the cast below throws ClassCastException otherwise;
     * the share chooser and the playlist_id lookup both depend on that Activity.
     */
    public TracksViewHolder(View itemView, Context context, String type) {
        super(itemView);
        this.context = context;
        // Mode 0 is MODE_PRIVATE; the "SettingPref" file is where shareAction later reads
        // update_url.
        prefSetting = context.getSharedPreferences(PREF_NAME_SETTING, PRIVATE_MODE_SETTING);
        editorSetting = prefSetting.edit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mActivity = (Activity) context;
        this.type = type;
        // Must run before bindTo so that every @BindView field is set; ButterKnife fills them
        // through TracksViewHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
        dbFavorite = new FavoriteHelperV2(context);
        myPlaylistHelper = new MyPlaylistHelper(context);
        myTrackPlaylistHelper = new MyTrackPlaylistHelperV2(context);
    }

    @Override
    protected void bindTo(final Track item) {

        // When the URL is empty Picasso loads nothing, and the image view drops the earlier
        // track's artwork and any pending load.
        if (!TextUtils.isEmpty(item.getArtwork_url())) {
            Picasso.with(context)
                    .load(item.getArtwork_url())
                    .fit()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .into(artwork_url);
        } else {
            Picasso.with(context).cancelRequest(artwork_url);
            artwork_url.setImageResource(R.drawable.loading);
        }

        title.setText(item.getTitle());
        // Concatenating with "" turns the rank into a String, so setText shows the number instead
        // of reading it as a string-resource id.
        toDayRank.setText(item.getToday_rank() + "");
        playback_count.setText(Util.withSuffix(item.getPlayback_count()));
        favorite_count.setText(Util.withSuffix(item.getFavoritings_count()));

        // The listener is replaced on every bind so that a recycled row opens the sheet for its
        // current track, not for the track it showed before.
        setting.setOnClickListener(v -> showBottomSheetReview(item));

        ranking.setVisibility(View.GONE);

        // Only ranks 1, 2 and 3 get their own colours; any other rank, including 0, gets
        // rankDefault, which also resets a colour left on a recycled row.
        if (item.getToday_rank() == 1) {
            toDayRank.setTextColor(
                    context.getResources().getColor(R.color.rankOne));
        } else if (item.getToday_rank() == 2) {
            toDayRank.setTextColor(
                    context.getResources().getColor(R.color.rankTwo));
        } else if (item.getToday_rank() == 3) {
            toDayRank.setTextColor(
                    context.getResources().getColor(R.color.rankThree));
        } else {
            toDayRank.setTextColor(
                    context.getResources().getColor(R.color.rankDefault));
        }

    }

    private void showBottomSheetReview(final Track trackItem) {

        int layoutId = R.layout.bottom_sheet_track;
        // The alternate layout is the one that contains linearLayoutDelete, so the type checks
        // here, below and at the listener must stay in step.
        if (type.equals("favorite") || type.equals("track-my-playlist")) {
            layoutId = R.layout.bottom_sheet_track1;
        }

        PreferencesHelper.getInstance().init(context).getISDownload();

        LayoutInflater inflater = LayoutInflater.from(context);
        final View sheetView = inflater.inflate(layoutId, null);

        TextView title = sheetView.findViewById(R.id.tv_title);
        TextView user = sheetView.findViewById(R.id.tv_user);
        ImageView imgSong = sheetView.findViewById(R.id.imgSong);

        LinearLayout linearLayoutShare = sheetView.findViewById(R.id.linearLayoutShare);
        LinearLayout linearLayoutPlaylist = sheetView.findViewById(R.id.linearLayout_playlist);
        LinearLayout linearLayoutFavorite = sheetView.findViewById(R.id.linearLayout_favorite);

        LinearLayout linearLayoutDelete = null;

        if (type.equals("favorite") || type.equals("track-my-playlist")) {
            linearLayoutDelete = sheetView.findViewById(R.id.linearLayoutDelete);
        }


        // getTitle() is dereferenced here, so the track needs a non-null title; the user line is
        // hidden only when that title is non-empty.
        if (!trackItem.getTitle().isEmpty()) {
            title.setText(trackItem.getTitle());
            user.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(trackItem.getArtwork_url())
                .apply(new RequestOptions().placeholder(R.drawable.loading).error(R.drawable.loading))
                .into(imgSong);

        final BottomSheetDialog dialog = new BottomSheetDialog(context);

        // Each action runs first and then cancels the sheet, so the next dialog or chooser opens
        // after the sheet is closed.
        linearLayoutFavorite.setOnClickListener(view -> {
            actionFavorite(trackItem);
            dialog.cancel();
        });

        linearLayoutPlaylist.setOnClickListener(view -> {
            showDialogAddToPlaylist(trackItem);
            dialog.cancel();
        });

        linearLayoutShare.setOnClickListener(view -> {
            shareAction(trackItem);
            dialog.cancel();
        });


        // linearLayoutDelete is still null for other types, so this guard is what keeps the
        // listener from being set on a missing view.
        if (type.equals("favorite") || type.equals("track-my-playlist")) {
            linearLayoutDelete.setOnClickListener(view -> {
                if (type.equals("favorite")) {
                    deleteFavofite(trackItem);
                } else if (type.equals("track-my-playlist")) {
                    deleteTrackMyPlaylist(trackItem);
                }
                dialog.cancel();
            });
        }

        dialog.setContentView(sheetView);
        dialog.show();
    }


    private void deleteFavofite(Track trackItem) {
        dbFavorite.delete(trackItem.getTrack_id());
        EventBus.getDefault().post(true, "DoneDeleteFavorite");
    }

    private void deleteTrackMyPlaylist(Track trackItem) {
        // The playlist id comes from the hosting Activity's intent extra "playlist_id", and it
        // falls back to 0 when that extra is absent.
        myTrackPlaylistHelper.delete(trackItem.getTrack_id(), mActivity.getIntent().getIntExtra("playlist_id", 0));
        EventBus.getDefault().post(true, "DoneDeleteTrackMyPlaylist");
    }



    private void showDialogAddToPlaylist(final Track trackItem) {
        // Index 0 is always the "Create new playlist" entry, and the playlist at position i of
        // getPlaylists() lands at index i + 1; the click handler relies on this layout.
        final List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem("Create new playlist", R.drawable.ic_add));
        List<MyPlaylist> myPlaylists = myPlaylistHelper.getPlaylists();
        if (myPlaylists.size() > 0) {
            for (MyPlaylist myPlaylist : myPlaylists) {
                items.add(new DialogItem(myPlaylist.getTitle(), R.drawable.bottom_sheet_ic_playlist_add));
            }
        }

        ArrayAdapter<DialogItem> adapter = new ArrayAdapter<DialogItem>(context, android.R.layout.select_dialog_item, android.R.id.text1, items) {
            public View getView(int position, View convertView, ViewGroup parent) {
                //Use super class to create the View
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                //Put the image on the TextView
                tv.setTextSize(15);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, items.get(position).icon, 0);
                //Add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
                tv.setCompoundDrawablePadding(dp5);
                return v;
            }
        };

        new AlertDialog.Builder(context).setTitle("Add to playlist").setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap on row 0 asks for a new name. Any other row passes that row's
                        // text, the playlist title, as the key that moveTrackToPlaylist looks up.
                        if (which == 0) {
                            showDialogCreateNewPlaylist(trackItem);
                        } else {
                            moveTrackToPlaylist(true, items.get(which).text, trackItem);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }

                }).show();

    }



    private void showDialogCreateNewPlaylist(final Track trackItem) {
        View mView = LayoutInflater.from(context).inflate(R.layout.favorite_input_dialog_box, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);

        alertDialogBuilderUserInput.setView(mView);

        final EditText userInputDialogEditText = mView.findViewById(R.id.userInputDialog);
        // With cancelable off, back presses and outside taps don't close the dialog; only Done or
        // Cancel do. Done passes the text exactly as typed, including an empty string.
        alertDialogBuilderUserInput.setCancelable(false).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        String playlistName = userInputDialogEditText.getText().toString();
                        createPlaylist(playlistName, trackItem);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                    }
                });

        alertDialogBuilderUserInput.show();

    }


    /**
     * The title is the uniqueness key. A new playlist starts with this track's artwork and
     * playback count, and a title that already exists only shows a toast without adding the track.
     */
    private void createPlaylist(String playlistName, Track track) {
        boolean isExist = myPlaylistHelper.isPlaylistExist(playlistName);
        MyPlaylist myPlaylist = new MyPlaylist();
        myPlaylist.setTitle(playlistName);
        myPlaylist.setArtwork_url(track.getArtwork_url());
        myPlaylist.setPlayback_count(track.getPlayback_count());
        myPlaylist.setTime(Util.getTimeStamp());

        if (!isExist) {
            myPlaylistHelper.create(myPlaylist);
            // isUpdate is false because the playlist was just created with this track's artwork
            // and count, so summing again would count the track twice.
            moveTrackToPlaylist(false, playlistName, track);
        } else {
            Toast.makeText(context, "This playlist is exists", Toast.LENGTH_LONG).show();
        }
    }



    private void moveTrackToPlaylist(boolean isUpdate, String playListName, Track track) {

        // The toast appears before any database work and whether or not the track was already in
        // the playlist.
        Toast.makeText(context, "Added to playlist " + playListName, Toast.LENGTH_LONG).show();

        MyPlaylist myPlaylist = myPlaylistHelper.getPlaylist(playListName);
        int playListID = myPlaylist.getId();

        // For an existing playlist, the artwork is replaced with this track's artwork and the
        // counts are added together. For example, a playlist at 1000 plays plus a track at 250 is
        // stored as 1250.
        if (isUpdate) {
            boolean isExist = myPlaylistHelper.isPlaylistExist(playListName);
            MyPlaylist myPlaylist1 = new MyPlaylist();
            myPlaylist1.setId(playListID);
            myPlaylist1.setTitle(playListName);
            myPlaylist1.setArtwork_url(track.getArtwork_url());
            myPlaylist1.setPlayback_count(myPlaylist.getPlayback_count() + track.getPlayback_count());
            myPlaylist1.setTime(Util.getTimeStamp());
            if (isExist) {
                myPlaylistHelper.update(myPlaylist1);
            }
        }


        // This is an upsert keyed on the track's getId() and the playlist id: a missing pair is
        // inserted and an existing pair is overwritten with the fresh copy from DataUtil.
        boolean isTrackExist = myTrackPlaylistHelper.isTrackExist(track.getId(), playListID);
        Track track1 = DataUtil.createTrackPlaylist(track);

        if (!isTrackExist) {
            myTrackPlaylistHelper.create(track1, playListID);
        } else {
            myTrackPlaylistHelper.update(track1, playListID);
        }
    }


    /**
     * The "Favorited" toast shows first, then the favorite row keyed on getId() is inserted if
     * absent or overwritten if present, so repeated taps never add a second row.
     */
    private void actionFavorite(Track trackItem) {
        Toast.makeText(context, "Favorited", Toast.LENGTH_LONG).show();
        boolean isExist = dbFavorite.isTrackExist(trackItem.getId());
        Track track = DataUtil.createFavorite(trackItem);
        if (!isExist) {
            dbFavorite.create(track);
        } else {
            dbFavorite.update(track);
        }
    }


    /**
     * Looks for "<title>.mp3" directly inside the public external directory named by
     * Constants.PATH_MP3; a track titled "Opening" maps to ".../Opening.mp3".
     */
    private boolean isDownloaded(final Track trackItem) {

        String nameMP3 = trackItem.getTitle() + ".mp3";
        File file = new File(Environment.getExternalStoragePublicDirectory(Constants.PATH_MP3) + "/" + nameMP3);
        if (file.exists()) {
            return true;
        } else {
            return false;

        }

    }

    private void shareAction(final Track trackItem) {

        // If update_url was never stored, nothing follows the fixed message text.
        String update_url = prefSetting.getString("update_url", "");

        ShareCompat.IntentBuilder.from((Activity) context)
                .setType("text/plain")
                .setChooserTitle(trackItem.getTitle())
                .setText("I found a great Anime music app in Google Play. Try it! " + update_url)
                .startChooser();
    }
}
