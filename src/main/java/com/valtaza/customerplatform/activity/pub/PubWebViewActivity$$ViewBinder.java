/*
 * Connects PubWebViewActivity to its inflated layout. bind looks up each view by resource id,
 * stores twelve of them in the activity's fields and sends clicks on six views to the activity's
 * single onClick method. unbind clears those fields again. Every lookup is required, so bind only
 * works once the layout holding all these ids is in place.
 */
package com.valtaza.customerplatform.activity.pub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.custom.MyWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * The bound type T lets the same binder fill a PubWebViewActivity or a subclass of it. The fields
 * are assigned directly, so they must stay visible to this package.
 */
public class PubWebViewActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.pub.PubWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused throughout: each lookup overwrites it before it is cast into a
    // field or given a listener.
    View view;
    // findRequiredView throws, with the quoted description, when the id is absent, so renaming a
    // layout id without changing this call breaks binding at runtime.
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = (MyWebView) finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.ll_nonet, "field 'll_nonet'");
    target.ll_nonet = (LinearLayout) finder.castView(view, R.id.ll_nonet, "field 'll_nonet'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'onClick'");
    target.tv_reload = (TextView) finder.castView(view, R.id.tv_reload, "field 'tv_reload'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // dispatched, then doClick forwards to the activity. The enter and exit calls bracket the
    // handler for the instrumentation, and onClick repeats the same pair inside.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_left = (ImageView) finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'");
    target.mFrameLayout = (RelativeLayout) finder.castView(view, R.id.mFrameLayout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // view_statusbar and view_statusbar1 are declared as plain View, so the found view is stored
    // without castView.
    target.view_statusbar = view;
    view = finder.findRequiredView(source, R.id.view_statusbar1, "field 'view_statusbar1'");
    target.view_statusbar1 = view;
    view = finder.findRequiredView(source, R.id.ll_title_baidu, "field 'll_title_baidu'");
    target.ll_title_baidu = (LinearLayout) finder.castView(view, R.id.ll_title_baidu, "field 'll_title_baidu'");
    view = finder.findRequiredView(source, R.id.iv_service, "field 'iv_service' and method 'onClick'");
    target.iv_service = (ImageView) finder.castView(view, R.id.iv_service, "field 'iv_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // iv_close, iv_back and iv_back1 have no fields; they are looked up only to attach the
    // listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the twelve field references but leaves the click listeners on the views, and
    // those listeners still hold target.
    target.web = null;
    target.ll_nonet = null;
    target.tv_reload = null;
    target.tv_title = null;
    target.iv_left = null;
    target.rl_title = null;
    target.mFrameLayout = null;
    target.view_statusbar = null;
    target.view_statusbar1 = null;
    target.ll_title_baidu = null;
    target.iv_service = null;
    target.iv_share = null;
  }
}
