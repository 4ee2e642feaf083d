/*
 * Binds AccountCancelActivity's views for ButterKnife. bind looks up tv_phone and stores it on the
 * activity. It then gives iv_back and tv_next debounced click listeners that both forward to the
 * activity's single onClick, wrapped in instrumentation enter and exit calls. unbind clears only
 * the field.
 */
package com.valtaza.customerplatform.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AccountCancelActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.account.AccountCancelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the field description in the message, when the layout lacks
    // the id, so dropping tv_phone from the layout fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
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
   * Only the field is cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tv_phone = null;
  }
}
