/*
 * Runs the settings screen: it shows the app version and cache size and turns taps on twelve views
 * into actions. Those actions are a version check, cache clearing, logout, WeChat unbinding,
 * opening agreement and account pages, and switching an interest preference. Setup is split across
 * the setContentLayout, initView and processLogic overrides. Each server action goes through
 * ApiUtils with a callback that either updates the UI or shows the server's message. The
 * preference switch saves first and then re-queries the server, so the check box always reflects
 * the value stored there. The lifecycle overrides only wrap their superclass calls with NBS timing
 * hooks.
 */
package com.valtaza.customerplatform.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.account.AccountCancelActivity;
import com.valtaza.customerplatform.activity.account.InterestPreferenceActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.event.MessageEvent;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.BaseRequest;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.CleanupCache;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.UpdateHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class SettingActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * These fields are package-private rather than private because the generated binder in the
     * same package assigns them directly.
     */
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.tv_wxunbind)
    TextView tv_wxunbind;
    @Bind(R.id.tv_cache)
    TextView tv_cache;
    @Bind(R.id.ll_interest_content)
    LinearLayout ll_interest_content;
    @Bind(R.id.cb_check)
    CheckBox cb_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the trace also covers the superclass's setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setContentLayout() {

        setContentView(R.layout.activity_setting);
        // Adds this screen's context to the application-wide tempAct collection, which is shared
        // state held outside this class.
        SoftApplication.softApplication.tempAct.add(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Prefixes the version name with V; for example, a version name of 2.3.1 is shown as
        // V2.3.1.
        tv_version.setText("V" + DeviceUtil.getVersionName(getContext()));
        // getCacheSize returns an empty string when measuring fails, so the label stays blank
        // instead of the screen crashing.
        String cache = getCacheSize();
        tv_cache.setText(cache);


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
        // The interest row is shown, and its switch state fetched, only for a common user. For
        // other users ll_interest_content keeps the visibility set in the layout.
        if (isCommonUser()) {
            ll_interest_content.setVisibility(View.VISIBLE);
            getPreferenceSW();
        }

    }

    @Override
    @OnClick({R.id.tv_agree, R.id.tv_agree_private, R.id.ll_clearcache, R.id.tv_next, R.id.iv_back,
            R.id.tv_version, R.id.tv_wxunbind, R.id.tv_about, R.id.tv_acccancel,R.id.ll_prefer,R.id.ll_interest,R.id.tv_acc_set})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // A repeat tap caught by UIManager's fast-double-click check returns early. It still
        // closes the NBS bracket and reports the tap to the analytics tracker, so the enter and
        // exit calls stay paired.
        if (UIManager.isFastDoubleClick500()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Every id listed in @OnClick has its own case here, so no bound tap falls through without
        // an action.
        switch (view.getId()) {
            case R.id.tv_version:
                checkUpdate();

                break;
            case R.id.ll_interest:
                UIManager.turnToAct(getContext(), InterestPreferenceActivity.class);
                break;
            case R.id.tv_wxunbind:
                // Unbinding starts at once with no confirmation dialog, unlike logout and cache
                // clearing.
                unbindWx();
                break;
            case R.id.ll_clearcache:
                // Nothing is cleared unless the confirm button of this dialog is pressed.
                new CustomTipDialog(getContext(), "温馨提示", "\n您确认要清除缓存吗？\n", "取消", "确认", null, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        // clearAllCache runs synchronously before the delay. The progress dialog
                        // and the one-second wait only affect presentation, and the label is then
                        // emptied rather than measured again.
                        CleanupCache.clearAllCache(getContext());
                        showProgressDialog();
                        // A Handler built with no Looper uses the current thread's looper. This
                        // click runs on the main thread, so run() can safely touch the views.
                        new Handler().postDelayed(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                dismissProgressDialog();
                                showToastCustom("缓存清除完成");
                                tv_cache.setText("");
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        }, 1000);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).show();
                break;
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_about:
                //关于
                toWebView("https://www.wealth-portal.example/mobile/#/", true);
                break;
            case R.id.tv_acccancel:
                //账户注销
                UIManager.turnToAct(getContext(), AccountCancelActivity.class);
                break;
            case R.id.tv_agree:
                toWebView(H5UrlConfig.VIPAGREEMENT1);
                break;
            case R.id.tv_agree_private:
                toWebView(H5UrlConfig.VIPAGREEMENT3);
                break;
            case R.id.tv_next:
                // Logout only proceeds from the confirm button of this dialog.
                new CustomTipDialog(getContext(), "温馨提示", "确定退出登录吗", "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        //退出登录
                        loginout();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).show();

                break;
            case R.id.tv_acc_set:
                //账户设置
                UIManager.turnToAct(getContext(), AccountSettingActivity.class);

                break;
            case R.id.ll_prefer:
                // Sends the opposite of the box's current state: checked sends 0 and unchecked
                // sends 1. This code never sets the box itself; only getPreferenceSW does, after a
                // successful save.
                preferenceSW(cb_check.isChecked()?"0":"1");
                break;



        }
        // On the normal path, this closes the bracket opened at entry and reports the click to
        // analytics.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns the formatted total from CleanupCache, or an empty string if that call throws. It
     * reads the inherited context field rather than calling getContext().
     */
    private String getCacheSize() {
        String cache = "";
        try {
            cache = CleanupCache.getTotalCacheSize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cache;
    }

    private void checkUpdate() {
        BaseRequest request = new BaseRequest();
        // Posts an empty BaseRequest to the version-check endpoint.
        ApiUtils.doPost(getContext(), ApiConfig.CHECKVERSIONNEW, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    MainBean bean = data.data;
                    // An isUpdate value of exactly 1 opens the update dialog, and any other value
                    // shows an up-to-date notice. An unsuccessful response shows nothing at all.
                    if (bean.isUpdate.equals("1")) {
                        new UpdateHelper(getContext()).showUpdateDialog(bean, new UpdateHelper.CancelClick() {
                            @Override
                            public void click() {

                            }
                        });
                    } else {
                        new CustomTipDialog(getContext(), "温馨提示", "当前为最新版本", "", "好的", null, null).show();
                    }
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

    private void loginout() {
        RequestLogin login = new RequestLogin();
        ApiUtils.doPost(getContext(), ApiConfig.LOGINOUT, login, true, new ApiUtils.IResponse<BaseRsponse>() {


            @Override
            public void success(BaseRsponse data) {
                // On success the order is: remove the bound account through the inherited
                // xgDelBindAccount, broadcast a logout MessageEvent on the default EventBus, wipe
                // sp, then close the screen. Wiping sp comes after the first two steps, so they
                // still run against the stored values.
                if (data.isSucess()) {
                    xgDelBindAccount();
                    EventBus.getDefault().post(new MessageEvent("logout"));
                    sp.removeAll();
                    finish();
                } else {
                    // On a failed logout the server's message is toasted and the screen stays
                    // open.
                    showToast(data.message);
                }

            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    private void unbindWx() {
        RequestLogin login = new RequestLogin();
        ApiUtils.doPost(getContext(), ApiConfig.UNBINDWECHAT, login, true, new ApiUtils.IResponse<BaseRsponse>() {


            @Override
            public void success(BaseRsponse data) {
                // On success this clears sp, opens the login flow through goLogin and closes this
                // screen. Unlike logout, it sends no EventBus broadcast.
                if (data.isSucess()) {
                    showToast("解绑成功");
                    sp.removeAll();
                    goLogin();
                    finish();
                } else {
                    showToast(data.message);
                }

            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    private void getPreferenceSW() {
        RequestLogin login = new RequestLogin();
        // Called from processLogic and again after each successful save, so the check box is only
        // ever set from the server's answer.
        ApiUtils.doGet(getContext(), ApiConfig.CUSTINFOQUERY, login, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    // The box is checked only when preferenceSw is non-empty and equals 1. A null,
                    // empty, 0 or any other value unchecks it.
                    if(StringUtil.isNotEmpty(data.data.preferenceSw)&&(data.data.preferenceSw.equals("1"))){
                        cb_check.setChecked(true);
                    }else{
                        cb_check.setChecked(false);
                    }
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
     * preferenceSw is the target value, 1 or 0 as chosen in onClick, and it is sent inside a
     * RequestLogin.
     */
    private void preferenceSW(String preferenceSw) {
        RequestLogin login = new RequestLogin();
        login.setPreferenceSw(preferenceSw);
        ApiUtils.doPost(getContext(), ApiConfig.PREFERENCESW, login, true, new ApiUtils.IResponse<BaseRsponse>() {


            @Override
            public void success(BaseRsponse data) {
                if (data.isSucess()) {
                    showToast("设置成功");
                    // Re-fetches the value instead of flipping the box locally, so the box shows
                    // what the server actually stored.
                    getPreferenceSW();
                } else {
                    showToast(data.message);
                }

            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Lets the gesture agent see each touch event, then defers to normal dispatch and returns
        // its result.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Changes in connectivity cause no action on this screen.
     */
    @Override
    public void onNetChanged(boolean isOnline, boolean isWifiNet) {

    }

    @Override
    public void onRestart() {
        // Each lifecycle override from here on only brackets the superclass call with the NBS
        // begin and end hooks.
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
        // onStop reports the stop to the state monitor before calling super, and it has no end
        // hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
