/*
 * Binds the member info edit screen's views and click handling. bind looks up each view by id in
 * source and casts it into the matching field on target. For tv_ok, tv_merry, tv_edu, tv_job and
 * iv_back it also attaches a debounced listener that forwards to target.onClick between the
 * instrumentation enter and exit calls. unbind later clears the six stored fields.
 */
package com.valtaza.customerplatform.activity.member;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MemberInfoEditActivity$$ViewBinder<T extends MemberInfoEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is what findRequiredView reports if the id is absent from source.
        // Every lookup here is required, so a layout missing one of these ids stops binding
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
        target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until its re-enable runs on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The enter and exit calls wrap target.onClick so the instrumentation records the
                // click and its duration.
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_merry, "field 'tv_merry' and method 'onClick'");
        target.tv_merry = finder.castView(view, R.id.tv_merry, "field 'tv_merry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_edu, "field 'tv_edu' and method 'onClick'");
        target.tv_edu = finder.castView(view, R.id.tv_edu, "field 'tv_edu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_job, "field 'tv_job' and method 'onClick'");
        target.tv_job = finder.castView(view, R.id.tv_job, "field 'tv_job'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // et_email and ll_root are only stored on fields. They get no listener, so taps on them
        // never reach onClick.
        target.et_email = finder.castView(finder.findRequiredView(source, R.id.et_email, "field 'et_email'"), R.id.et_email, "field 'et_email'");
        target.ll_root = finder.castView(finder.findRequiredView(source, R.id.ll_root, "field 'll_root'"), R.id.ll_root,
                "field 'll_root'");
        // iv_back gets a listener but no field, so unbind has nothing to clear for it.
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

    /**
     * Nulls exactly the six fields bind assigned, dropping the target's view references. The
     * listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.tv_ok = null;
        target.tv_merry = null;
        target.tv_edu = null;
        target.tv_job = null;
        target.et_email = null;
        target.ll_root = null;
    }
}
