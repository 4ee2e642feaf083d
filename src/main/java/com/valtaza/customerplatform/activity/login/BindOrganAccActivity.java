/*
 * Screen that binds an institution account. It loads the certificate types, lets the user pick one
 * and enter an ID number, then posts both with a temporary code and signs in on success. initView
 * reads tempCode from the intent, attaches the text watcher and starts the certificate-type
 * request, whose result fills cardList. The type dialog writes the chosen id into certType, and
 * bind() reads it together with the encrypted ID number. The watcher keeps the confirm button
 * enabled only while both inputs hold text.
 */
package com.valtaza.customerplatform.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.CardTypeSelectDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.RsaUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：机构绑定投资人
 */
@NBSInstrumented
public class BindOrganAccActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Starts empty and is replaced by the server's list on a successful fetch, so it is never the
     * list the dialog was first built with.
     */
    List<MainBean> cardList = new ArrayList<>();

    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.tv_idtype)
    TextView tv_idtype;
    @Bind(R.id.et_idno)
    EditText et_idno;

    /**
     * Stays "" until a type is picked in the dialog, and bind() sends whatever value it holds at
     * that moment.
     */
    String tempCode = "";
    String certType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while an ID
        // number is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_bind_organacc);
        // Registering here lets finishAllAct close this screen along with the rest of the login
        // flow once binding succeeds.
        SoftApplication.softApplication.loginAct.add(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Marks the session as institution-side in shared preferences as soon as the screen opens,
        // before any bind attempt.
        sp.putBoolean("organ",true);
        tempCode = getIntent().getStringExtra("tempCode");

        // One watcher serves both views, so a change in either one re-checks the pair.
        et_idno.addTextChangedListener(tw);
        tv_idtype.addTextChangedListener(tw);
        getCardList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean netWorkState, boolean isReconnect) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled only when both are non-empty: for example an ID of "1234" with
            // no type chosen yet leaves it disabled until the dialog fills the type text.
            if (et_idno.getText().toString().length() > 0 && tv_idtype.getText().toString().length() > 0) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @OnClick({R.id.tv_ok, R.id.iv_back, R.id.tv_idtype, R.id.tv_tel})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.tv_idtype:
                // The dialog gets the list object held at the time of the click. While that
                // list is empty, the click requests it again instead.
                if (cardList == null || cardList.isEmpty()) {
                    getCardList();
                    break;
                }
                // The dialog gets tv_idtype as the view that shows the chosen name, and the
                // callback keeps only the id, which is what the server expects.
                CardTypeSelectDialog cardDialog = new CardTypeSelectDialog(getContext(), cardList, tv_idtype, new CardTypeSelectDialog.CardClickItem() {
                    @Override
                    public void item(String id, String name) {
                        certType = id;
                    }
                });
                cardDialog.show();
                break;
            case R.id.tv_ok:
                bind();
                break;
            case R.id.iv_back:
                // The keyboard is hidden before finishing so it does not stay on screen over the
                // previous activity.
                hideKeyboard();
                finish();
                break;
            case R.id.tv_tel:
                callServiceTel();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*
     * 证件类型
     */
    private void getCardList() {
        RequestThird requestThird = new RequestThird();
        // Fetches the cached certificate-type entries under the key CERT_TYPE_BIZ and reads them
        // as a list.
        ApiUtils.doGet(getContext(), ApiConfig.CRMCACHE + "CERT_TYPE_BIZ", requestThird, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList response) {
                if (response.isSucess()) {
                    // A business-level error leaves the previous list in place and only shows the
                    // server's message.
                    cardList = response.data;
                } else {
                    showToast(response.message);
                }
            }

            // On network failure ApiUtils shows its toast, and cardList stays empty until the next
            // tap requests it again.
            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /*
    登录
     */
    private void bind() {
        // Only the ID number is encrypted with RSA before sending; certType and tempCode go as
        // plain strings.
        RequestLogin requestLogin = new RequestLogin(RsaUtil.encrypt(et_idno.getText().toString()),certType,tempCode,0,0);
        ApiUtils.doPost(getContext(), ApiConfig.ORGANCUSTBIND, requestLogin, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                if (response.isSucess()) {
                    showToast("登录成功");
                    // The relogin flag is cleared before the token is saved, so later calls use
                    // the new session.
                    ApiUtils.relogin = false;
                    sp.putString("TOKEN", response.data.token);
                    sp.putString("ROLE", "2");
                    xgBindAccount(response.data.custNo);
                    // Closes every activity registered in loginAct, including this one, before the
                    // login event is reported.
                    SoftApplication.softApplication.finishAllAct();
                    loginPoint(0, true, response.data.firstLogin);
                } else {
                    showToast(response.message);
                    // A rejected bind is reported as a failed login; a network failure reaches the
                    // empty failure callback and reports nothing.
                    loginPoint(0, false, false);
                }

            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are passed to the gesture instrumentation before normal dispatch, and the
        // dispatch result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onRestart() {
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
        // The stop is reported before the superclass handles it, matching the order used in
        // onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
