/*
 * Connects a PubActActivity to its layout: bind looks up each required view by id, casts it and
 * stores it in the target's field, and sends back-icon clicks to target.onClick. unbind clears the
 * three fields again.
 */
package com.valtaza.customerplatform.activity.pub;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PubActActivity$$ViewBinder<T extends PubActActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each field is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.rv_act, "field 'rv_act'");
    target.rv_act = finder.castView(view, R.id.rv_act, "field 'rv_act'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.view_statusbar = view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, and the NBS enter and exit calls wrap the
    // forwarded click so the handler runs inside a tracked action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rv_act = null;
    target.tv_title = null;
    target.view_statusbar = null;
  }
}
