/*
 * Connects FeedbackActivity's fields and click handler to its inflated layout. bind looks up each
 * view id in the source, casts the view to the field's type and stores it on the target. It also
 * gives the submit and back views click listeners that call the activity's onClick. unbind clears
 * the stored fields again.
 */
package com.valtaza.customerplatform.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FeedbackActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.setting.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an error quoting the description text when the id is missing
        // from the layout, so a renamed id shows up at bind time rather than as a later null
        // field.
        view = finder.findRequiredView(source, R.id.et_feedback, "field 'et_feedback'");
        target.et_feedback = (EditText) finder.castView(view, R.id.et_feedback, "field 'et_feedback'");
        view = finder.findRequiredView(source, R.id.num_for_words, "field 'num_for_words'");
        target.num_for_words = (TextView) finder.castView(view, R.id.num_for_words, "field 'num_for_words'");
        view = finder.findRequiredView(source, R.id.num_for_pic, "field 'num_for_pic'");
        target.num_for_pic = (TextView) finder.castView(view, R.id.num_for_pic, "field 'num_for_pic'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'grid_view'");
        target.grid_view = (GridView) finder.castView(view, R.id.grid_view, "field 'grid_view'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = (TextView) finder.castView(view, R.id.submit, "field 'submit'");
        // The debouncing listener drops repeat clicks that arrive before the previous click has
        // been handled. The instrumentation enter and exit calls wrap the call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
            View v
            ) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The back view has no field, so it is looked up only to attach the listener, and unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
            View v
            ) {
                NBSActionInstrumentation.onClickEventEnter(v);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the views once binding ends; after that, any code that reads
        // these fields gets null.
        target.et_feedback = null;
        target.num_for_words = null;
        target.num_for_pic = null;
        target.grid_view = null;
        target.submit = null;
    }
}
