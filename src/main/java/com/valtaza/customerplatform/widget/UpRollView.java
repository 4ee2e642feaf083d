/*
 * Cycles a list of views in turn as a ViewFlipper, using fixed in and out animations and a flip
 * interval that defaults to 3000 ms. setViews replaces the children and wires each view's click to
 * the OnItemClickListener along with the view's position in the list.
 */
package com.valtaza.customerplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class UpRollView extends ViewFlipper {

    private int Interval = 3000;
    private OnItemClickListener onItemClickListener;

    public UpRollView(Context context) {
        super(context);
        init(context);
    }

    public UpRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setFlipInterval(Interval);
        setInAnimation(context, R.anim.in);
        setOutAnimation(context, R.anim.out);
    }

    /**
     * The new interval takes effect on the flipper right away as well as being kept in the field.
     */
    public void setInterval(int millisecond) {
        Interval = millisecond;
        setFlipInterval(Interval);
    }

    public void setViews(final List<View> views) {
        // A null or empty list leaves the current children and flipping unchanged.
        if (null == views || views.size() == 0)
            return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int finalposition = i;
            // This replaces any click listener the view already had. The item listener is read at
            // click time, so it may be set after setViews.
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(finalposition, views.get(finalposition));
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Each view must not already have a parent, because addView rejects a child that is
            // attached elsewhere.
            addView(views.get(i));
        }
        // A single view stays still; flipping starts only with two or more views.
        if (views.size() > 1)
            startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

}
