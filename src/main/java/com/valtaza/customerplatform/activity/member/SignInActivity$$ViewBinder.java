/*
 * Connects SignInActivity's layout to the activity. bind looks up each required view in source by
 * resource id, casts it into the matching target field, and attaches click listeners that all
 * forward to target.onClick, with each call wrapped in the click instrumentation enter and exit
 * calls. unbind clears only the fields and leaves the listeners on the views. bind must run before
 * the activity touches any bound field, and each field is null again after unbind.
 */
package com.valtaza.customerplatform.activity.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Generic over T bounded by SignInActivity, so the same binder works for that activity or any
 * subclass. It writes the package-visible fields of the target directly, which is why it lives in
 * the same package.
 */
public class SignInActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.member.SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The description string passed to each findRequiredView
    // call goes into the error ButterKnife raises when that id is absent from source, so a missing
    // view stops binding at that point.
    View view;
    view = finder.findRequiredView(source, R.id.rv_date, "field 'rv_date'");
    target.rv_date = finder.castView(view, R.id.rv_date, "field 'rv_date'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cb_check'");
    target.cb_check = finder.castView(view, R.id.cb_check, "field 'cb_check'");
    view = finder.findRequiredView(source, R.id.tv_total_day, "field 'tv_total_day'");
    target.tv_total_day = finder.castView(view, R.id.tv_total_day, "field 'tv_total_day'");
    view = finder.findRequiredView(source, R.id.tv_total_point, "field 'tv_total_point'");
    target.tv_total_point = finder.castView(view, R.id.tv_total_point, "field 'tv_total_point'");
    view = finder.findRequiredView(source, R.id.tv_again_day, "field 'tv_again_day'");
    target.tv_again_day = finder.castView(view, R.id.tv_again_day, "field 'tv_again_day'");
    // tv_sign is both stored in a field and given a listener, which is why its description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
    // SignInActivity.onClick then applies its own fast double click check as a second guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signed, "field 'tv_signed'");
    target.tv_signed = finder.castView(view, R.id.tv_signed, "field 'tv_signed'");
    view = finder.findRequiredView(source, R.id.tv_nosign, "field 'tv_nosign'");
    target.tv_nosign = finder.castView(view, R.id.tv_nosign, "field 'tv_nosign'");
    view = finder.findRequiredView(source, R.id.ll_signd, "field 'll_signd'");
    target.ll_signd = finder.castView(view, R.id.ll_signd, "field 'll_signd'");
    // iv_back, ll_remind and the three tv_sign_commend views get listeners only and are never
    // stored in fields, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_remind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_commend1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_commend2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_commend3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Nulls the nine stored view references. The click listeners attached in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.rv_date = null;
    target.cb_check = null;
    target.tv_total_day = null;
    target.tv_total_point = null;
    target.tv_again_day = null;
    target.tv_sign = null;
    target.tv_signed = null;
    target.tv_nosign = null;
    target.ll_signd = null;
  }
}
