/*
 * Binds the three views NewsFragment declares with @Bind by resource id, casting each into the
 * matching fragment field. bind fills refreshLayout, rv and ll_empty from the inflated source, and
 * unbind clears them so the fragment stops referencing the view tree.
 */
package com.valtaza.customerplatform.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valtaza.customerplatform.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView rather than an optional lookup, so a layout missing any of these ids
        // fails here at bind time, not later in the fragment.
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'rv'");
        target.rv = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'rv'");
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_empty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.rv = null;
        target.ll_empty = null;
    }


}
