/*
 * Connects an InvestmentView's widget fields to the views of its inflated layout and wires three
 * clickable views to the view's onClick. bind looks up each id in source through the Finder, casts
 * the view to the field's type and stores it on target; unbind sets the same thirteen fields back
 * to null. The two "more" text views get a click listener but no field. Each click handler
 * brackets target.onClick between instrumentation enter and exit calls.
 */
package com.valtaza.customerplatform.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InvestmentView$$ViewBinder<T extends InvestmentView> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from source, and the description string names
     * the field or method in that error. A layout missing any of these ids therefore fails here,
     * at bind time, instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.banner_invest = (BGABanner) finder.castView((View)finder.findRequiredView(source,R.id.banner_invest,"field 'banner_invest'"),R.id.banner_invest,"field 'banner_invest'");
        // iv_search is looked up once, and the same View is both cast into the field and given the
        // click listener, which is why its description names the field and onClick together.
        View view = (View)finder.findRequiredView(source,R.id.iv_search,"field 'iv_search' and method 'onClick'");
        target.iv_search = (ImageView) finder.castView(view,R.id.iv_search,"field 'iv_search'");
        // DebouncingOnClickListener passes an accepted click to doClick and ignores further clicks
        // until its posted reset runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler in bind uses this same pair: enter receives the clicked view, then
                // onClick runs, then exit is called.
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.rl_banner = (RelativeLayout) finder.castView((View)finder.findRequiredView(source,R.id.rl_banner,"field 'rl_banner'"),R.id.rl_banner,"field 'rl_banner'");
        target.magic_indicator1 = (MagicIndicator) finder.castView((View)finder.findRequiredView(source,R.id.magic_indicator1,"field 'magic_indicator1'"),R.id.magic_indicator1,"field 'magic_indicator1'");
        target.magic_indicator2 = (MagicIndicator) finder.castView((View)finder.findRequiredView(source,R.id.magic_indicator2,"field 'magic_indicator2'"),R.id.magic_indicator2,"field 'magic_indicator2'");
        target.rv_fund = (RecyclerView) finder.castView((View)finder.findRequiredView(source,R.id.rv_fund,"field 'rv_fund'"),R.id.rv_fund,"field 'rv_fund'");
        target.rv_fund_pv = (RecyclerView) finder.castView((View)finder.findRequiredView(source,R.id.rv_fund_pv,"field 'rv_fund_pv'"),R.id.rv_fund_pv,"field 'rv_fund_pv'");
        target.rv_top_item = (RecyclerView) finder.castView((View)finder.findRequiredView(source,R.id.rv_top_item,"field 'rv_top_item'"),R.id.rv_top_item,"field 'rv_top_item'");
        target.rv_bottom_item = (RecyclerView) finder.castView((View)finder.findRequiredView(source,R.id.rv_bottom_item,"field 'rv_bottom_item'"),R.id.rv_bottom_item,"field 'rv_bottom_item'");
        target.rv_indicator = (RecyclerView) finder.castView((View)finder.findRequiredView(source,R.id.rv_indicator,"field 'rv_indicator'"),R.id.rv_indicator,"field 'rv_indicator'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View)finder.findRequiredView(source,R.id.refreshLayout,"field 'refreshLayout'"),R.id.refreshLayout,"field 'refreshLayout'");
        target.ll_nodata1 = (LinearLayout) finder.castView((View)finder.findRequiredView(source,R.id.ll_nodata1,"field 'll_nodata1'"),R.id.ll_nodata1,"field 'll_nodata1'");
        target.ll_nodata2 = (LinearLayout) finder.castView((View)finder.findRequiredView(source,R.id.ll_nodata2,"field 'll_nodata2'"),R.id.ll_nodata2,"field 'll_nodata2'");
        ((View)finder.findRequiredView(source,R.id.tv_fundpv_more,"method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ((View)finder.findRequiredView(source,R.id.tv_fund_more,"method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Only fields are cleared here; the click listeners set in bind stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.banner_invest = null;
        target.iv_search = null;
        target.rl_banner = null;
        target.magic_indicator1 = null;
        target.magic_indicator2 = null;
        target.rv_fund = null;
        target.rv_fund_pv = null;
        target.rv_top_item = null;
        target.rv_bottom_item = null;
        target.rv_indicator = null;
        target.refreshLayout = null;
        target.ll_nodata1 = null;
        target.ll_nodata2 = null;
    }
}
