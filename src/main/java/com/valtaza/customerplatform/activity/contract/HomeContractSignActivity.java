/*
 * Shows the agreement documents for one protocol number before signing. getInfo posts protNo and
 * the stored customer number, fills the static fileList with up to two documents, loads the first
 * one into the web view and lists every title in the RecyclerView. Tapping a title marks that
 * document read and sends its URL through mHandler, which loads it and reloads the page 500 ms
 * later. The next button counts unread documents: if any remain, a tip dialog shows the count; if
 * none remain, an agree dialog leads on to HomeHandSignActivity with protNo and from. getInfo
 * relies on the protNo and layout manager that initView sets up.
 */
package com.valtaza.customerplatform.activity.contract;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.custom.MyReadWebView;
import com.valtaza.customerplatform.dialog.ContractSignAgreeDialog;
import com.valtaza.customerplatform.dialog.ContractSignTipDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestSign;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.StringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 合同签署页(首页)
 */
@NBSInstrumented
public class HomeContractSignActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.rv_contract)
    RecyclerView rv_contract;
    @Bind(R.id.wv_web)
    MyReadWebView wv_web;
    @Bind(R.id.tv_next)
    TextView tv_next;

    /**
     * protNo keys the content request and is passed on, together with from, to the hand-sign page;
     * from stays null when the intent lacks it.
     */
    String protNo, from;
    /**
     * The list is static, so it is shared by every instance and keeps the last loaded list after
     * this page closes. Each successful response replaces it. For each entry, isCheck means the
     * document has been opened and isSelect means it is the one currently shown.
     */
    public static List<MainBean> fileList = new ArrayList<>();

    BaseRecyclerAdapter adapter;

    /**
     * Holds the unread-document count; it is recomputed on each next-button click and shown in the
     * tip dialog.
     */
    int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_contract_sign_home);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        num = 0;
        protNo = getIntent().getStringExtra("protNo");
        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {

        }
        // The layout manager is set here so the adapter attached later in getInfo has one to lay
        // out its rows.
        rv_contract.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
        // If the request fails, no adapter is attached and the page shows no documents, because
        // failure does nothing.
        getInfo();
    }

    @Override
    protected void onPause() {
        // Pauses the web view while the page is hidden. Any exception is ignored so that the
        // activity's own onPause still runs.
        try {
            wv_web.onPause();
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        try {
            wv_web.onResume();
        } catch (Exception e) {

        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        try {
            wv_web.destroy();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_next})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // On a rapid second click, the early return still closes the NBS click event and records
        // the click, which keeps the enter and exit calls paired.
        if (UIManager.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_next:
                // Example: the service agreement was opened on load and the risk attachment was
                // never tapped. The loop finds one entry with isCheck false, so num becomes 1 and
                // the tip dialog receives "1".
                num = 0;
                for (int i = 0; i < fileList.size(); i++) {
                    if (!fileList.get(i).isCheck) {
                        num++;
                    }
                }
                if (num > 0) {
                    // The tip dialog's listener only records the click, so the user stays on this
                    // page to open the remaining documents.
                    new ContractSignTipDialog(getContext(), "" + num, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }).show();
                } else {
                    // This dialog is reached only when every document has been opened. Confirming
                    // it forwards protNo and from to HomeHandSignActivity and finishes this page,
                    // so back does not return here.
                    new ContractSignAgreeDialog(getContext(), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            Bundle bundle = new Bundle();
                            bundle.putString("protNo", protNo);
                            bundle.putString("from", from);
                            UIManager.turnToAct(getContext(), HomeHandSignActivity.class, bundle);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取协议
     */
    private void getInfo() {
        // The request carries protNo from the intent and the customer number stored under "CUSTNO"
        // in sp.
        RequestSign bean = new RequestSign();
        bean.setProtNo(protNo);
        bean.setCustNo(sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.FAMILYAGREEMENTCONTENT, bean, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean body) {
                // When the business status is not successful, only the server message is shown;
                // the previous list and adapter stay as they were.
                if (body.isSucess()) {
                    // A fresh list replaces the static one, so entries from an earlier response
                    // are not carried over.
                    fileList = new ArrayList<>();
                    if (body.data != null) {
                        // The order of the adds decides which document opens first: the service
                        // agreement, then the risk attachment. A document with an empty URL is
                        // left out.
                        if (StringUtil.isNotEmpty(body.data.familyAgreementUrl)) {
                            fileList.add(new MainBean("服务协议", body.data.familyAgreementUrl, false, false));
                        }
                        if (StringUtil.isNotEmpty(body.data.riskUrl)) {
                            // A PDF risk file is not loaded directly. Its URL is encoded and
                            // passed as the url parameter of the SHOWPDF page, with from=fromH5.
                            // Any other or missing file type loads riskUrl itself.
                            if (StringUtil.isNotEmpty(body.data.riskUrlFileType) && body.data.riskUrlFileType.equals("pdf")) {
                                fileList.add(new MainBean("风险测评附件", H5UrlConfig.SHOWPDF + "?url=" + URLEncoder.encode(body.data.riskUrl) + "&from=" + "fromH5", false, false));
                            } else {
                                fileList.add(new MainBean("风险测评附件", body.data.riskUrl, false, false));
                            }
                        }
                    }
                    // The first document counts as opened and selected because it is shown at
                    // once. With no documents, nothing is loaded and the next button is not
                    // enabled here.
                    if (fileList.size() > 0) {
                        fileList.get(0).isCheck = true;
                        fileList.get(0).isSelect = true;
                        MyReadWebView webView = wv_web;
                        String url = fileList.get(0).url;
                        if (!(webView instanceof View)) {
                            webView.loadUrl(url);
                            JSHookAop.loadUrl(webView, url);
                        } else {
                            NBSWebLoadInstrument.loadUrl((View) webView, url);
                        }
                        // This is the only place in this class that enables tv_next.
                        tv_next.setEnabled(true);
                    }
                    // The adapter is built even for an empty list, in which case the RecyclerView
                    // shows no rows.
                    adapter = new BaseRecyclerAdapter<MainBean>(fileList, R.layout.item_rv_contract_title) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, final int position) {
                            TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
                            // The dot stays visible until the document has been opened. The
                            // selected title is marked selected and drawn bold, and all other
                            // titles are drawn normal.
                            holder.setVisible(R.id.iv_dot, !model.isCheck);
                            holder.text(R.id.tv_name, model.title);
                            tv_name.setSelected(model.isSelect);
                            if (model.isSelect) {
                                tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            } else {
                                tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            }
                            // The listener captures position at bind time. notifyDataSetChanged
                            // rebinds the rows, so the listeners stay in step with the list.
                            holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view);
                                    // The tapped row is marked read, every row is deselected, and
                                    // then only this one is selected. Example: tapping row 1 of
                                    // two leaves row 0 read but unselected and row 1 read and
                                    // selected; notifyDataSetChanged then redraws the dots and the
                                    // bold title.
                                    fileList.get(position).isCheck = true;
                                    // The URL is handed to mHandler as a message with what 1
                                    // instead of being loaded here directly.
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = model.url;
                                    mHandler.sendMessage(msg);
                                    for (int i = 0; i < fileList.size(); i++) {
                                        fileList.get(i).isSelect = false;
                                    }
                                    fileList.get(position).isSelect = true;
                                    notifyDataSetChanged();
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }
                    };
                    rv_contract.setAdapter(adapter);
                } else {
                    showToast(body.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    /**
     * The handler is created on the thread that builds the activity, and its messages are handled
     * there; only messages with what 1 trigger any action.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg.what == 1) {
                String url = (String) msg.obj;
                MyReadWebView webView = wv_web;
                if (!(webView instanceof View)) {
                    webView.loadUrl(url);
                    JSHookAop.loadUrl(webView, url);
                } else {
                    NBSWebLoadInstrument.loadUrl((View) webView, url);
                }
                // The reload is posted 500 ms after the load on a new Handler on the same thread.
                // It reloads whatever page the web view holds at that moment, so if a second title
                // is tapped within that time, the newer page is the one reloaded.
                new Handler().postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        wv_web.reload();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 500);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is passed to NBS gesture tracking before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean connected, boolean changed) {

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
