/*
 * Shows the organization accounts tied to a phone number and logs in with the one the user picks.
 * On setup it reads the phone, redirect URL, page and employee number from the launching intent,
 * then getAccount posts the phone and fills rv_organ with the returned list. Tapping a row makes
 * it the only checked entry and stores its customer number in crmId. tv_ok refuses to continue
 * until crmId is set, then bindLogin posts the phone and crmId, saves the returned token and
 * routes onward, while lifecycle and click methods wrap their work in tracing and analytics calls.
 */
package com.valtaza.customerplatform.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.Base64;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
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

@NBSInstrumented
public class OrganBindLoginActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.rv_organ)
    RecyclerView rv_organ;
    /**
     * Filled from the "phone" extra in initView; it stays empty when there is no intent and
     * becomes null if the extra is absent.
     */
    String phone = "";
    /**
     * Replaced wholesale by the server list in getAccount; the adapter and the row click handler
     * both read this same list, so selection flags set on it show up on the next redraw.
     */
    List<MainBean> dataList = new ArrayList<>();

    BaseRecyclerAdapter adapter;
    /**
     * Customer number of the selected row; it is empty until a row is tapped, and tv_ok checks it
     * before calling bindLogin.
     */
    String crmId = "";
    /**
     * These three are copied from intent extras in setContentLayout, falling back to an empty
     * string, and bindLogin uses them to decide where to go after login.
     */
    String webUrl = "";
    String page = "";
    String empNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace, which ends once super.onCreate returns.
        NBSTraceEngine.startTracing(getClass().getName());
        // FLAG_SECURE: block screenshots and screen recording
        getWindow().addFlags(8192);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_organ_login_bind);
        // Registers this screen in the application's loginAct collection; bindLogin later calls
        // finishAllAct on the same application object.
        SoftApplication.softApplication.loginAct.add(getContext());
        // Each extra is normalized so a missing or empty value becomes an empty string, and later
        // checks only ever see a real value or "".
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("H5URL"))) {
            webUrl = getIntent().getStringExtra("H5URL");
        } else {
            webUrl = "";
        }
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("page"))) {
            page = getIntent().getStringExtra("page");
        } else {
            page = "";
        }
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("empNo"))) {
            empNo = getIntent().getStringExtra("empNo");
        } else {
            empNo = "";
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("phone");
        }
        // rv_organ must already be bound by the generated view binder here, or this dereference
        // fails; rows are laid out vertically.
        rv_organ.setLayoutManager(new LinearLayoutManager(getContext()));
        getAccount();
    }

    /**
     * Requests the accounts for phone and, on success, builds a fresh adapter over the returned
     * list. A rejected response shows the server message, and the failure callback does nothing,
     * so the list stays empty.
     */
    public void getAccount() {
        String phones = "";
        try {
            // The phone plus a fixed suffix is UTF-8 encoded and Base64'd, then given a fixed
            // prefix; if encoding throws, the raw phone is used instead. For phone "x", the bytes
            // passed to Base64 are those of "xPHONE_ENCRYPT".
            String phoneStr = Base64.encode((phone + "PHONE_ENCRYPT").getBytes("utf-8"));
            phones = "CF_ZSHY" + phoneStr;
        } catch (Exception e) {
            phones = phone;
        }
        RequestLogin requestBase = new RequestLogin();
        // Here the raw phone goes in the body while the encoded form is appended to the endpoint
        // path; bindLogin instead puts the encoded form in the body.
        requestBase.setPhone(phone);
        ApiUtils.<RsponseList>doPost(getContext(), ApiConfig.ORGANCUSTOMERINFO + phones, requestBase, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList bean) {
                if (bean.isSucess()) {
                    dataList = bean.data;
                    adapter = new BaseRecyclerAdapter<MainBean>(dataList, R.layout.item_rv_organ_item) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, MainBean model, int position) {
                            CheckBox cb = (CheckBox) holder.itemView.findViewById(R.id.cb_agree);
                            holder.text(R.id.tv_name, model.customerName);
                            // The checkbox mirrors the model flag on every bind, so recycled rows
                            // do not keep a stale check state.
                            cb.setChecked(model.isCheck);
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view);
                                    // Clearing every flag and then toggling the tapped one always
                                    // leaves exactly that row checked. With three rows and a tap
                                    // on position 1, rows 0 and 2 become false and row 1 becomes
                                    // true, and tapping row 1 again keeps it checked.
                                    for (int i = 0; i < dataList.size(); i++) {
                                        dataList.get(i).isCheck = false;
                                    }
                                    crmId = dataList.get(position).customerNo;
                                    dataList.get(position).isCheck = !dataList.get(position).isCheck;
                                    // A full refresh is needed because the previously checked row,
                                    // wherever it sits in the list, must redraw unchecked.
                                    adapter.notifyDataSetChanged();
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }
                    };

                    rv_organ.setAdapter(adapter);
                } else {
                    ToastUtils.showToast(getContext(), bean.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

    /**
     * Posts the encoded phone and the chosen crmId. On success it stores the token and role, binds
     * the customer number, calls finishAllAct and then opens the follow-up screen.
     */
    public void bindLogin(){
        String phones = "";
        try {
            String phoneStr = Base64.encode((phone + "PHONE_ENCRYPT").getBytes("utf-8"));
            phones = "CF_ZSHY" + phoneStr;
        } catch (Exception e) {
            phones = phone;
        }
        RequestLogin requestBase = new RequestLogin();
        requestBase.setPhone(phones);
        requestBase.setCrmNo(crmId);
        ApiUtils.<RsponseBean>doPost(getContext(), ApiConfig.CHOOSEACCOUNTBIND, requestBase, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {
                    showToast("登录成功");
                    ApiUtils.relogin = false;
                    // Token and role "2" are saved to preferences before any navigation, so
                    // screens opened below can read them.
                    sp.putString("TOKEN", bean.data.token);
                    sp.putString("ROLE", "2");
                    xgBindAccount(bean.data.custNo);
                    SoftApplication.softApplication.finishAllAct();
                    loginPoint(0, true, bean.data.firstLogin);
                    // The token is appended straight onto the stored URL: a webUrl ending in
                    // "token=" with token "abc" opens "...token=abc". When both extras were set,
                    // this branch and the page branch both run and launch two screens, and when
                    // neither is set nothing is opened here.
                    if (StringUtil.isNotEmpty(webUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("H5URL", webUrl + bean.data.token);
                        UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
                    }
                    if (StringUtil.isNotEmpty(page)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page", page);
                        bundle.putString("empNo", empNo);
                        UIManager.turnToAct(getContext(), MainActivity.class, bundle);
                    }
                } else {
                    ToastUtils.showToast(getContext(), bean.message);
                    // A rejected login shows the server message and passes false to loginPoint,
                    // leaving the user on this screen to choose again.
                    loginPoint(0, false, false);
                }
            }

            @Override
            public void failure(Throwable e) {
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_ok,R.id.tv_tel})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                // Confirming without a selection shows a prompt and returns early, so this path
                // repeats the exit and tracking calls that the normal path makes after the switch.
                if (StringUtil.isEmpty(crmId)) {
                    showToast("请选择登录账户");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                bindLogin();
                break;
            case R.id.tv_tel:
                callServiceTel();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are reported to gesture instrumentation before normal dispatch; the return
        // value comes solely from the base class.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean isNetConnect, boolean isWifi) {

    }

    @Override
    public void onRestart() {
        // Begin and end instrumentation calls bracket each lifecycle super call so the time spent
        // in the base class is measured.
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
        // Stop reports the state change before super.onStop and has no end marker, unlike start,
        // resume and restart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
