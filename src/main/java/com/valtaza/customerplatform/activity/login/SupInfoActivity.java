/*
 * Screen that collects a customer's name, sex and city and posts them to the update-info endpoint.
 * initView attaches one text watcher to the name field and the city label, and starts a GET for
 * the city list. That list is stored in cityList and later handed to CitySelectDialog together
 * with tv_city. The radio group listener keeps linkSex in step with the checked button, and tv_ok
 * is enabled only while both texts are non-empty. Pressing it calls submit, which sends the three
 * values and closes the screen on a successful reply.
 */
package com.valtaza.customerplatform.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.CitySelectDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseList;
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
 * 补充信息窗口
 */
@NBSInstrumented
public class SupInfoActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.rg_sex)
    RadioGroup rg_sex;
    /**
     * These are the form values that submit sends; linkSex starts at "01", so that code goes out
     * if the radio group never reports a change.
     */
    String custName = "";
    String linkSex = "01";
    String residentCity = "";
    /**
     * Starts empty and is replaced by the server's list in getCity; until that reply arrives,
     * tapping the city label only hides the keyboard.
     */
    List<MainBean> cityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_supinfo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both views share one watcher, so editing either one re-evaluates whether tv_ok is
        // enabled.
        et_name.addTextChangedListener(tw);
        tv_city.addTextChangedListener(tw);
        getCity();
    }

    @Override
    protected void setListener() {
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb1 maps to "01" and rb2 to "02"; any other id leaves linkSex unchanged.
                switch (checkedId) {
                    case R.id.rb1:
                        linkSex = "01";
                        break;
                    case R.id.rb2:
                        linkSex = "02";
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
    }

    @Override
    public void onNetChanged(boolean isConnect, boolean isWifi) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_close, R.id.tv_city, R.id.tv_ok})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every exit path must call onClickEventExit and trackViewOnClick once to balance this
        // enter call, which is why the early return below repeats them.
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.iv_close:
                this.finish();
                break;
            case R.id.tv_city:
                hideKeyboard();
                // cityList takes whatever response.data held, so both null and empty skip the
                // dialog.
                if (cityList == null || cityList.size() == 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CitySelectDialog dialog = new CitySelectDialog(getContext(), cityList, tv_city);
                dialog.show();
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 姓名和城市都不为空时才可提交
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both views are read directly rather than s, because s is only the text that changed;
            // for example, name "Li" with an empty city keeps tv_ok disabled.
            if (et_name.getText().toString().length() > 0 && tv_city.getText().toString().length() > 0) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void getCity() {
        RequestLogin request = new RequestLogin();
        // When isSucess is false, the server message is shown and cityList keeps its previous
        // value; a failure is ignored.
        ApiUtils.doGet(getContext(), ApiConfig.GETCITY, request, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList response) {
                if (response.isSucess()) {
                    cityList = response.data;
                } else {
                    showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * 提交信息
     */
    private void submit() {
        custName = et_name.getText().toString();
        // The city text is split on "-" and the second piece is sent, so "X-Y" sends "Y"; the text
        // must contain a "-" for index 1 to exist.
        String[] cityArray = tv_city.getText().toString().split("-");
        residentCity = cityArray[1];
        RequestLogin request = new RequestLogin();
        request.setLinkSex(linkSex);
        request.setCustName(custName);
        request.setResidentCity(residentCity);
        ApiUtils.doPost(getContext(), ApiConfig.UPDATEINFO, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                // The screen closes only on a successful reply; an error reply keeps the form open
                // and shows the server message, and a transport failure leaves it open with no
                // message.
                if (response.isSucess()) {
                    showToast("提交成功");
                    finish();
                } else {
                    showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is reported to the gesture instrumentation before normal dispatch, and the
        // super result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each of these lifecycle overrides only wraps the super call with instrumentation calls;
     * onStop reports the stop before super and makes no call after it.
     */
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
