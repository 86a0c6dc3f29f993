/*
 * Shows radio stations in a two-column grid and opens PlayerActivity when one is tapped. onCreate
 * builds the adapter and its click handler once per fragment. Each onCreateView binds the views,
 * registers with the event bus, sets the list's bottom margin by whether PlayerService's player is
 * playing, and asks a RadioFragmentPresenterImpl for page 1. The presenter answers through the
 * RadioFragmentView callbacks getTracks or getError. getTracks appends each station to both the
 * adapter and the radios list, so one index points to the same station in both. The bus
 * registration made in onCreateView is undone in onDestroyView.
 */
package com.music.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.adapter.RadioRecyclerItem;
import com.music.wallpaper.model.Radio;
import com.music.wallpaper.presenter.RadioFragmentPresenter;
import com.music.wallpaper.presenterimpl.RadioFragmentPresenterImpl;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.view.RadioFragmentView;
import com.music.wallpaper.widget.EqualSpacingItemDecoration;
import com.music.wallpaper.widget.parallax.RecyclerViewFragment;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RadioFragment extends RecyclerViewFragment implements RadioFragmentView {
    /**
     * Read only in getTracks, where it decides whether an empty answer hides the grid. Nothing
     * shown here sets it to true.
     */
    private boolean isLoadMore = false;
    /**
     * Page size, passed both to the token and to the presenter request, so the two always agree.
     */
    private int limit = 100;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.content)
    RelativeLayout contentLayout;


    DiverseRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RadioFragmentPresenter radioFragmentPresenter;

    /**
     * Kept in step with the adapter: each station is appended to both in the same loop. An adapter
     * index therefore also indexes this list.
     */
    ArrayList<Radio> radios = new ArrayList<>();

    /**
     * Stores the given type in the arguments under the key "type".
     */
    public static RadioFragment newInstance(String type) {
        RadioFragment f = new RadioFragment();
        Bundle b = new Bundle();
        b.putString("type", type);

        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than per view, so the adapter keeps its items across view
        // recreation. onCreateView clears them for that reason.
        adapter = new DiverseRecyclerAdapter();

        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClicked(View view, int index) {
                // Only radio rows start playback.
                if (adapter.getItem(index) instanceof RadioRecyclerItem) {

                    // Hands over the whole station list plus the tapped position, so the player
                    // can start at that station and move through the rest.
                    Intent intent = new Intent(getContext(), PlayerActivity.class);
                    intent.putParcelableArrayListExtra("radios", radios);
                    intent.putExtra("playTrackOpen", "new");
                    intent.putExtra("playTrackMode", "radios");
                    intent.putExtra("playTrackType", "online");
                    // The adapter index equals the position in radios, because getTracks fills
                    // both in the same order.
                    intent.putExtra("currentSongIndex", index);
                    startActivity(intent);
                }
            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_trending, container, false);
        ButterKnife.bind(this, rootView);
        // Must stay paired with the unregister in onDestroyView, or the next onCreateView would
        // register again while the old registration is still active.
        EventBus.getDefault().register(this);

        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        // The bottom margin is 100dp while the player is playing and 50dp otherwise. trackPlaying
        // later switches it to 100dp.
        if (PlayerService.mp != null && PlayerService.mp.isPlaying()){
            setupRecyclerView(Util.convertDPToPixels(getContext(), 100));
        } else
            setupRecyclerView(Util.convertDPToPixels(getContext(), 50));

        // GridLayoutManager extends LinearLayoutManager, so it fits this field and supports
        // scrollToPositionWithOffset in setScrollOnLayoutManager.
        layoutManager = new GridLayoutManager(getContext(), 2);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(16, 2));
        mRecyclerView.setAdapter(adapter);
        setRecyclerViewOnScrollListener();

        // Stays visible until getTracks or getError hides it.
        progressBar.setVisibility(View.VISIBLE);
        radioFragmentPresenter = new RadioFragmentPresenterImpl(getContext(), this);

        // Built from the same type, limit and page number as the request below.
        String token_request = Util.generateHashTrap("radio", limit, 1);
        // Requests page 1 with up to 100 stations, and sends the current timestamp as a string.
        // The adapter and radios outlive this view, so the stations of an earlier view are dropped.
        adapter.removeAll();
        radios.clear();
        radioFragmentPresenter.getTracks("radio", String.valueOf(Util.getTimeStamp()), token_request, limit, 1);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getTracks(ArrayList<Radio> radios) {
        progressBar.setVisibility(View.GONE);
        if (radios.size() > 0) {
            for (Radio radio : radios) {
                this.radios.add(radio);
                adapter.addItem(new RadioRecyclerItem(radio, getContext()));
            }
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (!isLoadMore) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getError(String error) {
        // Only stops the spinner. The grid keeps whatever it already shows.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void setScrollOnLayoutManager(int scroll_dist) {
        layoutManager.scrollToPositionWithOffset(0, -scroll_dist);
    }

    private void setupRecyclerView(int margin){
        // Assumes the parent gives the list margin-type layout params; otherwise the cast throws
        // ClassCastException. Only the bottom margin is kept, and the other three are set to 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        mRecyclerView.setLayoutParams(params);
    }

    @Subscriber(tag = "trackPlaying")
    private void trackPlaying(boolean isPlaying) {
        setupRecyclerView(Util.convertDPToPixels(getContext(), 100));

    }
}
