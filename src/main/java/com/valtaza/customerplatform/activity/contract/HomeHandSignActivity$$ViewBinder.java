/*
 * Connects the signature screen's views to the activity. The drawing view is looked up, cast and
 * stored in the target's field. The back, reset and commit views each get a debouncing click
 * listener that forwards to the target's single onClick, wrapped in click-enter and click-exit
 * instrumentation calls. Unbinding clears only the stored drawing view.
 */
package com.valtaza.customerplatform.activity.contract;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.widget.HandWriteDrawView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomeHandSignActivity$$ViewBinder<T extends HomeHandSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent, so the layout must contain all four
    // ids.
    view = finder.findRequiredView(source, R.id.hdv_draw, "field 'mDrawView'");
    target.mDrawView = (HandWriteDrawView) finder.castView(view, R.id.hdv_draw, "field 'mDrawView'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The debouncing listener drops taps that follow one just handled. target.onClick makes its
    // own enter/exit calls, so each click is bracketed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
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
    // The three click listeners stay attached after unbind; only the field reference is dropped.
    target.mDrawView = null;
  }
}
