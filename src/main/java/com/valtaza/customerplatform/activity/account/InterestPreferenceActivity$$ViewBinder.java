/*
 * Wires the views of an InterestPreferenceActivity to its fields and its click handler. bind looks
 * up each required view in source through the finder, then casts and stores tv_check, cb_all,
 * rv_interest and ll_head on the target. It also attaches debounced listeners to tv_check,
 * iv_back, tv_skip and ll_check, and each of them calls target.onClick between the enter and exit
 * tracing calls. unbind clears the four fields again, so bind must run before those fields are
 * read.
 */
package com.valtaza.customerplatform.activity.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InterestPreferenceActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.account.InterestPreferenceActivity>
    implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // tv_check is both a bound field and a click source, so one lookup serves both; the
        // description string goes into the error that findRequiredView raises when the id is
        // absent from the layout.
        View view = (View)finder.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onClick'");
        target.tv_check = (TextView)finder.castView(view, R.id.tv_check, "field 'tv_check'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                // The enter and exit hooks bracket the call, so whatever onClick does is recorded
                // as part of this click.
                NBSActionInstrumentation.onClickEventEnter(view);
                target.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        target.cb_all = (CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_all, "field 'cb_all'"), R.id.cb_all, "field 'cb_all'");
        target.rv_interest = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_interest, "field 'rv_interest'"), R.id.rv_interest, "field 'rv_interest'");
        target.ll_head = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_head, "field 'll_head'"), R.id.ll_head, "field 'll_head'");
        ((View)finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view);
                target.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        ((View)finder.findRequiredView(source, R.id.tv_skip, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view);
                target.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        ((View)finder.findRequiredView(source, R.id.ll_check, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view);
                target.onClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
    }

    @Override
    public void unbind(T target)
    {
        // Only the four field references are nulled here; the listeners attached in bind stay on
        // their views.
        target.tv_check = null;
        target.cb_all = null;
        target.rv_interest = null;
        target.ll_head = null;
    }
}
