/*
 * Binds the fragment's list and empty-state views by id and clears them on unbind. In bind,
 * findRequiredView throws if either id is missing from the layout, and the field name goes into
 * the message.
 */
package com.valtaza.customerplatform.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valtaza.customerplatform.R;

public class PrivateFundFragment$$ViewBinder<T extends com.valtaza.customerplatform.fragment.PrivateFundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rv'");
    target.rv = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'rv'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.<LinearLayout>castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  /**
   * Nulls both fields so that the fragment keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.rv = null;
    target.ll_empty = null;
  }
}
