/*
 * Binds the five views that HomeFundFragment reads into its package-visible fields, and clears
 * them again. bind looks each view up by resource id in the source and casts it to the field's
 * widget type. unbind sets the same five fields to null, so it undoes exactly what bind set.
 */
package com.valtaza.customerplatform.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valtaza.customerplatform.R;

public class HomeFundFragment$$ViewBinder<T extends com.valtaza.customerplatform.fragment.HomeFundFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name goes
    // into that error message. castView then checks that the view has the field's widget type.
    view = (View) finder.findRequiredView(source, R.id.rv_fund, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv_fund, "field 'rv'");
    view = (View) finder.findRequiredView(source, R.id.rg_sub, "field 'rg_sub'");
    target.rg_sub = (RadioGroup) finder.castView(view, R.id.rg_sub, "field 'rg_sub'");
    view = (View) finder.findRequiredView(source, R.id.ll_fund_rg, "field 'll_fund_rg'");
    target.ll_fund_rg = (LinearLayout) finder.castView(view, R.id.ll_fund_rg, "field 'll_fund_rg'");
    view = (View) finder.findRequiredView(source, R.id.ll_fund_more, "field 'll_fund_more'");
    target.ll_fund_more = (LinearLayout) finder.castView(view, R.id.ll_fund_more, "field 'll_fund_more'");
    view = (View) finder.findRequiredView(source, R.id.tv_fund_more, "field 'tv_fund_more'");
    target.tv_fund_more = (TextView) finder.castView(view, R.id.tv_fund_more, "field 'tv_fund_more'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
    target.rg_sub = null;
    target.ll_fund_rg = null;
    target.ll_fund_more = null;
    target.tv_fund_more = null;
  }
}
