/*
 * Shows saved favourite wallpapers from a local database in a three-column grid, loading them in
 * pages of 20 as the user scrolls. onCreate reads the "type" argument and builds the adapter with
 * a click handler that opens ViewActivity with the tapped wallpaper's fields. onCreateView binds
 * the views, registers with the EventBus, opens the database helper, sets up the grid and loads
 * the first page. A "favoriteWallSuccess" event clears the grid and reloads from offset 0, and
 * "trackPlaying" events set the bottom margin. getFavorite appends rows and switches between the
 * grid and the empty view.
 */
package com.music.wallpaper.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.activity.ViewActivity;
import com.music.wallpaper.adapter.FavoriteWallPhotoRecyclerItem;
import com.music.wallpaper.helper.sqlite.FavoriteWallpaperHelper;
import com.music.wallpaper.helper.sqlite.WallpaperDbModel;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.widget.EndlessRecyclerViewScrollListener;
import com.music.wallpaper.widget.EqualSpacingItemDecoration;
import com.music.wallpaper.widget.parallax.RecyclerViewFragment;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FavoriteWallPhotoFragment extends RecyclerViewFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewEmpty)
    LinearLayout viewEmpty;
    @BindView(R.id.adview)
    LinearLayout AdView;

    @BindView(R.id.content)
    RelativeLayout contentLayout;
    DiverseRecyclerAdapter adapter;
    private String type;
    private ArrayList<WallpaperDbModel> wallpaperDbModels;
    private FavoriteWallpaperHelper favoriteWallpaperHelper;
    public SharedPreferences prefSetting;
    public SharedPreferences.Editor editorSetting;
    public String PREF_NAME_SETTING = "SettingPref";
    public int PRIVATE_MODE_SETTING = 0;
    private boolean isLoadMore = false;
    /**
     * Page size used for both the first load and the offset that onLoadMore computes.
     */
    private int limit = 20;
    private FavoriteWallpaperHelper db;

    public FavoriteWallPhotoFragment () {

    }
    /**
     * onCreate reads "type" from the arguments, so the fragment should be created here; one made
     * with the bare constructor has no arguments for onCreate to read.
     */
    public static FavoriteWallPhotoFragment newInstance(String type)
    {
        FavoriteWallPhotoFragment showFragment = new FavoriteWallPhotoFragment();
        Bundle args=new Bundle();

        args.putString("type", type);



        showFragment.setArguments(args);

        return showFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");

        adapter = new DiverseRecyclerAdapter();
        // Every item this fragment adds is a FavoriteWallPhotoRecyclerItem, which is why the cast
        // holds. The stored id, width, height and file size are strings, and Integer.parseInt
        // throws NumberFormatException if any of them is not a plain integer.
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                FavoriteWallPhotoRecyclerItem item = (FavoriteWallPhotoRecyclerItem) adapter.getItem(position);
                Intent i = new Intent(getContext(), ViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id",Integer.parseInt(item.getData().getWallpaper_id()));
                bundle.putInt("width",Integer.parseInt(item.getData().getWidth()));
                bundle.putInt("height",Integer.parseInt(item.getData().getHeight()));
                bundle.putString("file_type",item.getData().getFile_type());
                bundle.putInt("file_size",Integer.parseInt(item.getData().getFile_size()));
                bundle.putString("url_image",item.getData().getUrl_image());
                bundle.putString("url_thumb",item.getData().getUrl_thumb());
                i.putExtras(bundle);
                startActivity(i);

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mParent = inflater.inflate(R.layout.fragment_wall_photo, container, false);
        ButterKnife.bind(this, mParent);
        EventBus.getDefault().register(this);
        favoriteWallpaperHelper = new FavoriteWallpaperHelper(getContext());
        prefSetting = getContext().getSharedPreferences(PREF_NAME_SETTING, PRIVATE_MODE_SETTING);
        editorSetting = prefSetting.edit();
        db = new FavoriteWallpaperHelper(getContext());
        mRecyclerView = mParent.findViewById(R.id.recyclerView);
        // The margin here is 50dp while playing and 0 otherwise, half of what the other list
        // screens use.
        if (PlayerService.mp != null && PlayerService.mp.isPlaying()) {
            setupRecyclerView(Util.convertDPToPixels(getContext(), 50));
        } else {
            setupRecyclerView(Util.convertDPToPixels(getContext(), 0));
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(20, 2));
        mRecyclerView.setAdapter(adapter);
        setRecyclerViewOnScrollListener();

        // Turns the page number into a row offset, so page 2 gives (2 − 1) × 20 = 20 and page 3
        // gives 40. The rows are appended to the grid already shown.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                isLoadMore = true;
                int numberPage = (page - 1) * limit;
                // Shown before the query and hidden again by getFavorite on either branch.
                progressBar.setVisibility(View.VISIBLE);

                // Triggered only when new data needs to be appended to the list
                getFavorite(numberPage, limit);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);

        progressBar.setVisibility(View.VISIBLE);
        // Loads the first page at offset 0 before the view is returned.
        getFavorite(0, limit);

        return mParent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The flag is ignored. Any success event empties the adapter first, because getFavorite only
     * appends, and then reloads just the first page.
     */
    @Subscriber(tag = "favoriteWallSuccess")
    void refresh(boolean isSuccess) {
        adapter.removeAll();
        getFavorite(0,limit);
    }
    /**
     * Emptiness is judged by db.getDatas(limit), not by the requested page. A page past the end
     * therefore adds nothing and leaves the grid showing, and the empty view appears only when
     * that call returns no rows. Each call runs two queries when data exists.
     */
    private void getFavorite(int start, int limit) {
        if (db.getDatas(limit).size() > 0) {

            wallpaperDbModels = db.getDatas(start, limit);
            for (WallpaperDbModel item: wallpaperDbModels) {
                // Items are appended in the order the query returns them. The adapter is not
                // cleared here, so a caller that reloads must call removeAll first, as refresh
                // does.
                adapter.addItem(new FavoriteWallPhotoRecyclerItem(item, getActivity()));
            }

            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

        }

    }


    /**
     * Same as in DiscoverFragment: the parent must supply margin params, and only the bottom
     * margin is kept non-zero.
     */
    private void setupRecyclerView(int bottomMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        lp.setMargins(0, 0, 0, bottomMargin);
        mRecyclerView.setLayoutParams(lp);
    }

    @Subscriber(tag = "trackPlaying")
    private void trackPlaying(boolean isPlaying) {
        // Matches the values chosen in onCreateView: 50dp while playing, 0 when stopped.
        setupRecyclerView(Util.convertDPToPixels(getContext(), isPlaying ? 50 : 0));

    }

    /**
     * Only stops the pull indicator; the list is not reloaded.
     */
    @Override
    public void onRefresh() {

        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Left empty, so scroll values from the base class do not move this grid.
     */
    @Override
    protected void setScrollOnLayoutManager(int verticalScroll) {

    }
}
