/*
 * An abstract click listener that forwards a click to onNoDoubleClick only when more than
 * MIN_CLICK_DELAY_TIME milliseconds have passed since the last forwarded click on the same
 * instance. The instrumentation and analytics calls wrap every click, including dropped ones.
 */
package com.valtaza.customerplatform.custom;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;

/**
 * onclicklisten自定义的统一处理防止连按
 */
@NBSInstrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap is measured from the last accepted click and the comparison is strict. With
        // clicks at t, t+600 and t+1200, the second is dropped and the third runs, while a click
        // exactly 1000 ms after an accepted one would be dropped. lastClickTime starts at 0, so
        // the first click passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected abstract void onNoDoubleClick(View v);
}
