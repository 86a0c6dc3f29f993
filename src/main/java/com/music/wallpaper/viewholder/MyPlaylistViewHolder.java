/*
 * Shows one user playlist in a list and lets the user rename or delete it. bindTo loads the
 * artwork, title and play count and hooks the setting view to showBottomSheetReview. That opens a
 * material bottom sheet whose edit entry runs editPlaylistName and whose delete entry removes the
 * playlist row, broadcasts a delete-playlist action and then removes the playlist's tracks.
 * Renaming writes through updatePlaylist, which rebuilds the stored record. Each holder creates
 * its own two database helpers and registers itself with the default EventBus when constructed.
 */
package com.music.wallpaper.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.music.wallpaper.helper.database.MyTrackPlaylistHelperV2;
import com.music.wallpaper.helper.sqlite.MyPlaylistHelper;
import com.music.wallpaper.model.MyPlaylist;
import com.music.wallpaper.util.Util;
import com.squareup.picasso.Picasso;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import org.simple.eventbus.EventBus;

public class MyPlaylistViewHolder extends DiverseRecyclerAdapter.ViewHolder<MyPlaylist> {

    Context context;
    @BindView(R.id.setting) RelativeLayout setting;

    @BindView(R.id.artwork_url)
    ImageView artwork_url;

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.numberTrack)
    TextView numberTrack;

    /**
     * Playlist table access, keyed by the playlist id for reads, updates and deletes.
     */
    private MyPlaylistHelper db;
    private MyTrackPlaylistHelperV2 trackPlaylistHelper;

    /**
     * Time of the last accepted tap in showAction's menu, used for its 1000 ms debounce.
     */
    private long mLastClickTime = 0;

    public MyPlaylistViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        db = new MyPlaylistHelper(context);
        trackPlaylistHelper = new MyTrackPlaylistHelperV2(context);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindTo(final MyPlaylist item) {

        if (!TextUtils.isEmpty(item.getArtwork_url())) {
            // Every "large" in the URL becomes "t500x500", so ".../cover-large.jpg" loads
            // ".../cover-t500x500.jpg"; fit() then scales the image to the view.
            Picasso.with(context).load(item.getArtwork_url().replace("large", "t500x500")).fit().placeholder(R.drawable.loading).error(R.drawable.loading).into(artwork_url);
        } else {
            // Without artwork, a recycled row drops the earlier playlist's image and pending load.
            Picasso.with(context).cancelRequest(artwork_url);
            artwork_url.setImageResource(R.drawable.loading);
        }

        title.setText(item.getTitle());
        numberTrack.setText(Util.withSuffix(item.getPlayback_count()));
        // Rebound on each bind so a recycled row opens the sheet for its current playlist.
        setting.setOnClickListener(v -> showBottomSheetReview(item));

    }

    private void showAction(MyPlaylist item) {

        new BottomSheet.Builder((Activity) context)
                .title(item.getTitle())
                .sheet(R.menu.menu_my_playlist)
                .listener((dialog, which) -> {
                    // A tap within 1000 ms of the last accepted one is dropped: if one was
                    // accepted at 2000 ms, a tap at 2400 ms is ignored.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    if (which == R.id.delete) {
                        deletePlaylist(item);
                    }

                    if (which == R.id.editPlaylistName) {
                        editPlaylistName(item);
                    }
                }).show();
    }

    private void showBottomSheetReview(MyPlaylist item) {
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_playlist, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvUser = view.findViewById(R.id.tv_user);
        ImageView imgSong = view.findViewById(R.id.imgSong);
        LinearLayout btnEdit = view.findViewById(R.id.btnEdit);
        LinearLayout btnDelete = view.findViewById(R.id.btnDelete);

        // Title and artwork URL must be non-null here since isEmpty is called on them; empty
        // values leave the layout's defaults in place.
        if (!item.getTitle().isEmpty()) {
            tvTitle.setText(item.getTitle());
            tvUser.setVisibility(View.VISIBLE);

        }

        // Glide loads the URL unchanged, unlike the size substitution in bindTo.
        if (!item.getArtwork_url().isEmpty()) {
            Glide.with(context).load(item.getArtwork_url())
                    .apply(new RequestOptions().placeholder(R.drawable.loading).error(R.drawable.loading)).into(imgSong);

        }

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Both buttons act first and then cancel the dialog, which the lambdas can reach because
        // it is created before them.
        btnEdit.setOnClickListener(v -> {
            editPlaylistName(item);
            dialog.cancel();
        });

        btnDelete.setOnClickListener(v -> {
            // Order: the playlist row is removed and the broadcast sent, then the playlist's track
            // rows are removed by id.
            deletePlaylist(item);
            deleteTrackPlaylist(item.getId());
            dialog.cancel();
        });
        dialog.setContentView(view);
        dialog.show();

    }

    private void editPlaylistName(MyPlaylist item) {

        View promptsView = LayoutInflater.from(context).inflate(R.layout.playlist_input_dialog_box, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        EditText userInput = promptsView.findViewById(R.id.userInputDialog);
        userInput.setText(item.getTitle());
        // Not cancelable, so only Done or Cancel closes it; Done accepts any text, empty included.
        alertDialogBuilder.setCancelable(false).setPositiveButton("Done", (dialog, id) -> {
            String newNamePlaylist = userInput.getText().toString();
            // The row shows the new name at once, without waiting for a list reload.
            title.setText(newNamePlaylist);
            updatePlaylist(newNamePlaylist, item);
            Toast.makeText(context, "Renamed success", Toast.LENGTH_LONG).show();
        }).setNegativeButton("Cancel", (dialog, id) -> {
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void updatePlaylist(String namePlaylist,MyPlaylist item) {
        // Artwork and play count come from the stored row, not from item, so that row must exist;
        // only the title and time change.
        MyPlaylist playlist = db.getPlaylistWithID(String.valueOf(item.getId()));
        MyPlaylist model = new MyPlaylist();
        model.setId(item.getId());
        model.setTitle(namePlaylist);
        model.setArtwork_url(playlist.getArtwork_url());
        model.setPlayback_count(playlist.getPlayback_count());
        model.setTime(Util.getTimeStamp());
        db.update(model);
    }

    private void deletePlaylist(MyPlaylist item) {
        db.delete(item.getId());
        sendBroadCastDeletePlaylist();
    }

    private void deleteTrackPlaylist(int playlistId) {
        trackPlaylistHelper.deleteWithPlaylistId(playlistId);
    }

    private void sendBroadCastDeletePlaylist() {
        Intent intent = new Intent();
        intent.setAction("com.cysaro.freemusic.action.deleteplaylist");
        context.sendBroadcast(intent);
    }

}
