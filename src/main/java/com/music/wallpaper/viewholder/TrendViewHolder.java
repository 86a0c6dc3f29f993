/*
 * Binds one ranked track to a list row and runs the action menu for that track. The constructor
 * stores the host context, the SettingPref preferences and three database helpers. bindTo fills
 * the row's texts and artwork and wires the settings button to showBottomSheetReview. That bottom
 * sheet offers favoriting, adding to a playlist and sharing, plus deleting for the "favorite" and
 * "track-my-playlist" list types. The playlist path runs showDialogAddToPlaylist, then
 * showDialogCreateNewPlaylist and createPlaylist when a new playlist is made, and ends in
 * moveTrackToPlaylist, which writes the track row under the playlist id; deletions post tagged
 * EventBus events after the database write.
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

/**
 * Row holder for Track items in a DiverseRecyclerAdapter; the type string given at construction
 * decides which bottom-sheet layout opens and which table a delete touches.
 */
public class TrendViewHolder extends DiverseRecyclerAdapter.ViewHolder<Track> {
    @BindView(R.id.artwork_url)
    ImageView artwork_url;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toDayRank)
    TextView toDayRank;
    @BindView(R.id.playback_count)
    TextView playback_count;
    @BindView(R.id.favorite_count)
    TextView favorite_count;
    /**
     * Tapping setting opens the action bottom sheet for the track bound most recently; ranking
     * wraps the rank badge and is made visible on every bind.
     */
    @BindView(R.id.setting)
    RelativeLayout setting;
    @BindView(R.id.ranking)
    LinearLayout ranking;
    @BindView(R.id.card_view_inner)
    CardView card_view_inner;

    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private FavoriteHelperV2 dbFavorite;
    private MyPlaylistHelper myPlaylistHelper;
    private MyTrackPlaylistHelperV2 myTrackPlaylistHelper;
    private long mLastClickTime = 0;
    private static final String PREF_NAME_SETTING = "SettingPref";
    /**
     * 0 is the value of Context.MODE_PRIVATE, so SettingPref is opened as a file private to the
     * app.
     */
    int PRIVATE_MODE_SETTING = 0;
    /**
     * Must be an Activity: the constructor casts it to one, and shareAction starts the chooser
     * from it.
     */
    Context context;
    SharedPreferences prefSetting;
    SharedPreferences.Editor editorSetting;
    Activity mActivity;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Compared by equals against "favorite" and "track-my-playlist" each time the sheet opens, so
     * it must not be null; any other value gets the plain layout with no delete entry.
     */
    private String type;


    public TrendViewHolder(View itemView, Context context, String type) {
        super(itemView);
        this.context = context;
        prefSetting = context.getSharedPreferences(PREF_NAME_SETTING, PRIVATE_MODE_SETTING);
        editorSetting = prefSetting.edit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mActivity = (Activity) context;
        this.type = type;
        ButterKnife.bind(this, itemView);
        dbFavorite = new FavoriteHelperV2(context);
        myPlaylistHelper = new MyPlaylistHelper(context);
        myTrackPlaylistHelper = new MyTrackPlaylistHelperV2(context);
    }

    /**
     * Runs for each track shown in this row, including after the row is recycled, so each path
     * sets every view: artwork is either loaded or reset, and the rank colour is chosen in all
     * four branches.
     */
    @Override
    protected void bindTo(Track model) {
        // With a null or empty artwork URL no load is started. A recycled row then drops the
        // image its previous track set and any pending load.
        if (!TextUtils.isEmpty(model.getArtwork_url())){
            Picasso.with(context)
                    .load(model.getArtwork_url())
                    .fit()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .into(artwork_url);
        } else {
            Picasso.with(context).cancelRequest(artwork_url);
            artwork_url.setImageResource(R.drawable.loading);
        }
        title.setText(model.getTitle());
        // Ranks below 10 get a leading zero so the badge keeps two digits, e.g. rank 7 shows as
        // "07" while rank 12 stays "12".
        String rankText = String.valueOf(model.getToday_rank());
        if(model.getToday_rank() < 10){
            rankText = "0"+rankText;
        }
        toDayRank.setText(rankText);
        playback_count.setText(Util.withSuffix(model.getPlayback_count()));
        favorite_count.setText(Util.withSuffix(model.getFavoritings_count()));

        // The lambda captures this bind's model, and a later bind replaces the listener, so the
        // sheet always acts on the track the row currently shows.
        setting.setOnClickListener(v -> {
            showBottomSheetReview(model);
        });

        ranking.setVisibility(View.VISIBLE);
        // Ranks 1 to 3 get their own colours; every other rank resets to rankDefault so a recycled
        // row does not keep a top-three colour.
        if(model.getToday_rank() == 1){
            toDayRank.setTextColor(context.getResources().getColor(R.color.rankOne));
        }else if(model.getToday_rank() == 2){
            toDayRank.setTextColor(context.getResources().getColor(R.color.rankTwo));
        }else if(model.getToday_rank() == 3){
            toDayRank.setTextColor((context.getResources().getColor(R.color.rankThree)));
        }else {
            toDayRank.setTextColor((context.getResources().getColor(R.color.rankDefault)));
        }
    }

    /**
     * Builds a new BottomSheetDialog on each open. Only bottom_sheet_track1, used by the two
     * listed types, is searched for linearLayoutDelete; for any other type the handle stays null
     * and no delete listener is attached. Each action runs its handler and then cancels the sheet.
     */
    private void showBottomSheetReview(Track model) {
        int layout = R.layout.bottom_sheet_track;
        if (type.equals("favorite") || type.equals("track-my-playlist")) {
            layout = R.layout.bottom_sheet_track1;
        }
        PreferencesHelper prefHelper = PreferencesHelper.getInstance().init(context);
        prefHelper.getISDownload();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with a null parent because the view is handed to the dialog through
        // setContentView below.
        View sheetView = layoutInflater.inflate(layout, null);
        TextView tvTitle = sheetView.findViewById(R.id.tv_title);
        TextView tvUser = sheetView.findViewById(R.id.tv_user);
        ImageView imageView = sheetView.findViewById(R.id.imgSong);
        LinearLayout linearLayoutShare = sheetView.findViewById(R.id.linearLayoutShare);
        LinearLayout linearLayoutPlayList = sheetView.findViewById(R.id.linearLayout_playlist);
        LinearLayout linearLayoutFavorite = sheetView.findViewById(R.id.linearLayout_favorite);
        LinearLayout linearLayoutDelete = null;
        if (type.equals("favorite") || type.equals("track-my-playlist")) {
            linearLayoutDelete = sheetView.findViewById(R.id.linearLayoutDelete);
        }
        // getTitle must not be null here; with an empty title the title and user views keep their
        // inflated content.
        if(!model.getTitle().isEmpty()){
            tvTitle.setText(model.getTitle());
            tvUser.setVisibility(View.GONE);
        }
        // The sheet thumbnail loads without the empty-URL check that bindTo makes, relying on the
        // error drawable instead.
        Glide.with(context).load(model.getArtwork_url())
                .apply(new RequestOptions().placeholder(R.drawable.loading).error(R.drawable.loading))
                .into(imageView);

        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        linearLayoutFavorite.setOnClickListener(view1 -> {
            actionFavorite(model);
            mBottomSheetDialog.cancel();
        });

        linearLayoutPlayList.setOnClickListener(view1 -> {
            showDialogAddToPlaylist(model);
            mBottomSheetDialog.cancel();
        });

        linearLayoutShare.setOnClickListener(view1 -> {
            shareAction(model);
            mBottomSheetDialog.cancel();
        });
        // Set only for the two types checked above; the inner branch repeats the type check to
        // pick the table to delete from.
        if(linearLayoutDelete != null){
            linearLayoutDelete.setOnClickListener(view1 -> {
                if (type.equals("favorite")) {
                    deleteFavofite(model);
                } else if (type.equals("track-my-playlist")) {
                    deleteTrackMyPlaylist(model);
                }
                mBottomSheetDialog.cancel();
            });
        }

        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    /**
     * Deletes the favorite by track_id, then posts true under the tag "DoneDeleteFavorite" on the
     * default EventBus for subscribers of that tag.
     */
    private void deleteFavofite(Track model) {
        dbFavorite.delete(model.getTrack_id());
        EventBus.getDefault().post(true, "DoneDeleteFavorite");
    }

    /**
     * Deletes by track_id alone, then posts true under the tag "DoneDeleteTrackMyPlaylist" on the
     * default EventBus.
     */
    private void deleteTrackMyPlaylist(Track model) {
        myTrackPlaylistHelper.delete(model.getTrack_id());
        EventBus.getDefault().post(true, "DoneDeleteTrackMyPlaylist");
    }

    /**
     * Row 0 is always "Create new playlist" and the rows after it follow the order of
     * getPlaylists, so a tap at position which maps to that playlist's title; e.g. with playlists
     * [Chill, Gym], which = 2 adds to Gym. With no saved playlists only the create row appears.
     */
    private void showDialogAddToPlaylist(Track trackItem) {
        final List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem("Create new playlist", R.drawable.ic_add));
        final ArrayList<MyPlaylist> playlistArrayList = new ArrayList<>();
        playlistArrayList.addAll(myPlaylistHelper.getPlaylists());
        int count = playlistArrayList.size();
        if(count > 0){
            for (MyPlaylist myPlaylist: playlistArrayList){
                items.add(new DialogItem(myPlaylist.getTitle(), R.drawable.bottom_sheet_ic_playlist_add));
            }
        }

        ArrayAdapter<DialogItem> adapter = new ArrayAdapter<DialogItem>(context,
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextSize(15);
                //Put the image on the TextView
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, items.get(position).icon, 0);

                //Add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
                // Adding 0.5f before the int cast rounds to the nearest pixel: at density 2.75, 5
                // * 2.75 + 0.5 = 14.25, giving 14 px.
                textView.setCompoundDrawablePadding(dp5);

                return view;
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("Add to playlist")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            showDialogCreateNewPlaylist(trackItem);
                        } else {
                            // isUpdate is true because the chosen playlist already exists, so its
                            // artwork and playback total are rewritten as well.
                            moveTrackToPlaylist(true, items.get(which).text, trackItem);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    /**
     * Not cancelable, so a back press or an outside tap does not close it, only Done or Cancel.
     * Done passes the raw text, empty names included, to createPlaylist.
     */
    private void showDialogCreateNewPlaylist(Track trackItem) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.favorite_input_dialog_box, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);
        final EditText userInputDialogEditText = promptView.findViewById(R.id.userInputDialog);
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        String playlistName = userInputDialogEditText.getText().toString();
                        createPlaylist(playlistName, trackItem);
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                            }
                        });
        AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
    }

    /**
     * The new playlist is seeded with this track's artwork and playback count. The title is
     * checked for existence first; on a duplicate only a toast is shown and the track is not
     * added. moveTrackToPlaylist then gets isUpdate false because the totals already come from
     * this track.
     */
    private void createPlaylist(String playlistName, Track trackItem) {
        boolean isExist = myPlaylistHelper.isPlaylistExist(playlistName);
        MyPlaylist myPlaylist = new MyPlaylist();
        myPlaylist.setTitle(playlistName);
        myPlaylist.setArtwork_url(trackItem.getArtwork_url());
        myPlaylist.setPlayback_count(trackItem.getPlayback_count());
        myPlaylist.setTime(Util.getTimeStamp());
        if (!isExist) {
            myPlaylistHelper.create(myPlaylist);
            moveTrackToPlaylist(false, playlistName, trackItem);
        } else {
            Toast.makeText(context, "This playlist is exists", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks the playlist up by title to get the id that keys its track rows. When isUpdate is true
     * the playlist is rewritten with this track's artwork and with the track's playback_count
     * added to the stored total, e.g. 1200 stored plus 300 gives 1500. The track row is then
     * created, or updated if isTrackExist finds trackItem.getId() under that playlist id.
     */
    private void moveTrackToPlaylist(boolean isUpdate, String playlistName, Track trackItem) {
        Toast.makeText(context, "Added to playlist " + playlistName, Toast.LENGTH_LONG).show();
        // getPlaylist has to find this title, because the id read next comes from the returned
        // object.
        MyPlaylist myPlaylist = myPlaylistHelper.getPlaylist(playlistName);
        int playlistId = myPlaylist.getId();
        if (isUpdate) {
            boolean isExist = myPlaylistHelper.isPlaylistExist(playlistName);
            MyPlaylist myPlaylist1 = new MyPlaylist();
            myPlaylist1.setId(playlistId);
            myPlaylist1.setTitle(playlistName);
            myPlaylist1.setArtwork_url(trackItem.getArtwork_url());
            myPlaylist1.setPlayback_count(myPlaylist.getPlayback_count() + trackItem.getPlayback_count());
            myPlaylist1.setTime(Util.getTimeStamp());
            if (isExist) {
                myPlaylistHelper.update(myPlaylist1);
            }
        }
        // An entry already present is overwritten through update rather than inserted a second
        // time.
        boolean  isExist = myTrackPlaylistHelper.isTrackExist(trackItem.getId(), playlistId);
        Track track = DataUtil.createTrackPlaylist(trackItem);
        if (!isExist) {
            myTrackPlaylistHelper.create(track, playlistId);
        } else {
            myTrackPlaylistHelper.update(track, playlistId);
        }
    }

    /**
     * Create-or-update keyed by trackItem.getId(), so favoriting the same track twice refreshes
     * its row instead of adding another; the toast is shown before the write on both paths.
     */
    private void actionFavorite(Track trackItem) {
        Toast.makeText(context, "Favorited", Toast.LENGTH_LONG).show();
        boolean isExist = dbFavorite.isTrackExist(trackItem.getId());
        Track track = DataUtil.createFavorite(trackItem);
        if (!isExist) {
            //Create a new favorite
            dbFavorite.create(track);
        } else {
            dbFavorite.update(track);
        }
    }

    /**
     * Looks for a file named after the title plus ".mp3" in the public directory
     * Constants.PATH_MP3, e.g. the title "Opening" maps to Opening.mp3 in that directory.
     */
    private boolean isDownloaded(Track track) {
        String typedata = ".mp3";
        String filename = track.getTitle() + typedata;
        File file = new File(Environment.getExternalStoragePublicDirectory(Constants.PATH_MP3) + "/" + filename);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Shares a fixed invitation text followed by the "update_url" value from SettingPref, with
     * nothing appended when that key is unset; the track title serves only as the chooser title.
     */
    private void shareAction(Track track) {
        ShareCompat.IntentBuilder.from((Activity) context)
                .setType("text/plain")
                .setChooserTitle(track.getTitle())
                .setText("I found a great Anime music app in Google Play. Try it! " + prefSetting.getString("update_url", ""))
                .startChooser();
    }
}
