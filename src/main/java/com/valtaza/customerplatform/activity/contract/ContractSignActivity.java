/*
 * Shows the documents of one signing request, records which ones the customer has opened, and
 * leads to hand signing once none are left unopened. processLogic calls getInfo, which fills the
 * static fileList of title tabs from preview URLs and, when any exist, calls getother to fill the
 * static infoList of extra materials. Tapping a tab loads its URL into the web view through
 * mHandler, or shows the materials list for the last tab. The next button counts unviewed entries
 * across both lists, then shows either a tip dialog or an agreement dialog leading to
 * HandSignActivity.
 */
package com.valtaza.customerplatform.activity.contract;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.valtaza.customerplatform.activity.pub.LargeImageActivity;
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

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ContractSignActivity extends BaseActivity {
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.rv_contract)
    RecyclerView rv_contract;
    @Bind(R.id.rv_info)
    RecyclerView rv_info;
    @Bind(R.id.wv_web)
    MyReadWebView wv_web;
    /**
     * Static and shared by every instance. getInfo replaces fileList with a new list, while
     * getother clears infoList in place, so the materials adapter keeps the same list object. When
     * documents exist, the last fileList entry is a placeholder tab that stands for all of
     * infoList.
     */
    public static List<MainBean> fileList = new ArrayList<>();
    public  static List<MainBean> infoList = new ArrayList<>();
    public NBSTraceUnit _nbs_trace;
    /**
     * Count of unviewed entries, recomputed on each tap of the next button.
     */
    int num=0;
    BaseRecyclerAdapter adapter;
    /**
     * Stays null unless the intent carries a non-empty custAnswerId.
     */
    String custAnswerId;
    String reqSeq;
    String from; // 是哪里进来

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message message) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (message.what == 1) {
                final String url = (String) message.obj;
                NBSWebLoadInstrument.loadUrl(wv_web, url);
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
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass setup falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_contract_sign);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the request identifiers from the intent. getInfo and getother send them, and the
        // agreement dialog passes them on.
        num=0;
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("custAnswerId"))) {
            custAnswerId = getIntent().getStringExtra("custAnswerId");
        }
        reqSeq=getIntent().getStringExtra("reqSeq");
        try {
            from=getIntent().getStringExtra("from");
        }catch (Exception e){

        }
        // Both lists get a layout manager here, before getInfo and getother attach adapters to
        // them.
        rv_contract.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_info.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
        // Starts the two-step fetch. getother runs only from inside getInfo's success callback.
        getInfo();
    }

    @Override
    protected void setListener() {

    }
