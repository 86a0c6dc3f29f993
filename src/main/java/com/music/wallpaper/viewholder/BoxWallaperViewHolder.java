package com.music.wallpaper.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.wallpaper.activity.ViewActivity;
import com.music.wallpaper.adapter.WallPhotoRecyclerItem;
import com.music.wallpaper.model.WallPhoto;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.widget.EqualSpacingItemDecoration;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

/**
 * The type Box wallpaper view holder.
 */
public class BoxWallaperViewHolder extends DiverseRecyclerAdapter.ViewHolder<String> {
    /**
     * The Recycler view.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The Context.
     */
    Context context;
    /**
     * The M activity.
     */
    Activity mActivity;

    /**
     * The wall photos.
     */
    private ArrayList<WallPhoto> wallPhotos;
    /**
     * The Adapter.
     */
    DiverseRecyclerAdapter adapter;
    /**
     * The Is spacing.
     */
    Boolean isSpacing = false;

    /**
     * The Is loaded.
     */
    Boolean isLoaded = false;

    /**
     * Instantiates a new Box wallpaper view holder.
     *
     * @param view        the view
     * @param context     the context
     * @param wallPhotos  the wall photos
     */
    public BoxWallaperViewHolder(View view, Context context, ArrayList<WallPhoto> wallPhotos) {
        super(view);
        this.context = context;
        // The context must be an Activity, because this cast throws ClassCastException for any
        // other context.
        mActivity = (Activity) context;
        this.wallPhotos = wallPhotos;
        // Binding must come before bindTo, because recyclerView is null until this call.
        ButterKnife.bind(this, view);
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                // Only wallpaper items react. The tapped photo's data is read from the adapter
                // item, not from the wallPhotos list.
                if (adapter.getItem(position) instanceof WallPhotoRecyclerItem) {
                    WallPhotoRecyclerItem item = (WallPhotoRecyclerItem) adapter.getItem(position);
                    Intent intent = new Intent(context, ViewActivity.class);
                    Bundle bundle = new Bundle();
                    // Each photo field goes into a separate primitive or string extra under these
                    // keys, not as one parcelable.
                    bundle.putInt("id", item.getData().getId());
                    bundle.putInt("width", item.getData().getWidth());
                    bundle.putInt("height", item.getData().getHeight());
                    bundle.putString("file_type", item.getData().getFile_type());
                    bundle.putInt("file_size", item.getData().getFile_size());
                    bundle.putString("url_image", item.getData().getUrl_image());
                    bundle.putString("url_thumb", item.getData().getUrl_thumb());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * On click.
     */
    @OnClick(R.id.btnSnapMore2)
    void onClick() {

    }


    @Override
    protected void bindTo(String data) {

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        // The grid has three columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // The spacing is 15 dp, converted to pixels for the current screen density. It is added on
        // the first bind only, so the gaps stay the same when the holder is bound again.
        if (!isSpacing) {
            recyclerView.addItemDecoration(new EqualSpacingItemDecoration(Util.convertDPToPixels(context, 15), 2));
            isSpacing = true;
        }
        recyclerView.setAdapter(adapter);
        // Cleared first, so a holder bound again shows each photo once.
        adapter.removeAll();
        // An empty list still shows the grid, but it holds no thumbnails.
        if (wallPhotos.size() > 0) {
            for (WallPhoto wp : wallPhotos) {
                adapter.addItem(new WallPhotoRecyclerItem(wp, context));
            }
        }
    }

}
