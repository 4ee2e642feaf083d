/*
 * Generated ButterKnife binder that connects the layout views of BindOrganAccActivity to its
 * fields and routes their clicks to its single onClick method. bind looks up four views by id. It
 * stores three of them in the activity's fields, and gives all four a debouncing listener that
 * wraps target.onClick between instrumentation enter and exit calls. unbind clears the stored
 * fields so the activity no longer holds those views.
 */
package com.valtaza.customerplatform.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BindOrganAccActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.login.BindOrganAccActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // renamed or removed view breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
				NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
				NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_idtype, "field 'tv_idtype' and method 'onClick'");
    target.tv_idtype = finder.castView(view, R.id.tv_idtype, "field 'tv_idtype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
				NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
				NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The ID number field is bound but gets no click listener, because it only takes text input.
    target.et_idno = finder.castView(finder.findRequiredView(source, R.id.et_idno, "field 'et_idno'"), R.id.et_idno, "field 'et_idno'");
    // The back and phone views are click-only: they are looked up for their listeners but kept in
    // no field, which is why unbind does not clear them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
				NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
				NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
				NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
				NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields set in bind are cleared here.
    target.tv_ok = null;
    target.tv_idtype = null;
    target.et_idno = null;
  }
}