@OnClick({R.id.iv_back,R.id.tv_next})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A fast second tap is dropped, but the monitoring exit and tracking calls still run, so
        // they stay paired with the enter call.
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
            case R.id.tv_next:
                // Reset before counting so repeated taps do not accumulate. Example: four tabs
                // (three documents plus the placeholder), with the first auto-viewed and the third
                // unopened, give 1. Two materials with one unopened add 1, so num is 2. With an
                // empty fileList the first loop bound is -1 and that loop runs zero times.
                num=0;
                // the last title entry is the "other materials" tab, counted through infoList
                for (int i=0;i<fileList.size()-1;i++){
                    if (!fileList.get(i).isCheck){
                        num=num+1;
                    }
                }
                for (int i=0;i<infoList.size();i++){
                    if (!infoList.get(i).isCheck){
                        num=num+1;
                    }
                }
                // Any unviewed entry shows the tip dialog with the count as text, whose button
                // only runs monitoring calls. The break skips the agreement dialog.
                if (num>0){
                    new ContractSignTipDialog(getContext(), num + "", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                    break;
                }
                // Reached only when num is 0. Agreeing opens HandSignActivity with the same
                // reqSeq, custAnswerId and from, and finishes this activity so back does not
                // return here.
                new ContractSignAgreeDialog(getContext(), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                       NBSActionInstrumentation.onClickEventEnter(v);
                       Bundle bundle=new Bundle();
                       bundle.putString("reqSeq",reqSeq);
                       bundle.putString("custAnswerId",custAnswerId);
                        bundle.putString("from",from);
                       UIManager.turnToAct(getContext(),HandSignActivity.class,bundle);
                       finish();
                       NBSActionInstrumentation.onClickEventExit();
                       SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).show();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        // Web view lifecycle calls are wrapped so any exception they throw is swallowed and the
        // activity's own lifecycle still runs.
        try{
        wv_web.onPause();
        }catch (Exception e){

        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        try {
            wv_web.onResume();
        }catch (Exception e){

        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        try {
            // The web view is destroyed ahead of super.onDestroy, with the same exception
            // swallowing as in onPause and onResume.
            wv_web.destroy();
        }catch (Exception e){

        }
        super.onDestroy();
    }

    @Override
    public void onNetChanged(boolean isNet, boolean isWifi) {

    }

    // 获取签约文件
    private void getInfo(){
       // Sends custAnswerId, reqSeq and the stored CUSTNO to the sign-contract endpoint. The
       // failure callback does nothing, so on error no tabs or content are set up.
       RequestSign request=new RequestSign();
       request.setCustAnswerId(custAnswerId);
       request.setReqSeq(reqSeq);
       request.setCustNo(sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.SIGNCONTRACTCREATE, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                if (response.isSucess()){
                    // A fresh list per response. Each non-empty preview URL adds one tab, in this
                    // fixed order, with isCheck and isSelect false.
                    fileList=new ArrayList<>();
                    if (response.data!=null) {
                        if (StringUtil.isNotEmpty(response.data.releasePreviewUrl)) {
                            fileList.add(new MainBean("解除协议",response.data.releasePreviewUrl,false,false));
                        }
                        if (StringUtil.isNotEmpty(response.data.refundPreviewUrl)) {
                            fileList.add(new MainBean("退款协议",response.data.refundPreviewUrl,false,false));
                        }
                        if (StringUtil.isNotEmpty(response.data.taxPreviewUrl)) {
                            fileList.add(new MainBean("个人\n税收声明",response.data.taxPreviewUrl,false,false));
                        }
                        if (StringUtil.isNotEmpty(response.data.sShareInPreviewUrl)) {
                            fileList.add(new MainBean("S份额产品\n转入协议",response.data.sShareInPreviewUrl,false,false));
                        }
                        if (StringUtil.isNotEmpty(response.data.sShareOutPreviewUrl)) {
                            fileList.add(new MainBean("S份额产品\n转出协议",response.data.sShareOutPreviewUrl,false,false));
                        }
                        if (StringUtil.isNotEmpty(response.data.sShareConfirmPreviewUrl)) {
                            fileList.add(new MainBean("S份额确认书",response.data.sShareConfirmPreviewUrl,false,false));
                        }
                        if (StringUtil.isNotEmpty(response.data.redeemReqPreviewUrl)) {
                            fileList.add(new MainBean("赎回结算申请书",response.data.redeemReqPreviewUrl,false,false));
                        }
                        if (StringUtil.isNotEmpty(response.data.contractPreviewUrl)) {
                            fileList.add(new MainBean("协议详情",response.data.contractPreviewUrl,false,false));
                        }
                        // Runs only when at least one document exists. The placeholder tab is
                        // appended last, the first document is marked viewed and selected and
                        // loaded directly, and getother is requested. Example: two URLs give three
                        // tabs, with position 2 as the placeholder.
                        if (fileList.size()>0) {
                            fileList.add(new MainBean("其他资料","",false,false));
                            fileList.get(0).isCheck=true;
                            fileList.get(0).isSelect=true;
                            wv_web.setVisibility(View.VISIBLE);
                            rv_info.setVisibility(View.GONE);
                            NBSWebLoadInstrument.loadUrl(wv_web, fileList.get(0).url);
                            getother();
                        }
                    }
                    // The adapter is set even when fileList is empty, which gives an empty tab
                    // row.
                    adapter=new BaseRecyclerAdapter<MainBean>( fileList, R.layout.item_rv_contract_title) {
                        @Override
                        protected void onBindViewHolder(final SmartViewHolder holder, final MainBean model, final int position) {
                            TextView tv_name=holder.itemView.findViewById(R.id.tv_name);
                            // The dot marks a tab not yet viewed, and the selected tab is drawn
                            // selected and bold.
                            holder.setVisible(R.id.iv_dot,!model.isCheck);
                            holder.text(R.id.tv_name, model.title);
                                tv_name.setSelected(model.isSelect);
                                if (model.isSelect){
                                    tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                }else {
                                    tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                }
                            holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    // The placeholder tab only switches to the materials list and
                                    // is not marked viewed here; getother's click handler marks it
                                    // once every material is viewed. Document tabs are marked
                                    // viewed, and their URL goes through mHandler so the page is
                                    // loaded and then reloaded.
                                    if (position==fileList.size()-1){
                                        rv_info.setVisibility(View.VISIBLE);
                                        wv_web.setVisibility(View.GONE);
                                    }else {
                                        wv_web.setVisibility(View.VISIBLE);
                                        rv_info.setVisibility(View.GONE);
                                        fileList.get(position).isCheck=true;
                                        Message message=new Message();
                                        message.what=1;
                                        message.obj=model.url;
                                        mHandler.sendMessage(message);
                                    }
                                    // Selection is exclusive: all entries are cleared, the tapped
                                    // one is set, then every row is rebound.
                                    for (int i=0;i<fileList.size();i++){
                                        fileList.get(i).isSelect=false;
                                    }
                                    fileList.get(position).isSelect=true;
                                    notifyDataSetChanged();
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    };
                    rv_contract.setAdapter(adapter);
                }else {
                    showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable errorMsg) {

            }
        });
    }
   //获取其他签约相关材料文件
   private void getother(){
        RequestSign request=new RequestSign();
        request.setReqSeq(reqSeq);
        request.setCustNo(sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.CONTRACTOTHERMATERIAL, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                if (response.isSucess()){
                    // Cleared in place and refilled with listFile, tradeList and proveList in that
                    // order. Any of them that is null or empty is skipped.
                    infoList.clear();
                    if (response.data!=null&&response.data.listFile!=null&&response.data.listFile.size()>0){
                        infoList.addAll(response.data.listFile);
                    }
                    if (response.data!=null&&response.data.tradeList!=null&&response.data.tradeList.size()>0){
                        infoList.addAll(response.data.tradeList);
                    }
                    if (response.data!=null&&response.data.proveList!=null&&response.data.proveList.size()>0){
                        infoList.addAll(response.data.proveList);
                    }

                    rv_info.setAdapter(new BaseRecyclerAdapter<MainBean>(infoList, R.layout.item_rv_contract_otherinfo) {
                        @Override
                        protected void onBindViewHolder(final SmartViewHolder holder, final MainBean model, final int position) {
                            holder.text(R.id.tv_title,model.matrTypeName);
                            holder.text(R.id.tv_name,model.srcFileName);
                            holder.text(R.id.tv_look,model.isCheck?"已查看":"未查看");
                            // The group heading shows on the first row and wherever matrTypeName
                            // differs from the row before, so grouping relies on equal types being
                            // adjacent. Example: types A, A, B show headings on rows 0 and 2.
                            if (position==0){
                                holder.setVisible(R.id.tv_title,true);
                            }else {
                             if (infoList.get(position).matrTypeName.equals(infoList.get(position-1).matrTypeName)){
                                 holder.setVisible(R.id.tv_title,false);
                             }else {
                                 holder.setVisible(R.id.tv_title,true);
                             }
                            }
                            // The label and its colour both follow isCheck.
                            holder.textColorId(R.id.tv_look,model.isCheck?R.color.filecheck:R.color.filenocheck);
                            holder.setOnClickListener(R.id.tv_look, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    // Paths containing ".pdf" open in the H5 PDF page with the
                                    // path appended URL-encoded. Any other path is treated as an
                                    // image.
                                    if (model.fileSvrPath.contains(".pdf")){
                                         // Encoding keeps ':' and '/' as they are while escaping
                                         // characters such as '?' and '&' that would otherwise
                                         // split the query string.
                                         String url=Uri.encode(model.fileSvrPath, ":/");
                                        toWebViewWithTitle(H5UrlConfig.SHOWPDF+"?url="+url+"&from=fromH5",model.srcFileName);
                                    }else {
                                        Bundle bundle=new Bundle();
                                        bundle.putString("LARGEIMGURL",model.fileSvrPath);
                                        UIManager.turnToAct(getContext(), LargeImageActivity.class,bundle);
                                    }
                                    // Marks this material viewed. When every material is viewed,
                                    // the placeholder tab is marked too and the tab row is redrawn
                                    // so its dot disappears. Example: with three materials,
                                    // opening the last unopened one marks the placeholder.
                                    infoList.get(position).isCheck=true;
                                    boolean is=true;
                                    for (int i=0;i<infoList.size();i++){
                                        if (!infoList.get(i).isCheck){
                                            is=false;
                                        }
                                    }
                                    if (is){
                                        fileList.get(fileList.size()-1).isCheck=true;
                                        adapter.notifyDataSetChanged();
                                    }
                                    notifyDataSetChanged();
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    });
                    // This class enables the next button only here, once both lists have entries.
                    if (fileList.size()>0&&infoList.size()>0){
                           tv_next.setEnabled(true);
                    }
                }else {
                  showToast(response.message);
                }
            }

            // Failures are ignored, leaving infoList and the materials list as they were.
            @Override
            public void failure(Throwable errorMsg) {

            }
        });
   }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to the gesture monitor before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor before the superclass call.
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
