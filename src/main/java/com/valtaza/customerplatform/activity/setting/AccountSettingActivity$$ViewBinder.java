/*
 * Connects the views of an AccountSettingActivity layout to that activity: bind finds seven views
 * by id, stores them in the activity's fields, and attaches click listeners to six of them, while
 * unbind clears the stored fields again. Every listener forwards to the one target.onClick, which
 * then picks its action by the clicked view's id. bind must therefore run after the layout is set
 * and before any click is expected.
 */
package com.valtaza.customerplatform.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description in its message when the id is absent from
    // the source, so a layout that lacks any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tv_bind' and method 'onClick'");
    target.tv_bind = finder.castView(view, R.id.tv_bind, "field 'tv_bind'");
    // The debouncing listener drops further clicks until the current one has been dispatched. Each
    // doClick wraps the call to onClick in a matching enter/exit pair of instrumentation calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wxname, "field 'tv_wxname'");
    target.tv_wxname = finder.castView(view, R.id.tv_wxname, "field 'tv_wxname'");
    view = finder.findRequiredView(source, R.id.tv_wxunbind, "field 'tv_wxunbind' and method 'onClick'");
    target.tv_wxunbind = finder.castView(view, R.id.tv_wxunbind, "field 'tv_wxunbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pwd_mg, "field 'tv_pwd_mg' and method 'onClick'");
    target.tv_pwd_mg = finder.castView(view, R.id.tv_pwd_mg, "field 'tv_pwd_mg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_phone, "field 'tv_change_phone' and method 'onClick'");
    target.tv_change_phone = finder.castView(view, R.id.tv_change_phone, "field 'tv_change_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wxunbind, "field 'll_wxunbind'");
    target.ll_wxunbind = finder.castView(view, R.id.ll_wxunbind, "field 'll_wxunbind'");
    // The back arrow and the account-cancel entry get only a click listener; no field holds them,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_acccancel, "method 'onClick'");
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
   * Nulls just the seven stored view fields; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tv_phone = null;
    target.tv_bind = null;
    target.tv_wxname = null;
    target.tv_wxunbind = null;
    target.tv_pwd_mg = null;
    target.tv_change_phone = null;
    target.ll_wxunbind = null;
  }
}
