/*
 * Wires an InformationView to its inflated layout through ButterKnife. bind looks up fifteen views
 * by resource id, casts each one to the type of its matching field and stores it. It then attaches
 * a debounced click handler to tv_live_more that forwards to target.onClick. unbind clears the
 * same fields, so the target drops its references to the view tree.
 */
package com.valtaza.customerplatform.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InformationView$$ViewBinder<T extends InformationView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView throws with the given description if the id is missing from source, so
		// every id here must exist in the layout. castView then checks the found view against the
		// field's declared type.
		target.magic_indicator = finder.castView((View) finder.findRequiredView(source, R.id.magic_indicator, "field 'magic_indicator'"), R.id.magic_indicator, "field 'magic_indicator'");
		target.magic_indicator_type = finder.castView((View) finder.findRequiredView(source, R.id.magic_indicator_type, "field 'magic_indicator_type'"), R.id.magic_indicator_type, "field 'magic_indicator_type'");
		target.magic_indicator_colume = finder.castView((View) finder.findRequiredView(source, R.id.magic_indicator_colume, "field 'magic_indicator_colume'"), R.id.magic_indicator_colume, "field 'magic_indicator_colume'");
		target.rv_commend = finder.castView((View) finder.findRequiredView(source, R.id.rv_commend, "field 'rv_commend'"), R.id.rv_commend, "field 'rv_commend'");
		target.rv_live = finder.castView((View) finder.findRequiredView(source, R.id.rv_live, "field 'rv_live'"), R.id.rv_live, "field 'rv_live'");
		target.ll_title = finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'll_title'"), R.id.ll_title, "field 'll_title'");
		target.ssv = finder.castView((View) finder.findRequiredView(source, R.id.ssv, "field 'ssv'"), R.id.ssv, "field 'ssv'");
		target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
		// The field rv takes the recycler_view id. The description text names the field, not the
		// id.
		target.rv = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'rv'"), R.id.recycler_view, "field 'rv'");
		target.ll_empty = finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
		target.ll_tab = finder.castView((View) finder.findRequiredView(source, R.id.ll_tab, "field 'll_tab'"), R.id.ll_tab, "field 'll_tab'");
		target.iv_bg = finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'"), R.id.iv_bg, "field 'iv_bg'");
		target.ll_top = finder.castView((View) finder.findRequiredView(source, R.id.ll_top, "field 'll_top'"), R.id.ll_top, "field 'll_top'");
		target.ll_live = finder.castView((View) finder.findRequiredView(source, R.id.ll_live, "field 'll_live'"), R.id.ll_live, "field 'll_live'");
		target.dzn_rv = finder.castView((View) finder.findRequiredView(source, R.id.dzn_rv, "field 'dzn_rv'"), R.id.dzn_rv, "field 'dzn_rv'");
		((View) finder.findRequiredView(source, R.id.tv_live_more, "method 'onClick'"))
		.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				// The NBS enter and exit hooks wrap target.onClick so the instrumentation sees the
				// whole handler. DebouncingOnClickListener suppresses a second click that arrives
				// before it re-enables.
				NBSActionInstrumentation.onClickEventEnter(view);
				 target.onClick(view);
				NBSActionInstrumentation.onClickEventExit(); 
			}
		});
		
	}

	@Override
	public void unbind(T target) {
		// Nulls the same fifteen fields that bind set. InformationView.onDestoryView reaches this
		// through ButterKnife.unbind.
		target.magic_indicator = null;
		target.magic_indicator_type = null;
		target.magic_indicator_colume = null;
		target.rv_commend = null;
		target.rv_live = null;
		target.ll_title = null;
		target.ssv = null;
		target.refreshLayout = null;
		target.rv = null;
		target.ll_empty = null;
		target.ll_tab = null;
		target.iv_bg = null;
		target.ll_top = null;
		target.ll_live = null;
		target.dzn_rv = null;
		
	}
}
