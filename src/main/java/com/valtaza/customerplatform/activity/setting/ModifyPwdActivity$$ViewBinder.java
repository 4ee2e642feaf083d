/*
 * Wires ModifyPwdActivity to its layout through ButterKnife. bind looks up each view in source by
 * id and stores four of them in the activity's fields. It sends clicks on tv_ok, iv_close and
 * tv_tel to the single target.onClick, which tells them apart by view id. Each click handler runs
 * between a NBSActionInstrumentation enter and exit call, and unbind clears only the stored
 * fields.
 */
package com.valtaza.customerplatform.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.widget.loginEdittext.UserEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the error ButterKnife raises when the layout lacks this
        // id, so a missing view fails at bind time rather than later as a null field.
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
        target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-arms on the
        // main thread, so a quick double tap on the confirm button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = finder.findRequiredView(source, R.id.ut_pwd1, "field 'ut_pwd1'");
        target.ut_pwd1 = finder.castView(view, R.id.ut_pwd1, "field 'ut_pwd1'");
        view = finder.findRequiredView(source, R.id.ut_pwd2, "field 'ut_pwd2'");
        target.ut_pwd2 = finder.castView(view, R.id.ut_pwd2, "field 'ut_pwd2'");
        view = finder.findRequiredView(source, R.id.tv_errortip, "field 'tv_errortip'");
        target.tv_errortip = finder.castView(view, R.id.tv_errortip, "field 'tv_errortip'");
        // iv_close and tv_tel get only a listener and no field, which is why unbind has nothing of
        // theirs to clear.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Nulls the fields bind set so the activity no longer holds those views; the click listeners
     * stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.tv_ok = null;
        target.ut_pwd1 = null;
        target.ut_pwd2 = null;
        target.tv_errortip = null;
    }
}
