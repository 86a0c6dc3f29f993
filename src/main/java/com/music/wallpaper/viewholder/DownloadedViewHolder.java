/*
 * Shows a downloaded track's title and artist in a list row and offers a menu for that row. bindTo
 * fills the text and attaches a listener to the settings button. That listener opens a bottom
 * sheet built in showAction, whose delete entry removes the audio file at the item's path. On
 * success it shows a toast and broadcasts a delete-file action through the context.
 */
package com.music.wallpaper.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.music.wallpaper.model.TrackDownloaded;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.io.File;

/**
 * View holder for a downloaded track.
 */

public class DownloadedViewHolder extends DiverseRecyclerAdapter.ViewHolder<TrackDownloaded> {

    @BindView(butterknife.R.id.title) TextView title;
    @BindView(R.id.artist) TextView artist;
    @BindView(R.id.setting) ImageButton setting;
    /**
     * The context must be an Activity: the constructor casts it, and so does showAction().
     */
    Activity mActivity;
    Context context;
    /**
     * Elapsed realtime of the last accepted menu tap; starting at 0 lets the first tap through
     * unless it comes within a second of boot.
     */
    private long mLastClickTime = 0;

    public DownloadedViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        mActivity = (Activity) context;
        ButterKnife.bind(this, itemView);
    }

    @Override
     protected void bindTo(final TrackDownloaded item) {
        title.setText(item.getTitle());
        // An empty or null artist shows the fixed fallback text instead.
        if(!TextUtils.isEmpty(item.getArtist())){
            artist.setText(item.getArtist());
        }else {
            artist.setText("Trap Nation");
        }
        // Set on every bind so a recycled row acts on its current item, not the one it showed
        // before.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAction(item.getTitle(),item.getLink_file_audio());
            }
        });

    }

    private void showAction(String title ,final String path_file) {
        BottomSheet.Builder builder;
            builder = new BottomSheet.Builder((Activity)context).title(title).sheet(R.menu.menu_support).listener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Taps less than 1000 ms after the last accepted one are ignored; e.g.
                    // accepted at 5000 ms, a tap at 5600 ms returns early, while one at 6100 ms
                    // goes through.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    switch (which) {

                        case R.id.delete:
                            // Reported and broadcast only when the file is really gone, so
                            // receivers of this action see the file gone.
                            if (new File(path_file).delete()) {
                                Toast.makeText(context,"File Deleted!",Toast.LENGTH_SHORT).show();
                                sendBroadCastDeleteFile();
                            }
                              break;
                    }
                }

            });

        builder.show();
    }
    private void sendBroadCastDeleteFile() {
        Intent intent = new Intent();
        intent.setAction("com.cysaro.freemusic.action.deletefile");
        context.sendBroadcast(intent);
    }


}
