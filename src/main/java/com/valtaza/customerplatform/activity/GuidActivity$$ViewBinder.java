/*
 * Binds the guide activity's dot indicator list and page pager from its inflated layout into the
 * activity's fields, and clears both references again on unbind.
 */
package com.valtaza.customerplatform.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.valtaza.customerplatform.R;

public class GuidActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.GuidActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required by its id, then cast to the field's type; the text names
    // the field in any error.
    view = finder.findRequiredView(source, R.id.rv_indicator, "field 'rv_indicator'");
    target.rv_indicator = (RecyclerView) finder.castView(view, R.id.rv_indicator, "field 'rv_indicator'");
    view = finder.findRequiredView(source, R.id.bootViewPager, "field 'bootViewPager'");
    target.bootViewPager = (ViewPager) finder.castView(view, R.id.bootViewPager, "field 'bootViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.rv_indicator = null;
    target.bootViewPager = null;
  }
}
