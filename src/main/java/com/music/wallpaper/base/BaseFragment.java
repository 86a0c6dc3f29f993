package com.music.wallpaper.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is already attached by onCreate, so getActivity() returns its host here.
        mContext = getActivity();
        initVariables();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A retained instance skips onCreate on configuration changes. initVariables runs once per
        // instance, while loadData runs on every view creation.
        setRetainInstance(true);
        loadData();
    }

    public abstract void initVariables();

    public abstract void loadData();
}
