/*
 * Collects a handwritten signature and submits it for the contract that the intent's reqSeq names.
 * initView keeps reqSeq, custAnswerId and from. The commit button calls saveHandlerImage, which
 * turns the pad's resized bitmap into Base64 and passes it to sign. sign posts it with the
 * customer number and, depending on the reply code, either opens ContractSignResultActivity and
 * finishes or shows a toast. Reset clears the pad, back closes the screen, and the lifecycle
 * overrides wrap the base class calls in NBS tracing calls.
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

/**
 *
 * 功能描述：电子手写签名板
 */
@NBSInstrumented
public class HandSignActivity extends BaseActivity{

    /**
     * Set by HandSignActivity$$ViewBinder; read when committing and cleared on reset.
     */
    @Bind(R.id.hdv_draw)
    HandWriteDrawView mDrawView;

    /**
     * Copied from the intent and handed on unchanged to ContractSignResultActivity, which reads
     * them under the same keys.
     */
    String reqSeq;
    String custAnswerId;
    String from;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_hand_sign);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        reqSeq = getIntent().getStringExtra("reqSeq");
        custAnswerId = getIntent().getStringExtra("custAnswerId");
        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
        }
    }

    private void saveHandlerImage() {
        Bitmap bitmap = mDrawView.getResizeBitmap();
        // A null bitmap from getResizeBitmap counts as no signature drawn, so the user is asked to
        // sign and no request is sent.
        if (bitmap == null) {
            showToast("请手写签名");
            return;
        }
        sign(BitmapUtil.bitmapToBase64(bitmap));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }


    @OnClick({R.id.iv_back, R.id.tv_commit, R.id.tv_reset})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A fast double click still gets its matching exit and tracking calls before returning,
        // keeping enter and exit paired.
        if (UIManager.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_reset:
                // Reset only clears the pad; the values from the intent are kept for the next
                // commit.
                mDrawView.clear();
                break;
            case R.id.tv_commit:
                saveHandlerImage();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts reqSeq, the CUSTNO value from sp and the Base64 image to CONTRACTSIGNING. The reply
     * picks the next screen. Success or code "33" opens the result page with result true, and code
     * "99" opens it with result false. Any other code shows bean.message and keeps the pad open,
     * and a transport failure does nothing.
     */
    private void sign(String scan) {
        RequestSign request = new RequestSign();
        request.setReqSeq(reqSeq);
        request.setCustNo(sp.getString("CUSTNO"));
        request.setSignPicB64(scan);
        ApiUtils.doPost(getContext(), ApiConfig.CONTRACTSIGNING, request, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse bean) {
                if(bean.isSucess() || bean.code.equals("33")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", true);
                    bundle.putString("reqSeq", reqSeq);
                    bundle.putString("from", from);
                    bundle.putString("custAnswerId", custAnswerId);
                    // The result page is started before finish, so pressing back on it does not
                    // return to the signing pad.
                    UIManager.turnToAct(getContext(), ContractSignResultActivity.class, bundle);
                    finish();
                } else {
                    if(bean.code.equals("99")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("result", false);
                        bundle.putString("reqSeq", reqSeq);
                        bundle.putString("from", from);
                        bundle.putString("custAnswerId", custAnswerId);
                        UIManager.turnToAct(getContext(), ContractSignResultActivity.class, bundle);
                        finish();
                    } else {
                        showToast(bean.message);
                    }
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }


    /**
     * The gesture instrument sees each touch before normal dispatch, and the framework's return
     * value is passed back unchanged.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean valid, boolean wifiOpen) {

    }

    @Override
    public void onRestart() {
        // As in the other lifecycle overrides, the begin hook runs before super and the end hook
        // after it.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stopping reports the state change before super and has no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;

    protected void onCreate(Bundle savedInstanceState) {
        String className = this.getClass().getName();
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(className);

        super.onCreate(savedInstanceState);


        NBSAppInstrumentation.activityCreateEndIns();
    }

}
