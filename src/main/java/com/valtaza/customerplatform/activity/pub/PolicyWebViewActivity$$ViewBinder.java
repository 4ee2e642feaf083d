/*
 * Connects PolicyWebViewActivity to its layout. bind stores eight required views in the target's
 * fields and attaches debounced click listeners to four views, tv_reload, iv_service, iv_close and
 * iv_back, each forwarding to the target's onClick between the click instrumentation enter and
 * exit calls. iv_left is stored but gets no listener, while iv_close and iv_back get listeners but
 * no field. unbind nulls each of the eight fields.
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
import com.valtaza.customerplatform.custom.PolicyWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PolicyWebViewActivity$$ViewBinder<T extends PolicyWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.ll_nonet, "field 'll_nonet'");
    target.ll_nonet = finder.castView(view, R.id.ll_nonet, "field 'll_nonet'");
    // One lookup serves both the field and the listener, so the description passed to the finder
    // names both uses.
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'onClick'");
    target.tv_reload = finder.castView(view, R.id.tv_reload, "field 'tv_reload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.mFrameLayout, "field 'mFrameLayout'");
    // view_statusbar is declared as a plain View, so it is stored straight from the lookup without
    // the castView step the typed fields use.
    target.view_statusbar = finder.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    view = finder.findRequiredView(source, R.id.iv_service, "field 'iv_service' and method 'onClick'");
    target.iv_service = finder.castView(view, R.id.iv_service, "field 'iv_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // iv_close and iv_back have no field in the activity; the found view is used only to attach
    // the listener.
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
  }

  /**
   * Only the stored fields are cleared; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.web = null;
    target.ll_nonet = null;
    target.tv_reload = null;
    target.iv_left = null;
    target.rl_title = null;
    target.mFrameLayout = null;
    target.view_statusbar = null;
    target.iv_service = null;
  }
}
