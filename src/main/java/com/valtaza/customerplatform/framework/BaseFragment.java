/*
 * Subclasses must not depend on the host activity or bound views before onCreateView runs. After
 * onDestroyView they must not touch bound fields, because ButterKnife has released them.
 */
package com.valtaza.customerplatform.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getLayoutRes(), binds the views, reads the arguments
 * (managerArguments) and then fills the page (initView).
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null until onCreateView runs. The cast in onCreateView throws ClassCastException if the host
     * activity is not a BaseActivity.
     */
    public BaseActivity mAct;

    public abstract int getLayoutRes();

    public abstract void initView();

    protected abstract void managerArguments();

    public abstract String getUmengFragmentName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        mAct = (BaseActivity) getActivity();
        managerArguments();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view bindings made in onCreateView, so the fragment holds no references to a
        // destroyed view hierarchy.
        ButterKnife.unbind(this);
    }
}
