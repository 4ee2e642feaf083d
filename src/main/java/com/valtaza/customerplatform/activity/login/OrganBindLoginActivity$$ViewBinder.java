/*
 * Wires OrganBindLoginActivity's views for ButterKnife. bind looks up the organization list into
 * rv_organ and attaches click handlers to the confirm, phone and back views, each forwarding to
 * the activity's onClick. unbind releases the list reference.
 */
package com.valtaza.customerplatform.activity.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class OrganBindLoginActivity$$ViewBinder<T extends OrganBindLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the layout, and the quoted description
        // only feeds that error message. castView then checks the type so the field really holds a
        // RecyclerView.
        target.rv_organ = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_organ, "field 'rv_organ'"), R.id.rv_organ, "field 'rv_organ'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        // Each handler is debounced so rapid repeat taps are dropped, and it wraps the forwarded
        // call in instrumentation enter and exit calls. All three forward to the same onClick,
        // which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                  NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                  NBSActionInstrumentation.onClickEventExit();
            }
        });
         view = (View) finder.findRequiredView(source, R.id.tv_tel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                target.onClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
         view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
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
        // Only the field is cleared; the click listeners stay attached to their views.
        target.rv_organ = null;
    }
}
