/*
 * Base fragment that runs the subclass's initVariables in onCreate and loadData each time its view
 * is created, keeping the host activity as mContext.
 */
package com.music.wallpaper.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mParent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A retained instance is attached again to each new host, while onCreate runs only once.
        mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A retained instance skips onCreate, and so initVariables, across configuration changes,
        // while loadData runs again for each new view.
        setRetainInstance(true);
        loadData();
    }

    public abstract void initVariables();

    public abstract void loadData();
}
