/*
 * Shows a paged list of one kind of feature, chosen by the "type" extra. loadData needs type and
 * adapter already set by getExtraData and createAdapter; it wires the list and requests page 1,
 * and the scroll listener requests later pages. The presenter answers through getTracks or
 * getError, and both hide the progress bar. Results are appended, so the list grows page by page.
 */
package com.music.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.wallpaper.adapter.FeaturedRecyclerItem;
import com.music.wallpaper.base.BaseActivity;
import com.music.wallpaper.model.Feature;
import com.music.wallpaper.presenter.FeaturedFragmentPresenter;
import com.music.wallpaper.presenterimpl.FeaturedFragmentPresenterImpl;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.view.FeaturedFragmentView;
import com.music.wallpaper.widget.EndlessRecyclerOnScrollListener;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

/**
 * The full list of genres or featured playlists ("type" extra "genre" or "feature"), loaded a page
 * at a time; a tap opens the feature's tracks.
 */
public class GenreActivity extends BaseActivity implements FeaturedFragmentView {

    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    DiverseRecyclerAdapter adapter;
    private FeaturedFragmentPresenter featuredFragmentPresenter;
    private String type;
    /**
     * Page size sent with every request and folded into its hash.
     */
    private int limit = 20;
    private String TAG = GenreActivity.class.getSimpleName();

    @Override
    public void getExtraData() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void createPresenter() {
        featuredFragmentPresenter = new FeaturedFragmentPresenterImpl(this, this);
    }

    @Override
    public void createAdapter() {
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Only feature rows react to taps; a tap on any other row type does nothing.
                if (adapter.getItem(position) instanceof FeaturedRecyclerItem) {
                    FeaturedRecyclerItem item = (FeaturedRecyclerItem) adapter.getItem(position);
                    Intent intent = new Intent(context, TracksActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("feature", item.getData());
                    bundle.putString("openType", "feature");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Any type other than "genre" titles the screen "Featured"; a missing "type" extra fails
        // here with a NullPointerException.
        tvTitleToolbar.setText(type.equals("genre") ? "Genres" : "Featured");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                getFeatures(current_page);
            }
        });
        // The first page is requested here rather than waiting for a scroll.
        getFeatures(1);
    }

    private void getFeatures(int page) {
        // The spinner is shown before the request so that getTracks or getError can hide it when
        // the presenter answers.
        progressBar.setVisibility(View.VISIBLE);
        // The hash is built from the same key, limit and page as the request.
        featuredFragmentPresenter.getFeatures(type, String.valueOf(Util.getTimeStamp()),
                Util.generateHashTrap(type, limit, page), limit, page);
    }

    @Override
    public void getTracks(ArrayList<Feature> list) {
        // Each feature becomes a new row after those already shown; an empty list only hides the
        // spinner.
        progressBar.setVisibility(View.GONE);
        for (Feature feature : list) {
            adapter.addItem(new FeaturedRecyclerItem(feature, context));
        }
    }

    @Override
    public void getError(String error) {
        // The error text is dropped, and rows already loaded stay.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_genre;
    }

    @Override
    public String initTag() {
        return TAG;
    }

    @OnClick(R.id.btnBackPressed)
    void click() {
        onBackPressed();
    }
}
