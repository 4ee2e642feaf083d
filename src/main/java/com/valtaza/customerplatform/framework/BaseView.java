package com.valtaza.customerplatform.framework;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.valtaza.customerplatform.activity.MainActivity;

/**
 * A tab page of MainActivity (not an Android View). MainActivity builds it by reflection with the
 * (Context) constructor, adds getRootView() to its container and forwards the life cycle.
 */
public abstract class BaseView implements View.OnClickListener {
    public MainActivity mAct;
    public LayoutInflater mInflater;
    private View mRootView;

    public BaseView(Context context) {
        mAct = (MainActivity) context;
        mInflater = LayoutInflater.from(context);
    }

    /** Inflates the page and binds its views. */
    public abstract View createView();

    /** Fills the page once, right after createView. */
    protected abstract void initViews();

    public abstract String getViewName();

    /** Built on first use, after the subclass's fields are initialised. */
    public View getRootView() {
        if (mRootView == null) {
            mRootView = createView();
            initViews();
        }
        return mRootView;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The page is gone; a later getRootView builds it anew. */
    public void onDestoryView() {
        mRootView = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
    }
}
