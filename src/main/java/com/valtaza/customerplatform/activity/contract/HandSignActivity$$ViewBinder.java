/*
 * Binds HandSignActivity's signature pad to mDrawView and its three buttons to onClick. bind casts
 * the hdv_draw view to HandWriteDrawView. It then gives back, reset and commit a debouncing
 * listener that calls target.onClick between the NBS enter and exit calls. unbind clears only
 * mDrawView.
 */
package com.valtaza.customerplatform.activity.contract;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.widget.HandWriteDrawView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HandSignActivity$$ViewBinder<T extends HandSignActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if hdv_draw is missing, and castView
        // fails if the view is not a HandWriteDrawView.
        view = finder.findRequiredView(source, R.id.hdv_draw, "field 'mDrawView'");
        target.mDrawView = finder.castView(view, R.id.hdv_draw, "field 'mDrawView'");
        // The three button views are not stored. Each listener captures target, so every click
        // ends in the same onClick, which switches on the view id.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override 
          public void doClick(
            View p0
          ) {
            NBSActionInstrumentation.onClickEventEnter(p0);
            target.onClick(p0);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override 
          public void doClick(
            View p0
          ) {
            NBSActionInstrumentation.onClickEventEnter(p0);
            target.onClick(p0);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override 
          public void doClick(
            View p0
          ) {
            NBSActionInstrumentation.onClickEventEnter(p0);
            target.onClick(p0);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
    }

    @Override 
    public void unbind(T target) {
        // The listeners are left on the buttons, and only the one stored field is nulled.
        target.mDrawView = null;
    }
}
