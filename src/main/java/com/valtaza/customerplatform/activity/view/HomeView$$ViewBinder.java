/*
 * Connects a layout's views to the fields and the click handler of a HomeView through
 * ButterKnife's binder contract. bind looks up each view by resource ID in source through finder,
 * casts it to the target field's type and assigns it. Eleven of those views also get a debounced
 * click listener that forwards to target.onClick, wrapped in instrumentation enter and exit calls.
 * unbind later clears the 37 fields that bind filled, so bind must run before those fields are
 * read.
 */
package com.valtaza.customerplatform.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * T is bounded by HomeView so the binder can write HomeView's view fields and call its onClick on
 * any subclass instance; the binder itself keeps no state between calls.
 */
public class HomeView$$ViewBinder<T extends HomeView> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners below capture it; source is whatever root
   * finder searches and is passed through untouched. Every lookup here is required, so a layout
   * that lacks one of these IDs makes bind throw with the quoted description instead of leaving a
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found View to the declared field type; the description string appears
    // in the error if the ID is absent or the view has a different type, so it must keep naming
    // the field it binds.
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.banner_home = finder.castView((View) finder.findRequiredView(source, R.id.banner_home, "field 'banner_home'"), R.id.banner_home, "field 'banner_home'");
    target.rl_banner = finder.castView((View) finder.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'"), R.id.rl_banner, "field 'rl_banner'");
    target.ur_view = finder.castView((View) finder.findRequiredView(source, R.id.ur_view, "field 'ur_view'"), R.id.ur_view, "field 'ur_view'");
    target.rg_group = finder.castView((View) finder.findRequiredView(source, R.id.rg_group, "field 'rg_group'"), R.id.rg_group, "field 'rg_group'");
    target.rg_sub = finder.castView((View) finder.findRequiredView(source, R.id.rg_sub, "field 'rg_sub'"), R.id.rg_sub, "field 'rg_sub'");
    target.rb1_group = finder.castView((View) finder.findRequiredView(source, R.id.rb1_group, "field 'rb1_group'"), R.id.rb1_group, "field 'rb1_group'");
    target.rb2_group = finder.castView((View) finder.findRequiredView(source, R.id.rb2_group, "field 'rb2_group'"), R.id.rb2_group, "field 'rb2_group'");
    target.rb3_group = finder.castView((View) finder.findRequiredView(source, R.id.rb3_group, "field 'rb3_group'"), R.id.rb3_group, "field 'rb3_group'");
    target.rv_fund = finder.castView((View) finder.findRequiredView(source, R.id.rv_fund, "field 'rv_fund'"), R.id.rv_fund, "field 'rv_fund'");
    target.rv_news = finder.castView((View) finder.findRequiredView(source, R.id.rv_news, "field 'rv_news'"), R.id.rv_news, "field 'rv_news'");
    target.iv_img = finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'"), R.id.iv_img, "field 'iv_img'");
    target.ll_plate1 = finder.castView((View) finder.findRequiredView(source, R.id.ll_plate1, "field 'll_plate1'"), R.id.ll_plate1, "field 'll_plate1'");
    target.ll_plate2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_plate2, "field 'll_plate2'"), R.id.ll_plate2, "field 'll_plate2'");
    target.ll_plate3 = finder.castView((View) finder.findRequiredView(source, R.id.ll_plate3, "field 'll_plate3'"), R.id.ll_plate3, "field 'll_plate3'");
    target.iv_plate1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_plate1, "field 'iv_plate1'"), R.id.iv_plate1, "field 'iv_plate1'");
    target.iv_plate2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_plate2, "field 'iv_plate2'"), R.id.iv_plate2, "field 'iv_plate2'");
    target.iv_plate3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_plate3, "field 'iv_plate3'"), R.id.iv_plate3, "field 'iv_plate3'");
    target.iv_plate4 = finder.castView((View) finder.findRequiredView(source, R.id.iv_plate4, "field 'iv_plate4'"), R.id.iv_plate4, "field 'iv_plate4'");
    target.iv_plate5 = finder.castView((View) finder.findRequiredView(source, R.id.iv_plate5, "field 'iv_plate5'"), R.id.iv_plate5, "field 'iv_plate5'");
    target.iv_plate6 = finder.castView((View) finder.findRequiredView(source, R.id.iv_plate6, "field 'iv_plate6'"), R.id.iv_plate6, "field 'iv_plate6'");
    target.iv_plate7 = finder.castView((View) finder.findRequiredView(source, R.id.iv_plate7, "field 'iv_plate7'"), R.id.iv_plate7, "field 'iv_plate7'");
    target.iv_plate8 = finder.castView((View) finder.findRequiredView(source, R.id.iv_plate8, "field 'iv_plate8'"), R.id.iv_plate8, "field 'iv_plate8'");
    target.iv_plate9 = finder.castView((View) finder.findRequiredView(source, R.id.iv_plate9, "field 'iv_plate9'"), R.id.iv_plate9, "field 'iv_plate9'");
    target.rv_com_item = finder.castView((View) finder.findRequiredView(source, R.id.rv_com_item, "field 'rv_com_item'"), R.id.rv_com_item, "field 'rv_com_item'");
    target.rv_top_item = finder.castView((View) finder.findRequiredView(source, R.id.rv_top_item, "field 'rv_top_item'"), R.id.rv_top_item, "field 'rv_top_item'");
    // One local is reused for every view that also needs a listener, because the same reference is
    // both cast into the field and given the listener.
    View view;
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables
    // clicking after a previous one, which keeps a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The instrumentation brackets the handler: enter receives the clicked view before onClick
        // runs and exit follows it. Exit is reached only when onClick returns normally, since
        // there is no finally block.
        NBSActionInstrumentation.onClickEventEnter(v);
        // All eleven listeners call this same method with the clicked view, so onClick has to tell
        // the sources apart, for example by v's ID.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_service, "field 'iv_service' and method 'onClick'");
    target.iv_service = finder.castView(view, R.id.iv_service, "field 'iv_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_msg, "field 'rl_msg' and method 'onClick'");
    target.rl_msg = finder.castView(view, R.id.rl_msg, "field 'rl_msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Plain field binding with no listener; the ll_fund_more view bound next is the one that
    // receives clicks.
    target.ll_fund_rg = finder.castView((View) finder.findRequiredView(source, R.id.ll_fund_rg, "field 'll_fund_rg'"), R.id.ll_fund_rg, "field 'll_fund_rg'");
    view = finder.findRequiredView(source, R.id.ll_fund_more, "field 'll_fund_more' and method 'onClick'");
    target.ll_fund_more = finder.castView(view, R.id.ll_fund_more, "field 'll_fund_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_member, "field 'll_bottom_member' and method 'onClick'");
    target.ll_bottom_member = finder.castView(view, R.id.ll_bottom_member, "field 'll_bottom_member'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_sign, "field 'll_bottom_sign' and method 'onClick'");
    target.ll_bottom_sign = finder.castView(view, R.id.ll_bottom_sign, "field 'll_bottom_sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These four views are bound without listeners, so any behaviour on them is left to HomeView
    // itself.
    target.ll_top_float = finder.castView((View) finder.findRequiredView(source, R.id.ll_top_float, "field 'll_top_float'"), R.id.ll_top_float, "field 'll_top_float'");
    target.tv_top_float = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_float, "field 'tv_top_float'"), R.id.tv_top_float, "field 'tv_top_float'");
    target.tv_msgdot = finder.castView((View) finder.findRequiredView(source, R.id.tv_msgdot, "field 'tv_msgdot'"), R.id.tv_msgdot, "field 'tv_msgdot'");
    target.ll_fund = finder.castView((View) finder.findRequiredView(source, R.id.ll_fund, "field 'll_fund'"), R.id.ll_fund, "field 'll_fund'");
    // From here on, views only get a listener and are not stored on target. HomeView needs no
    // field for them, and unbind has nothing to clear for these five.
    view = finder.findRequiredView(source, R.id.tv_hydetail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_news_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Listener-only views still go through findRequiredView, so they must exist in the layout even
    // though no field refers to them.
    view = finder.findRequiredView(source, R.id.iv_member_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sign_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Last of the eleven click sources. Adding a new clickable view means repeating this find,
    // listener and instrumentation block and handling its ID in onClick.
    view = finder.findRequiredView(source, R.id.tv_fund_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order, so target stops referencing the
   * views once it outlives its layout. The listeners stay attached to the views and still hold
   * target, and the five listener-only views are not touched here.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.banner_home = null;
    target.rl_banner = null;
    target.ur_view = null;
    target.rg_group = null;
    target.rg_sub = null;
    target.rb1_group = null;
    target.rb2_group = null;
    target.rb3_group = null;
    target.rv_fund = null;
    target.rv_news = null;
    target.iv_img = null;
    target.ll_plate1 = null;
    target.ll_plate2 = null;
    target.ll_plate3 = null;
    target.iv_plate1 = null;
    target.iv_plate2 = null;
    target.iv_plate3 = null;
    target.iv_plate4 = null;
    target.iv_plate5 = null;
    target.iv_plate6 = null;
    target.iv_plate7 = null;
    target.iv_plate8 = null;
    target.iv_plate9 = null;
    target.rv_com_item = null;
    target.rv_top_item = null;
    // The six fields whose views also carry listeners are cleared like the rest; a click delivered
    // after unbind still reaches onClick, where these fields are now null.
    target.ll_search = null;
    target.iv_service = null;
    target.rl_msg = null;
    target.ll_fund_rg = null;
    target.ll_fund_more = null;
    target.ll_bottom_member = null;
    target.ll_bottom_sign = null;
    target.ll_top_float = null;
    target.tv_top_float = null;
    target.tv_msgdot = null;
    // Any field added to bind must also be nulled here, or unbind leaves that view referenced from
    // target.
    target.ll_fund = null;
  }
}
