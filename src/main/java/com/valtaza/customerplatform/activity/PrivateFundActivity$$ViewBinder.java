/*
 * Binds PrivateFundActivity's views for ButterKnife. bind looks up the indicator, the list, the
 * empty-state layout and the refresh layout by id, casts each one to its field type and stores it.
 * It then wires the back button to the activity's onClick through a debouncing listener wrapped in
 * click instrumentation. unbind clears the same four fields, so those fields are null afterwards.
 */
package com.valtaza.customerplatform.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PrivateFundActivity$$ViewBinder<T extends PrivateFundActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object source) {


        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout, and castView reports a view whose type does not match the field.
        t.magic_indicator = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'"), R.id.magic_indicator, "field 'magic_indicator'");
        t.rv_fund_pv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_fund_pv, "field 'rv_fund_pv'"), R.id.rv_fund_pv, "field 'rv_fund_pv'");
        t.ll_nodata = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'"), R.id.ll_nodata, "field 'll_nodata'");
        t.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");

        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // The debouncing listener drops clicks that arrive too soon after an earlier one, so a
        // rapid double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity's onClick makes the same enter and exit calls, so these calls nest
                // around it.
                NBSActionInstrumentation.onClickEventEnter(v);
                t.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
    }

    @Override
    public void unbind(T t) {


        t.magic_indicator = null;
        t.rv_fund_pv = null;
        t.ll_nodata = null;
        t.refreshLayout=null;
    }
}
