/*
 * Binds SetPwdActivity's layout to the activity. bind looks up each required view by id in source,
 * stores tv_ok, ut_pwd1 and ut_pwd2 in the target's fields, and attaches click listeners to tv_ok,
 * iv_close and tv_tel that all forward to target.onClick between tracing enter and exit hooks.
 * unbind only nulls those three fields and leaves the listeners on the views.
 */
package com.valtaza.customerplatform.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SetPwdActivity$$ViewBinder<T extends SetPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the error raised when the layout lacks this id, so a
        // renamed or removed view fails here at bind time instead of later as a null field.
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
        target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
        // The debouncing listener drops taps that arrive before it re-enables itself on the main
        // thread, filtering rapid double taps on the same view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.ut_pwd1 = finder.castView(finder.findRequiredView(source, R.id.ut_pwd1, "field 'ut_pwd1'"), R.id.ut_pwd1, "field 'ut_pwd1'");
        target.ut_pwd2 = finder.castView(finder.findRequiredView(source, R.id.ut_pwd2, "field 'ut_pwd2'"), R.id.ut_pwd2, "field 'ut_pwd2'");
        // iv_close and tv_tel get only a listener and no field, so unbind has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_ok = null;
        target.ut_pwd1 = null;
        target.ut_pwd2 = null;
    }
}
