/*
 * Shows the personal screen as a list holding one PersonalRecyclerItem, which onCreate adds.
 * onCreateView binds the views, sets the bottom margin from the player state, attaches a linear
 * layout and asks the presenter for recent tracks; the presenter answers through getRecentTracks
 * or getError. The EventBus registration spans onCreate to onDestroy, so "trackPlaying" events
 * keep arriving across view recreation. setScrollOnLayoutManager lets the base class scroll the
 * list to a given offset.
 */
package com.music.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.adapter.PersonalRecyclerItem;
import com.music.wallpaper.presenter.PersonalFragmentPresenter;
import com.music.wallpaper.presenterimpl.PersonalFragmentPresenterImpl;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.view.PersonalFragmentView;
import com.music.wallpaper.widget.EndlessScrollListener;
import com.music.wallpaper.widget.parallax.RecyclerViewFragment;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PersonalFragment extends RecyclerViewFragment implements PersonalFragmentView {
    @BindView(R.id.content)
    RelativeLayout contentLayout;
    private PersonalFragmentPresenter personalFragmentPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the single item added in onCreate and is reused by every view this fragment creates.
     */
    DiverseRecyclerAdapter adapter;
    /**
     * Replaced in each onCreateView; setScrollOnLayoutManager relies on it being set before it is
     * called.
     */
    private LinearLayoutManager layoutManager;

    public PersonalFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DiverseRecyclerAdapter();
        adapter.addItem(new PersonalRecyclerItem(getContext()));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mParent = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.bind(this, mParent);
        // The base-class field and the bound recyclerView field both point at this same list view.
        mRecyclerView = mParent.findViewById(R.id.recyclerView);
        mRecyclerView.setVisibility(View.VISIBLE);
        // 100dp while playing and 50dp otherwise, the same values DiscoverFragment uses.
        if (PlayerService.mp != null && PlayerService.mp.isPlaying()) {
            setupRecyclerView(Util.convertDPToPixels(getContext(), 100));
        } else {
            setupRecyclerView(Util.convertDPToPixels(getContext(), 50));
        }
        layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);
        setRecyclerViewOnScrollListener();


        // onLoadMore is empty, so scrolling to the end loads nothing more.
        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }


        };
        mRecyclerView.addOnScrollListener(scrollListener);

        personalFragmentPresenter = new PersonalFragmentPresenterImpl(getContext(), this);
        // The fixed arguments are passed straight through, and the reply comes back through
        // getRecentTracks or getError below.
        personalFragmentPresenter.getRecentTracks(10, 0);

        return mParent;
    }

    /**
     * Receives no data and only makes sure the list is visible.
     */
    @Override
    public void getRecentTracks() {
        mRecyclerView.setVisibility(View.VISIBLE);


    }



    @Override
    public void getError(String message) {

    }

    @Override
    protected void setScrollOnLayoutManager(int verticalScroll) {
        // Puts item 0 at a negative offset, so a value of 120 places its top 120 px above the
        // list's top edge.
        layoutManager.scrollToPositionWithOffset(0, -verticalScroll);
    }

    private void setupRecyclerView(int bottomMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        lp.setMargins(0, 0, 0, bottomMargin);
        mRecyclerView.setLayoutParams(lp);
    }

    @Subscriber(tag = "trackPlaying")
    private void trackPlaying(boolean isPlaying) {
        setupRecyclerView(Util.convertDPToPixels(getContext(), 100));

    }

}
