/*
 * Shows the user task screen. Closing it, by the close button or the back key, first sends a
 * popup-closed report to the server and then finishes the activity, reversing any shared-element
 * transition. The layout root carries a transition name so such a transition can match it. Each
 * lifecycle override wraps the BaseActivity call in NBS timing calls.
 */
package com.valtaza.customerplatform.activity.pub;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;

import butterknife.Bind;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class UserTaskActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.iv_close)
    ImageView iv_close;

    @Bind(R.id.ll_root)
    LinearLayout ll_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span, and activityCreateEndIns marks its end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_user_task);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparent();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Android uses the name ABC to pair this root view with a same-named view during a
        // shared-element transition, and finishAfterTransition in onBackPressed plays that
        // transition in reverse.
        ViewCompat.setTransitionName(ll_root, "ABC");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Routes the close button through onBackPressed, so a tap and the back key take
                // the same path, report included.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // No ids are handled, so only the tracking calls run.
        switch (v.getId()) {
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onBackPressed() {
        // The report is issued before the finish call; neither callback touches the views, so
        // nothing depends on the activity still being open when the reply arrives.
        closeNewPopup();
        // finishAfterTransition plays the reverse shared-element transition when there is one and
        // otherwise finishes at once.
        ActivityCompat.finishAfterTransition(this);
    }

    // Reports to the server that the newbie task popup was closed; the result is ignored.
    private void closeNewPopup() {
        RequestLogin req = new RequestLogin();
        ApiUtils.doPost(getContext(), ApiConfig.NEWBIEDUTIESCLOSEPOPUP, req, false, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse response) {
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to NBS before normal dispatch, and the super result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean connected, boolean wifi) {
    }

    @Override
    public void onRestart() {
        // Each lifecycle override below brackets the super call with NBS instrumentation, keyed by
        // class name where a name is passed.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
