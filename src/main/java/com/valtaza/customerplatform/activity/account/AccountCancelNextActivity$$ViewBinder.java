/*
 * Binds AccountCancelNextActivity's views for ButterKnife. tv_phone, the rg radio group and the
 * et_reason input are looked up as required views and cast to their field types. iv_back and
 * tv_next get debounced listeners that forward to the activity's onClick inside instrumentation
 * enter and exit calls.
 */
package com.valtaza.customerplatform.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AccountCancelNextActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.account.AccountCancelNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // castView checks the found view against the field type. If the layout puts a different widget
    // under this id, binding fails here instead of at the first use of rg.
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'et_reason'");
    target.et_reason = finder.castView(view, R.id.et_reason, "field 'et_reason'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        target.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        target.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * The three fields are nulled, but the click listeners on iv_back and tv_next stay attached.
   */
  @Override public void unbind(T target) {
    target.tv_phone = null;
    target.rg = null;
    target.et_reason = null;
  }
}
