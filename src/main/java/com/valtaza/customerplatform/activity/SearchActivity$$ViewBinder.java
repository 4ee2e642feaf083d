/*
 * Binds the search screen's views into the fields of a SearchActivity and clears them again. bind
 * resolves each id in source through the Finder, casts the view to the field's widget type and
 * stores it on target. Three of those views also get a click listener that forwards to
 * target.onClick between the NBS click enter and exit hooks. unbind sets every field that bind
 * filled back to null, so it belongs after bind, and the activity must not use the views
 * afterward.
 */
package com.valtaza.customerplatform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * T is bounded by SearchActivity so this code can write the activity's package-visible view fields
 * directly, and any subclass of SearchActivity reuses the same binding.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    public SearchActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted description when the layout lacks the id, so
        // every view listed here must exist in the inflated layout; the description names both the
        // field and the click method because this one view serves both.
        View view = (View)finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = (TextView)finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a quick double tap on cancel calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // castView checks the found view against the field type, so changing a widget class in the
        // layout without changing its field makes binding fail here rather than later.
        target.et_search = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'");
        target.lv_fund = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.lv_fund, "field 'lv_fund'"), R.id.lv_fund, "field 'lv_fund'");
        target.lv_fund_search_pv = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.lv_fund_search_pv, "field 'lv_fund_search_pv'"), R.id.lv_fund_search_pv, "field 'lv_fund_search_pv'");
        target.lv_fund_search_pub = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.lv_fund_search_pub, "field 'lv_fund_search_pub'"), R.id.lv_fund_search_pub, "field 'lv_fund_search_pub'");
        target.ll_fund = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_fund, "field 'll_fund'"), R.id.ll_fund, "field 'll_fund'");
        target.ll_nodata = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'"), R.id.ll_nodata, "field 'll_nodata'");
        target.rl_pu = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_pu, "field 'rl_pu'"), R.id.rl_pu, "field 'rl_pu'");
        target.rl_pv = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_pv, "field 'rl_pv'"), R.id.rl_pv, "field 'rl_pv'");
        // ll_more1 and ll_more2 take the same route to onClick as tv_cancel; onClick tells them
        // apart by view id.
        View view1 = (View)finder.findRequiredView(source, R.id.ll_more1, "field 'll_more1' and method 'onClick'");
        target.ll_more1 = (LinearLayout)finder.castView(view1, R.id.ll_more1, "field 'll_more1'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view2 = (View)finder.findRequiredView(source, R.id.ll_more2, "field 'll_more2' and method 'onClick'");
        target.ll_more2 = (LinearLayout)finder.castView(view2, R.id.ll_more2, "field 'll_more2'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tv_down1 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_down1, "field 'tv_down1'"), R.id.tv_down1, "field 'tv_down1'");
        target.tv_down2 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_down2, "field 'tv_down2'"), R.id.tv_down2, "field 'tv_down2'");
        target.tv_up1 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_up1, "field 'tv_up1'"), R.id.tv_up1, "field 'tv_up1'");
        target.tv_up2 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_up2, "field 'tv_up2'"), R.id.tv_up2, "field 'tv_up2'");
    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind stay attached to the views; only the activity's references to them
        // are dropped.
        target.tv_cancel = null;
        target.et_search = null;
        target.lv_fund = null;
        target.lv_fund_search_pv = null;
        target.lv_fund_search_pub = null;
        target.ll_fund = null;
        target.ll_nodata = null;
        target.rl_pu = null;
        target.rl_pv = null;
        target.ll_more1 = null;
        target.ll_more2 = null;
        target.tv_down1 = null;
        target.tv_down2 = null;
        target.tv_up1 = null;
        target.tv_up2 = null;
    }
}
