/*
 * Shows whether a contract signing succeeded and offers the next step. initView reads reqSeq,
 * custAnswerId, result and from from the launching intent. It shows either the success panels or
 * the failure panels according to result, then calls getInfo. getInfo posts reqSeq and the stored
 * customer number to SIGNCONTRACTSUCCESS and fills the title, type, amount and date views from the
 * reply. onClick handles the back, home, re-sign and look buttons, and the lifecycle overrides
 * wrap the base class calls in NBS tracing calls.
 */
package com.valtaza.customerplatform.activity.contract;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestSign;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.NumberUtils;
import com.valtaza.customerplatform.util.StringUtil;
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
 * 功能描述：签署结果
 */
@NBSInstrumented
public class ContractSignResultActivity extends BaseActivity{

    /**
     * The fields marked with Bind are filled by ContractSignResultActivity$$ViewBinder and nulled
     * by its unbind, so they can be used from initView until the activity is unbound.
     */
    @Bind(R.id.ll_success)
    LinearLayout ll_success;

    @Bind(R.id.ll_btn_success)
    LinearLayout ll_btn_success;

    @Bind(R.id.ll_fail)
    LinearLayout ll_fail;

    @Bind(R.id.ll_btn_fail)
    LinearLayout ll_btn_fail;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_type)
    TextView tv_type;

    @Bind(R.id.tv_amount)
    TextView tv_amount;

    @Bind(R.id.tv_amount_desc)
    TextView tv_amount_desc;

    @Bind(R.id.tv_date)
    TextView tv_date;

    /**
     * These are filled from intent extras that HandSignActivity.sign puts under the same keys.
     * reqSeq keys the info request and from picks the home behaviour. result picks the panels and
     * stays false when the extra is missing.
     */
    String reqSeq;
    String custAnswerId;
    String from;
    boolean result = false;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_contract_sign_result);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        reqSeq = getIntent().getStringExtra("reqSeq");
        custAnswerId = getIntent().getStringExtra("custAnswerId");
        result = getIntent().getBooleanExtra("result", false);

        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
        }

        // With result true, both success layouts show and both failure layouts hide, and false
        // does the opposite, so exactly one pair is visible. The last line writes the same
        // condition the other way round.
        ll_success.setVisibility(result ? View.VISIBLE : View.GONE);
        ll_btn_success.setVisibility(result ? View.VISIBLE : View.GONE);
        ll_fail.setVisibility(!result ? View.VISIBLE : View.GONE);
        ll_btn_fail.setVisibility(result ? View.GONE : View.VISIBLE);

        // getInfo runs on every initView whatever result was passed, so the summary views are
        // requested for a failed signing too.
        getInfo();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @OnClick({R.id.iv_back, R.id.tv_home, R.id.tv_home1, R.id.tv_resign, R.id.tv_look})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each enter call is matched by an exit and a tracking call on every path, including the
        // early return for a fast double click.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (UIManager.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_home:
            case R.id.tv_home1:
                // Only a from value of exactly "HYW" takes the getUToken branch. Null, empty or
                // any other value sets MainActivity.current to 0 and calls finishAllAct.
                if(StringUtil.isNotEmpty(from) && from.equals("HYW")) {
                    getUToken(true);
                } else {
                    MainActivity.current = 0;
                    SoftApplication.softApplication.finishAllAct();
                }
                break;
            case R.id.tv_resign:
                // Both buttons open the H5 contract-sign page with isCustomBack=1, tv_look adding
                // type=1, and each calls finishAllAct only after the page has been requested.
                toWebView(H5UrlConfig.CONTRACTSIGN + "?isCustomBack=1");
                SoftApplication.softApplication.finishAllAct();
                break;
            case R.id.tv_look:
                toWebView(H5UrlConfig.CONTRACTSIGN + "?type=1&isCustomBack=1");
                SoftApplication.softApplication.finishAllAct();

                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends reqSeq with the CUSTNO value from sp. A successful reply fills the views, an
     * unsuccessful one shows its message as a toast, and a transport failure leaves the views as
     * laid out.
     */
    private void getInfo() {
        RequestSign request = new RequestSign();
        request.setReqSeq(reqSeq);
        request.setCustNo(sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.SIGNCONTRACTSUCCESS, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean result) {
                if(result.isSucess()) {
                    tv_title.setText(result.data.prodName);
                    tv_type.setText(result.data.shrType);
                    // The amount row depends on tradCode. For example, "0024" shows reqShrStr with
                    // the 份 suffix under 赎回份额, and "0052" shows recallAmt in 元 under 回款金额. Any
                    // other or empty code shows sumAmt in 元 under 总投资金额, each value passing
                    // through NumberUtils.decimal with 2.
                    if(StringUtil.isNotEmpty(result.data.tradCode) && result.data.tradCode.equals("0024")){//赎回
                        tv_amount.setText(NumberUtils.decimal(result.data.reqShrStr, 2) + "份");
                        tv_amount_desc.setText("赎回份额");
                    } else if(StringUtil.isNotEmpty(result.data.tradCode) && result.data.tradCode.equals("0052")) {//回款
                        tv_amount.setText(NumberUtils.decimal(result.data.recallAmt, 2) + "元");
                        tv_amount_desc.setText("回款金额");
                    }else{
                        tv_amount.setText(NumberUtils.decimal(result.data.sumAmt, 2) + "元");
                        tv_amount_desc.setText("总投资金额");
                    }
                    tv_date.setText(result.data.signDate);
                } else {
                    showToast(result.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * The gesture instrument sees each touch event before normal dispatch, and the framework's
     * return value is passed back unchanged.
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
        // The restart, resume and start overrides call their begin hook before the super call and
        // their end hook after it, so each measured span covers the base class work.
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
        // Stopping only reports the state change before super and has no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;

    protected void onCreate(Bundle savedInstanceState) {
        String className = this.getClass().getName();
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace, and the create end hook runs once super returns.
        NBSTraceEngine.startTracing(className);

        super.onCreate(savedInstanceState);


        NBSAppInstrumentation.activityCreateEndIns();
    }

}
