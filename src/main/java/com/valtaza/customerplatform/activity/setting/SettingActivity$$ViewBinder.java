/*
 * Connects SettingActivity's layout to its view fields and its single click handler, in the
 * ButterKnife binder form. bind looks up each id in source, assigns five views to the activity's
 * fields and attaches a debounced listener to twelve ids. Every listener forwards to the same
 * target.onClick(View), which tells the views apart by id. Each forward call sits between the NBS
 * click enter and exit hooks. unbind clears only the five field references.
 */
package com.valtaza.customerplatform.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * T is bounded to SettingActivity, so this code can assign the activity's package-private fields
 * and call onClick directly. That works only because this binder sits in the same package as the
 * activity.
 */
public class SettingActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, using the quoted description to
   * name the field or method that needed it. So every id used here must exist in the layout that
   * the activity inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_version is both a bound field and an @OnClick id, so one lookup serves the field
    // assignment and the listener below.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onClick'");
    // castView checks that the found view fits the field's declared type, here TextView, before
    // assigning it.
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    // ButterKnife's debouncing wrapper drops rapid repeat clicks before doClick is reached. The
    // activity also runs its own double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit hooks bracket the forward call so the monitoring agent can time the
        // click. Exit runs only if target.onClick returns normally.
        NBSActionInstrumentation.onClickEventEnter(v);
        // All twelve listeners call this same method, and SettingActivity.onClick switches on
        // v.getId() to choose the action.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wxunbind, "field 'tv_wxunbind' and method 'onClick'");
    target.tv_wxunbind = finder.castView(view, R.id.tv_wxunbind, "field 'tv_wxunbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These three ids are bound to fields only and get no listener: the cache label, the interest
    // row container and the preference check box.
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.ll_interest_content, "field 'll_interest_content'");
    target.ll_interest_content = finder.castView(view, R.id.ll_interest_content, "field 'll_interest_content'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cb_check'");
    target.cb_check = finder.castView(view, R.id.cb_check, "field 'cb_check'");
    // From here on, the ids carry a click handler but no field, so unbind has nothing to reset for
    // them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clearcache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_acc_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree_private, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_acccancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_prefer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_interest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Nulls the five field references so the activity no longer holds those views. The click
   * listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_version = null;
    target.tv_wxunbind = null;
    target.tv_cache = null;
    target.ll_interest_content = null;
    target.cb_check = null;
  }
}
