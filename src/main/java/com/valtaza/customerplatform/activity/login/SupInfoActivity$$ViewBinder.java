/*
 * Binds SupInfoActivity's annotated fields to views found by id in the given source and wires
 * their clicks. bind looks up each required view, casts it into the matching field on the target,
 * and gives tv_city, tv_ok and iv_close a debouncing click listener. Each listener forwards to
 * target.onClick, wrapped in instrumentation enter and exit calls. iv_close gets a listener but no
 * field. unbind clears the four fields, so it only makes sense after bind, and the target must not
 * use those fields afterwards.
 */
package com.valtaza.customerplatform.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * The type parameter lets the binder serve SupInfoActivity or any subclass, since it only writes
 * fields on T and calls its onClick.
 */
public class SupInfoActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.login.SupInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.et_name = finder.castView((android.view.View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
    // One lookup serves both the field and the listener, so the description names both; the same
    // view variable is reused for each later lookup.
    view = (android.view.View) finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rg_sex = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rg_sex, "field 'rg_sex'"), R.id.rg_sex, "field 'rg_sex'");
    view = (android.view.View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.et_name = null;
    target.tv_city = null;
    target.tv_ok = null;
    target.rg_sex = null;
  }
}
