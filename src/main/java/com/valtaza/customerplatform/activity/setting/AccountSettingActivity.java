/*
 * Shows the account settings screen: a masked phone number, the WeChat binding state, and entries
 * for password management, phone change, WeChat bind and unbind, and account cancellation.
 * initView fills in the phone from stored preferences and registers with EventBus and the WeChat
 * API. Each onResume calls getUserData, whose response sets the member level, the phone text, the
 * WeChat views and several stored preferences. Clicks all go through onClick: binding sends a
 * WeChat authorization request, and its code comes back as a WeiXinBean event that triggers
 * bindWx, while unbinding goes through a confirmation dialog to unbindWx. Both calls end in
 * getUserData so the views follow the server state.
 */
package com.valtaza.customerplatform.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.activity.account.AccountCancelActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.CustomSetDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.WeiXinBean;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.network.response.RsponseBean;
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账户设置
 */

@NBSInstrumented
public class AccountSettingActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * 手机号
     */
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    /**
     * 绑定微信
     */
    @Bind(R.id.tv_bind)
    TextView tv_bind;
    /**
     * 微信名称
     */
    @Bind(R.id.tv_wxname)
    TextView tv_wxname;
    /**
     * 微信解绑
     */
    @Bind(R.id.tv_wxunbind)
    TextView tv_wxunbind;
    /**
     * 密码管理
     */
    @Bind(R.id.tv_pwd_mg)
    TextView tv_pwd_mg;
    /**
     * 更换手机号
     */
    @Bind(R.id.tv_change_phone)
    TextView tv_change_phone;
    /**
     * 解绑微信
     */
    @Bind(R.id.ll_wxunbind)
    LinearLayout ll_wxunbind;

    /**
     * IWXAPI 是第三方app和微信通信的openapi接口
     */
    private IWXAPI wxAPI;
    /**
     * Raw, unmasked phone number. It starts empty and is replaced first from the stored PHONE
     * value and then from each getUserData response.
     */
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_account_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Masks the characters at indexes 3 to 6, so 12345678901 shows as 123****8901. A stored
        // value shorter than 7 characters makes substring throw, and the caught exception leaves
        // tv_phone's text unchanged.
        if (StringUtil.isNotEmpty(sp.getString("PHONE"))) {
            phone = sp.getString("PHONE");
            try {
                tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
            } catch (Exception e) {

            }

        }
        // The password-management entry and the WeChat unbind row appear only when isCommonUser
        // returns true.
        tv_pwd_mg.setVisibility(isCommonUser() ? View.VISIBLE : View.GONE);
        ll_wxunbind.setVisibility(isCommonUser() ? View.VISIBLE : View.GONE);

        // This registration is undone in onDestroy, and it must be in place before a WeChat
        // authorization reply can arrive as an event.
        EventBus.getDefault().register(this);
        // The API is created with the same app id that is then registered. onClick uses this
        // instance to check that WeChat is installed and to send the authorization request.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Because this runs on every resume, returning from any screen opened here fetches the
        // member level, phone and WeChat state again.
        getUserData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_bind, R.id.tv_pwd_mg, R.id.tv_change_phone, R.id.tv_wxunbind, R.id.tv_acccancel})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // A click judged too fast after the previous one is dropped. Every return path, this one
        // included, closes the enter call with onClickEventExit and reports the click through
        // SensorsDataAutoTrackHelper before leaving.
        if (UIManager.isFastDoubleClick500()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_acccancel:
                UIManager.turnToAct(getContext(), AccountCancelActivity.class);
                break;
            case R.id.tv_bind:
                //绑定微信
                if (!wxAPI.isWXAppInstalled()) {
                    showToast("您的手机没有安装微信，请安装后再试");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // 发起微信授权请求
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo requests the user-info scope, and the current time in
                // milliseconds gives each request its own state value. The reply is not handled
                // here; it returns as a WeiXinBean event.
                req.scope = "snsapi_userinfo";
                req.state = String.valueOf(System.currentTimeMillis());
                wxAPI.sendReq(req);

                break;
            // Only when isMember is "0" does the dialog offer to go on to AccPhoneCheckActivity.
            // For any other value, a notice tells member users to contact their financial planner.
            case R.id.tv_change_phone:
                //更换手机号
                if(isMember.equals("0")){
                    // The same masking as tv_phone; numbers shorter than 7 characters are shown
                    // unmasked.
                    new CustomSetDialog(getContext(), "更换绑定的手机号", "当前绑定的手机号码为\n"+(phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(7, phone.length()) : phone), "取消", "更换", null, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            UIManager.turnToAct(getContext(), AccPhoneCheckActivity.class);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                }else{
                    new CustomSetDialog(getContext(), "温馨提示", "会员用户请联系您的理财师\n进行手机号更换", "我知道了", "", null, null).show();
                }
                break;
            case R.id.tv_pwd_mg:
                //密码管理
                UIManager.turnToAct(getContext(), PwdMgActivity.class);

                break;
            case R.id.tv_wxunbind:
                //解绑微信
                new CustomSetDialog(getContext(), "确认解绑", "解绑微信账号后将无法继续使用它\n登录示例理财", "取消", "确认", null, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        unbindWx();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).show();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void unbindWx() {

        // The request is built with no arguments. A successful reply triggers getUserData so the
        // WeChat views switch back to the bind state; failures are ignored and the screen stays as
        // it was.
        RequestLogin requestSms = new RequestLogin();
        ApiUtils.doPost(getContext(), ApiConfig.UNBINDWECHAT, requestSms, true, new ApiUtils.IResponse<BaseRsponse>() {

            @Override
            public void success(BaseRsponse data) {
                if (data.isSucess()) {
                    showToast("解绑成功");
                    getUserData();
                } else {
                    showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * 绑定微信接口
     */
    private void bindWx(String code) {
        // Sends the authorization code from WeChat. On success, getUserData reloads the profile;
        // when bindWxFlag is then true, it hides the bind button and shows the account name and
        // the unbind entry. A server rejection shows the server's message.
        RequestLogin requestSms = new RequestLogin(code);
        ApiUtils.doPost(getContext(), ApiConfig.WECHATBIND, requestSms, true, new ApiUtils.IResponse<BaseRsponse>() {

            @Override
            public void success(BaseRsponse data) {
                if (data.isSucess()) {
                    showToast("绑定成功");
                    getUserData();
                } else {
                    showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * eventbus 回传
     */
    @Subscribe
    public void onEventMainThread(WeiXinBean event) {

        // Only events with type 1 lead to a bind; any other type is ignored on this screen.
        if(event.type==1){
            bindWx(event.code);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initView, so the destroyed activity
        // no longer receives WeiXinBean events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取客户信息
     */
    private void getUserData() {


        RequestLogin requestSms = new RequestLogin();
        ApiUtils.doGet(getContext(), ApiConfig.CUSTINFOQUERY, requestSms, false, new ApiUtils.IResponse<RsponseBean>() {

            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    // isMember becomes "1" when hywMemberFlag is "1", "2" when it is "0" and
                    // custType is not "02", and "0" otherwise. For example, hywMemberFlag "0" with
                    // custType "02" gives "0", the only value that lets onClick offer a phone
                    // change.
                    if (data.data.hywMemberFlag.equals("1")) {
                        BaseActivity.isMember = "1";
                    } else if (data.data.hywMemberFlag.equals("0") && !data.data.custType.equals("02")) {
                        BaseActivity.isMember = "2";
                    } else {
                        BaseActivity.isMember = "0";
                    }
                    // The phone text is replaced only for a non-empty linkMobile, masked the same
                    // way as in initView.
                    if (StringUtil.isNotEmpty(data.data.linkMobile)) {
                        phone = data.data.linkMobile;
                        try {
                            tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                        } catch (Exception e) {

                        }

                    }

                    // bindWxFlag switches between two sets of views: bound shows the account name
                    // and the unbind entry and hides the bind button, and unbound does the
                    // reverse.
                    if (data.data.bindWxFlag) {
                        tv_wxunbind.setVisibility(View.VISIBLE);
                        tv_wxname.setVisibility(View.VISIBLE);
                        tv_bind.setVisibility(View.GONE);
                        tv_wxname.setText(data.data.bindWxAccount);
                    } else {
                        tv_wxunbind.setVisibility(View.GONE);
                        tv_wxname.setVisibility(View.GONE);
                        tv_bind.setVisibility(View.VISIBLE);
                    }
                    // These values are written on every successful reply, so PHONE is overwritten
                    // with linkMobile even when that is empty, and a later initView reads it back.
                    sp.putString("CUSTNO", data.data.oldCustId);
                    sp.putString("RISKLEVEL", data.data.riskLevel);
                    sp.putString("PHONE", data.data.linkMobile);
                    sp.putString("OWNERCODE", data.data.ownerCode);
                    BaseActivity.invalidOverdue=data.data.invalidOverdue;
                    sp.putString("ISMEMBER", BaseActivity.isMember);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes each touch to the gesture instrumentation before normal dispatch; the return
        // value comes only from the superclass.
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
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
