/*
 * Binds the set-login-password screen's views to a SetLoginPwdActivity. bind stores ut_pwd and
 * tv_ok in the target's fields and sends clicks on tv_ok and iv_close to target.onClick. Each
 * click goes through a debouncing listener wrapped in click-event enter and exit calls. unbind
 * clears the two fields.
 */
package com.valtaza.customerplatform.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.widget.loginEdittext.UserEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SetLoginPwdActivity$$ViewBinder<T extends SetLoginPwdActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ut_pwd = (UserEditText) finder.castView((View) finder.findRequiredView(source,
                R.id.ut_pwd, "field 'ut_pwd'"), R.id.ut_pwd, "field 'ut_pwd'");

        // The single tv_ok lookup serves both the field and the listener, which is why its
        // description names both.
        View view = (View) finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
        target.tv_ok = (TextView) finder.castView(view, R.id.tv_ok, "field 'tv_ok'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                target.onClick(p0);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                target.onClick(p0);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ut_pwd = null;
        target.tv_ok = null;
    }
}
