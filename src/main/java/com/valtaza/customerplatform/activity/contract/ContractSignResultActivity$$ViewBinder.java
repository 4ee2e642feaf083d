/*
 * Binds the views of ContractSignResultActivity's layout to its fields and sends five buttons to
 * its onClick. bind looks up each required view in source, casts it to the field's declared type
 * and stores it on target. It then gives the back, both home, re-sign and look buttons a listener
 * that calls target.onClick between the NBS click enter and exit calls. unbind clears the nine
 * stored view fields, and the listeners stay attached to their views.
 */
package com.valtaza.customerplatform.activity.contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * The ids here must match the Bind annotations in ContractSignResultActivity, because each
 * assignment writes the package-visible field by name, so renaming a field or id there needs the
 * same change here.
 */
public class ContractSignResultActivity$$ViewBinder<T extends ContractSignResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // activity's layout, and castView fails the same way when the view is not a LinearLayout
        // or TextView as the field requires.
        view = finder.findRequiredView(source, R.id.ll_success, "field 'll_success'");
        target.ll_success = finder.castView(view, R.id.ll_success, "field 'll_success'");
        view = finder.findRequiredView(source, R.id.ll_btn_success, "field 'll_btn_success'");
        target.ll_btn_success = finder.castView(view, R.id.ll_btn_success, "field 'll_btn_success'");
        view = finder.findRequiredView(source, R.id.ll_fail, "field 'll_fail'");
        target.ll_fail = finder.castView(view, R.id.ll_fail, "field 'll_fail'");
        view = finder.findRequiredView(source, R.id.ll_btn_fail, "field 'll_btn_fail'");
        target.ll_btn_fail = finder.castView(view, R.id.ll_btn_fail, "field 'll_btn_fail'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
        target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
        view = finder.findRequiredView(source, R.id.tv_amount_desc, "field 'tv_amount_desc'");
        target.tv_amount_desc = finder.castView(view, R.id.tv_amount_desc, "field 'tv_amount_desc'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
        // The button views are wanted only for their listeners, so they are never stored on target
        // and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
        // handled. doClick wraps target.onClick in enter and exit calls, so onClick's own enter
        // and exit calls run nested inside this pair.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override 
          public void doClick(
            View p0
          ) {
            NBSActionInstrumentation.onClickEventEnter(p0);
            target.onClick(p0);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        // tv_home and tv_home1 get identical listeners and reach the same case in onClick, which
        // tells views apart only by id.
        view = finder.findRequiredView(source, R.id.tv_home, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override 
          public void doClick(
            View p0
          ) {
            NBSActionInstrumentation.onClickEventEnter(p0);
            target.onClick(p0);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_home1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override 
          public void doClick(
            View p0
          ) {
            NBSActionInstrumentation.onClickEventEnter(p0);
            target.onClick(p0);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        // tv_resign and tv_look also forward to the one onClick, where each opens the contract
        // page with a different query.
        view = finder.findRequiredView(source, R.id.tv_resign, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override 
          public void doClick(
            View p0
          ) {
            NBSActionInstrumentation.onClickEventEnter(p0);
            target.onClick(p0);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_look, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override 
          public void doClick(
            View p0
          ) {
            NBSActionInstrumentation.onClickEventEnter(p0);
            target.onClick(p0);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
    }

    @Override 
    public void unbind(T target) {
        // Only the stored fields are cleared; each anonymous listener still holds target through
        // the captured final parameter.
        target.ll_success = null;
        target.ll_btn_success = null;
        target.ll_fail = null;
        target.ll_btn_fail = null;
        target.tv_title = null;
        target.tv_type = null;
        target.tv_amount = null;
        target.tv_amount_desc = null;
        target.tv_date = null;
    }
}
