/*
 * Binds and clears the seven view fields of MainActivity for ButterKnife. bind looks up each id in
 * the source through the finder, casts the view to the field's widget type and stores it on the
 * target; unbind sets the same fields back to null. findRequiredView fails when an id is absent,
 * so every id must exist in the inflated layout before bind runs.
 */
package com.valtaza.customerplatform.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.valtaza.customerplatform.R;

/**
 * Generated Class
 */
public class MainActivity$$ViewBinder<T extends com.valtaza.customerplatform.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in ButterKnife's error message if the view is
        // missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.rg_tabs, "field 'rgTabs'");
        target.rgTabs = (RadioGroup) finder.castView(view, R.id.rg_tabs, "field 'rgTabs'");
        view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
        target.rb1 = (RadioButton) finder.castView(view, R.id.rb1, "field 'rb1'");
        view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
        target.rb2 = (RadioButton) finder.castView(view, R.id.rb2, "field 'rb2'");
        view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
        target.rb3 = (RadioButton) finder.castView(view, R.id.rb3, "field 'rb3'");
        view = finder.findRequiredView(source, R.id.rb4, "field 'rb4'");
        target.rb4 = (RadioButton) finder.castView(view, R.id.rb4, "field 'rb4'");
        view = finder.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
        target.fl_container = (FrameLayout) finder.castView(view, R.id.fl_container, "field 'fl_container'");
        view = finder.findRequiredView(source, R.id.iv_dot, "field 'iv_dot'");
        target.iv_dot = (ImageView) finder.castView(view, R.id.iv_dot, "field 'iv_dot'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any later use of these fields in the activity sees null rather than a
        // detached view.
        target.rgTabs = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rb4 = null;
        target.fl_container = null;
        target.iv_dot = null;
    }
}
