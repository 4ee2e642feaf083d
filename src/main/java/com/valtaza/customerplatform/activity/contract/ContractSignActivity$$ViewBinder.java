/*
 * Wires the views of ContractSignActivity's layout into the activity's fields and sends taps on
 * the next and back views to its onClick. bind looks up each required view by id, casts it to the
 * field's type and stores it. unbind nulls the same four fields. Each click goes through a
 * debouncing listener, with monitoring enter and exit calls around the call to target.onClick.
 */
package com.valtaza.customerplatform.activity.contract;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ContractSignActivity$$ViewBinder<T extends ContractSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_contract, "field 'rv_contract'");
    target.rv_contract = finder.castView(view, R.id.rv_contract, "field 'rv_contract'");
    view = finder.findRequiredView(source, R.id.rv_info, "field 'rv_info'");
    target.rv_info = finder.castView(view, R.id.rv_info, "field 'rv_info'");
    view = finder.findRequiredView(source, R.id.wv_web, "field 'wv_web'");
    target.wv_web = finder.castView(view, R.id.wv_web, "field 'wv_web'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The back view has no field. It is looked up only to attach the click listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rv_contract = null;
    target.rv_info = null;
    target.wv_web = null;
    target.tv_next = null;
  }
}
