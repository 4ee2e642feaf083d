/*
 * Connects BaiduFaceWebViewActivity to its layout: bind looks up the required wv view and stores
 * it in the target's field, then gives the iv_left view a debounced click listener that forwards
 * to the target's onClick between the click instrumentation enter and exit calls. unbind clears
 * only wv, since iv_left is never stored in a field.
 */
package com.valtaza.customerplatform.activity.pub;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.custom.MyCustomWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BaiduFaceWebViewActivity$$ViewBinder<T extends BaiduFaceWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
    target.wv = finder.castView(view, R.id.wv, "field 'wv'");
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.wv = null;
  }
}
