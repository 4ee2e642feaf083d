/*
 * Binds HomeContractSignResultActivity for ButterKnife. The success and failure panels are stored
 * in the activity's fields, and five buttons (back, two home buttons, resign and look) get
 * debouncing listeners that call the activity's onClick between NBS enter and exit calls. Only the
 * two panels are fields, so unbind clears just those, and the button listeners stay on their
 * views.
 */
package com.valtaza.customerplatform.activity.contract;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomeContractSignResultActivity$$ViewBinder<T extends HomeContractSignResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with its description when the layout lacks that id, so the
        // layout must contain all seven ids looked up here.
        view = finder.findRequiredView(source, R.id.ll_success, "field 'll_success'");
        target.ll_success = finder.castView(view, R.id.ll_success, "field 'll_success'");
        view = finder.findRequiredView(source, R.id.ll_fail, "field 'll_fail'");
        target.ll_fail = finder.castView(view, R.id.ll_fail, "field 'll_fail'");
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // Every listener calls the same target.onClick, and the activity tells the buttons apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // tv_home and tv_home1 get identical listeners, and onClick handles both ids in the same
        // case.
        view = finder.findRequiredView(source, R.id.tv_home, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_home1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_resign, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The look button is bound like the others, but the activity handles it through its own
        // switch case.
        view = finder.findRequiredView(source, R.id.tv_look, "method 'onClick'");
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
        target.ll_success = null;
        target.ll_fail = null;
    }
}
