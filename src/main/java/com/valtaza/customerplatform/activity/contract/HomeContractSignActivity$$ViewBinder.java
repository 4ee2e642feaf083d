/*
 * Connects HomeContractSignActivity to its layout for ButterKnife. bind looks up the list, the web
 * view and the next button by id and stores them in the activity's fields, then routes clicks on
 * the next and back buttons to the activity's onClick between NBS enter and exit calls. unbind
 * clears the three fields again. The back button gets only a listener, so it has no field to
 * clear.
 */
package com.valtaza.customerplatform.activity.contract;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomeContractSignActivity$$ViewBinder<T extends HomeContractSignActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the layout has no view with this
        // id, so every id bound here must exist in the layout.
        view = finder.findRequiredView(source, R.id.rv_contract, "field 'rv_contract'");
        target.rv_contract = finder.castView(view, R.id.rv_contract, "field 'rv_contract'");
        view = finder.findRequiredView(source, R.id.wv_web, "field 'wv_web'");
        target.wv_web = finder.castView(view, R.id.wv_web, "field 'wv_web'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
        // The debouncing listener filters rapid repeat clicks before they reach onClick, which
        // then applies its own fast double-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rv_contract = null;
        target.wv_web = null;
        target.tv_next = null;
    }
}
