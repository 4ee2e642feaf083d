/*
 * Binds PwdMgActivity's views through ButterKnife. bind finds tv_set_pwd and tv_modify_pwd by id,
 * stores them in the activity, and routes their clicks, plus those on iv_back, to target.onClick
 * inside NBS enter and exit calls. unbind nulls the two stored fields.
 */
package com.valtaza.customerplatform.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PwdMgActivity$$ViewBinder<T extends PwdMgActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_set_pwd, "field 'tv_set_pwd' and method 'onClick'");
        target.tv_set_pwd = finder.castView(view, R.id.tv_set_pwd, "field 'tv_set_pwd'");
        // Clicks pass through this debouncing listener and then through
        // UIManager.isFastDoubleClick in onClick, so a quick repeat is filtered at both levels.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_modify_pwd, "field 'tv_modify_pwd' and method 'onClick'");
        target.tv_modify_pwd = finder.castView(view, R.id.tv_modify_pwd, "field 'tv_modify_pwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // iv_back is only given a listener and never stored, so unbind leaves it alone.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override public void unbind(T target) {
        target.tv_set_pwd = null;
        target.tv_modify_pwd = null;
    }
}
