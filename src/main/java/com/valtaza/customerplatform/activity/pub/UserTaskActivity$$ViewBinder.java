/*
 * Connects UserTaskActivity to its layout: bind finds the iv_close and ll_root views in source and
 * casts each into the matching field, and unbind nulls both.
 */
package com.valtaza.customerplatform.activity.pub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valtaza.customerplatform.R;

public class UserTaskActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.pub.UserTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
  }

  @Override public void unbind(T target) {
    target.iv_close = null;
    target.ll_root = null;
  }
}
