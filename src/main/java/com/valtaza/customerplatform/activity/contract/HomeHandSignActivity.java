/*
 * Captures a handwritten signature for the contract whose protNo arrives in the launching intent,
 * and submits it. Commit reads a resized bitmap from the drawing view, Base64-encodes it and posts
 * it with protNo and the stored customer number. Any server response opens the result screen with
 * protNo, from and a result flag, then closes this one. Reset clears the drawing, and back hides
 * the keyboard and closes. Lifecycle and touch overrides wrap the base behaviour in tracing calls.
 */
package com.valtaza.customerplatform.activity.contract;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestSign;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.util.BitmapUtil;
import com.valtaza.customerplatform.widget.HandWriteDrawView;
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
public class HomeHandSignActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Read in initView, sent in the sign request, and passed on to the result screen. It is null
     * if the intent has no such extra.
     */
    String protNo;
    /**
     * Never used here except to be forwarded unchanged to the result screen.
     */
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so work done there falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_hand_sign_home);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        protNo = getIntent().getStringExtra("protNo");
        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_commit, R.id.tv_reset})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A rejected fast repeat still makes the exit call and the tracking call, so each enter is
        // matched and the tap is recorded even though nothing happens.
        if (UIManager.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Any other id falls through to the closing instrumentation calls and does nothing else.
        switch (v.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_commit:
                saveHandlerImage();
                break;
            case R.id.tv_reset:
                // Reset only wipes the drawing; no request is sent.
                mDrawView.clear();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Filled by the generated binder's bind, and set back to null by its unbind.
     */
    @Bind(R.id.hdv_draw)
    HandWriteDrawView mDrawView;

    private void saveHandlerImage() {
        Bitmap bitmap = mDrawView.getResizeBitmap();
        // A null bitmap is taken to mean nothing was drawn. A toast asks the user to sign by hand,
        // and no request is made.
        if (bitmap == null) {
            showToast("请手写签名");
            return;
        }

        // The Base64 text becomes the request's image field.
        String strHeaderBase64 = BitmapUtil.bitmapToBase64(bitmap);
        sign(strHeaderBase64);
    }

    private void sign(String header) {
        RequestSign request = new RequestSign();
        request.setProtNo(protNo);
        // The customer number is read from the stored value under the key "CUSTNO".
        request.setCustNo(sp.getString("CUSTNO"));
        request.setImgBase(header);
        ApiUtils.doPost(getContext(), ApiConfig.FAMILYAGREEMENTSIGN,
                request, true, new ApiUtils.IResponse<BaseRsponse>() {
                    @Override
                    public void success(BaseRsponse response) {
                        Bundle bundle = new Bundle();
                        bundle.putString("protNo", protNo);
                        bundle.putString("from", from);
                        // Success and server-side failure both lead to the result screen. Only the
                        // boolean "result" differs.
                        if (response.isSucess()) {
                            bundle.putBoolean("result", true);
                        } else {
                            bundle.putBoolean("result", false);
                        }
                        UIManager.turnToAct(getContext(), HomeContractSignResultActivity.class, bundle);
                        // Finishing after navigation keeps the signature pad off the back stack
                        // behind the result screen.
                        finish();
                    }

                    @Override
                    public void failure(Throwable error) {
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to gesture instrumentation before normal dispatch, and super's
        // result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean connectState, boolean autoLogin) {

    }

    @Override
    public void onRestart() {
        // Each lifecycle hook reports a begin before super and an end after it.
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
        // On stop, only the state monitor is told, before super, and there is no end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
