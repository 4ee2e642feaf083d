/*
 * Wires the reset-password screen's views to a ReSetPwdActivity. bind looks up each required view
 * in source and stores four of them in the activity's fields. It routes clicks on tv_ok, iv_close
 * and tv_tel to the same target.onClick, which switches on the view id. Each click goes through a
 * debouncing listener wrapped in click-event enter and exit calls. unbind clears only the stored
 * fields; the listeners stay on the views.
 */
package com.valtaza.customerplatform.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.widget.loginEdittext.UserEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ReSetPwdActivity$$ViewBinder<T extends ReSetPwdActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tv_ok is looked up once and used for both the field and the listener, so its description
        // string names both uses; that string appears in the error raised when the required view
        // is absent.
        view = (View) finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
        target.tv_ok = (TextView) finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                target.onClick(p0);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.ut_pwd1 = (UserEditText) finder.castView((View) finder.findRequiredView(source, R.id.ut_pwd1, "field 'ut_pwd1'"), R.id.ut_pwd1, "field 'ut_pwd1'");
        target.ut_pwd2 = (UserEditText) finder.castView((View) finder.findRequiredView(source, R.id.ut_pwd2, "field 'ut_pwd2'"), R.id.ut_pwd2, "field 'ut_pwd2'");
        target.tv_errortip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_errortip, "field 'tv_errortip'"), R.id.tv_errortip, "field 'tv_errortip'");
        // iv_close and tv_tel get only click listeners and no field, so unbind has nothing to
        // clear for them.
        view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                target.onClick(p0);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_tel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                target.onClick(p0);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_ok = null;
        target.ut_pwd1 = null;
        target.ut_pwd2 = null;
        target.tv_errortip = null;
    }
}
