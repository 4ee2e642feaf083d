/*
 * Wires the forgot-password screen's views to ForgetPwdActivity. Four views are looked up, cast
 * and stored in the activity's fields, and five views get click listeners that all call the
 * activity's single onClick. Each listener is a debouncing listener whose doClick wraps that call
 * in NBS click enter and exit calls. bind has to run before the activity touches those fields.
 * unbind later nulls the four fields but leaves the listeners on the views.
 */
package com.valtaza.customerplatform.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.widget.TimeButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ForgetPwdActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.login.ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description text in its message if the layout has no view
    // with this id, so a renamed id breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = (EditText) finder.castView(view, R.id.et_code, "field 'et_code'");
    // This view is both stored and given a listener, so the description names both uses.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = (TextView) finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
      	NBSActionInstrumentation.onClickEventEnter(view);

        target.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onClick'");
    target.tv_send_code = (TimeButton) finder.castView(view, R.id.tv_send_code, "field 'tv_send_code'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        NBSActionInstrumentation.onClickEventEnter(view);
        target.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views bound only for clicks are looked up just to attach a listener and get no field.
    view = finder.findRequiredView(source, R.id.tv_errcode_tip, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        NBSActionInstrumentation.onClickEventEnter(view);
        target.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        NBSActionInstrumentation.onClickEventEnter(view);
        target.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
   view = finder.findRequiredView(source, R.id.tv_tel, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        NBSActionInstrumentation.onClickEventEnter(view);
        target.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

  }

  /**
   * Only the four stored fields are cleared; the three click-only views have no field to clear.
   */
  @Override public void unbind(T target) {
    target.et_phone = null;
    target.et_code = null;
    target.tv_ok = null;
    target.tv_send_code = null;
  }
}
