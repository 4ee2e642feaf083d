/*
 * Runs the daily sign-in screen. initView sets up a horizontal date strip and queries the current
 * sign-in state; the response goes through setData, which switches the signed or unsigned views,
 * fills the totals and rebuilds the strip's adapter. Tapping tv_sign, or tapping today's unsigned
 * date, posts a sign-and-query request and then refreshes the same UI through setData and shows
 * SignSuccessDialog. The remind row asks the server to flip the notice flag and moves the checkbox
 * only after the server accepts. setData stores today's position in index, which the adapter's
 * bind and click code read afterward.
 */
package com.valtaza.customerplatform.activity.member;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.SignSuccessDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestLogin;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SignInActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Package-private so the generated ViewBinder in this package can assign them. They are null
     * again after unbind.
     */
    @Bind(R.id.rv_date)
    RecyclerView rv_date;
    @Bind(R.id.cb_check)
    CheckBox cb_check;
    @Bind(R.id.tv_total_day)
    TextView tv_total_day;
    @Bind(R.id.tv_total_point)
    TextView tv_total_point;
    @Bind(R.id.tv_again_day)
    TextView tv_again_day;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.tv_signed)
    TextView tv_signed;
    @Bind(R.id.tv_nosign)
    TextView tv_nosign;
    @Bind(R.id.ll_signd)
    LinearLayout ll_signd;

    /**
     * Position in the latest signDateList of the item whose signDateText equals "今天". If several
     * items match, the last one wins. If none match, it keeps its earlier value, which is 0 on
     * first load.
     */
    int index=0;
    /**
     * Tracing starts before super.onCreate, so the base class's creation work falls inside the
     * trace. activityCreateEndIns is called only after that work returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        // Besides setting the layout, this adds the context to
        // SoftApplication.softApplication.loginAct and records the page-view analytics event.
        this.setContentView(R.layout.activity_signin);
        SoftApplication.softApplication.loginAct.add(getContext());
        pagePoint();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The layout manager must be in place before setData attaches an adapter. getData is
        // asynchronous, so setData runs later from its callback.
        rv_date.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        getData();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
    }

    @Override
    protected void setListener() {

    }

    /**
     * All six ids reach this method through the listeners set by the ViewBinder. On a fast double
     * click it returns early, but it still makes the exit and tracking calls so each enter call
     * keeps a matching exit.
     */
    @OnClick({R.id.iv_back, R.id.ll_remind, R.id.tv_sign, R.id.tv_sign_commend1, R.id.tv_sign_commend2, R.id.tv_sign_commend3})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (UIManager.isFastDoubleClick500()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_remind:
                // Passes the opposite of the current checkbox state. The checkbox itself changes
                // only in signRemind's success callback.
                signRemind(!cb_check.isChecked());
                break;
            case R.id.tv_sign:
                signGetData();
                signPoint("立即签到");
                break;
            case R.id.tv_sign_commend1:
                signPoint("HYW大会员-点击了解");
                getUToken();
                break;
            case R.id.tv_sign_commend2:
                signPoint("邀请好友-去邀请");
                invatePoint();
                // Records the invite event, then opens the invite page with pageTag=3 appended as
                // a query parameter.
                toWebView(H5UrlConfig.INVITEFRIENDS+"?pageTag=3");
                break;
            case R.id.tv_sign_commend3:
                signPoint("热点资讯-去阅读");
                // Sets MainActivity.current to 2 before finishAllAct runs. This case has no break
                // and falls into default, which only breaks.
                MainActivity.current=2;
                SoftApplication.softApplication.finishAllAct();
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts an empty RequestLogin to CUSTSIGNQUERY. A successful result is passed to setData, and
     * an unsuccessful one shows the server's message. The failure callback does nothing, so a
     * network error leaves the screen unfilled.
     */
    private void getData() {

        RequestLogin wLoginInfo = new RequestLogin();

        ApiUtils.doPost(getContext(), ApiConfig.CUSTSIGNQUERY, wLoginInfo, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean result) {
                if (result.isSucess()) {
                    setData(result.data);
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
     * Same flow as getData but against CUSTSIGNQUERYANDSAVE. On success it refreshes the UI first
     * and then opens SignSuccessDialog with that day's dayPoints and signTotal from the same
     * response.
     */
    private void signGetData() {

        RequestLogin wLoginInfo = new RequestLogin();

        ApiUtils.doPost(getContext(), ApiConfig.CUSTSIGNQUERYANDSAVE, wLoginInfo, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean result) {
                if (result.isSucess()) {
                    setData(result.data);
                    new SignSuccessDialog(getContext(), result.data.daySignState.dayPoints, result.data.signTotal)
                            .show();

                } else {
                    showToast(result.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }


    private void setData(MainBean dataBean) {

        // signState decides which group is visible. When signed, tv_signed and ll_signd show and
        // tv_sign and tv_nosign are gone; when not signed, the reverse.
        if (dataBean.signState) {
            tv_signed.setVisibility(View.VISIBLE);
            tv_sign.setVisibility(View.GONE);
            tv_nosign.setVisibility(View.GONE);
            ll_signd.setVisibility(View.VISIBLE);
        } else {
            tv_signed.setVisibility(View.GONE);
            tv_sign.setVisibility(View.VISIBLE);
            tv_nosign.setVisibility(View.VISIBLE);
            ll_signd.setVisibility(View.GONE);
        }

        tv_total_day.setText(dataBean.signTotal);
        tv_total_point.setText(dataBean.pointsNum);
        // For example, againSign 3 and againSignPoints 10 produce "再连续签到3天，可额外获得10积分".
        tv_again_day.setText("再连续签到" + dataBean.againSign + "天，可额外获得" + dataBean.againSignPoints + "积分");

        for(int i=0;i<dataBean.signDateList.size();i++){

            if(StringUtil.isNotEmpty(dataBean.signDateList.get(i).signDateText)&&dataBean.signDateList.get(i).signDateText.equals("今天")){
                index=i;
            }
        }

        // A new adapter is built on every setData call, so a sign-in replaces the whole strip, and
        // every click closure sees the list from the latest response.
        rv_date.setAdapter(new BaseRecyclerAdapter<MainBean>(dataBean.signDateList, R.layout.item_rv_signin_date) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, final int position) {

                // Hides view_ept only on the last item. With seven dates, position 6 hides it and
                // positions 0 to 5 show it.
                holder.itemView.findViewById(R.id.view_ept).setVisibility(position == dataBean.signDateList.size() - 1 ? View.GONE : View.VISIBLE);

                // Signed items always use bg_sign_item1. Unsigned items use bg_sign_item3 at index
                // and bg_sign_item2 elsewhere.
                if(position==index){

                    if(model.isSign){
                        holder.backres(R.id.ll_item_content,R.drawable.bg_sign_item1);
                    }else {
                        holder.backres(R.id.ll_item_content,R.drawable.bg_sign_item3);
                    }
                }else {
                    if(model.isSign){
                        holder.backres(R.id.ll_item_content,R.drawable.bg_sign_item1);
                    }else {
                        holder.backres(R.id.ll_item_content,R.drawable.bg_sign_item2);
                    }
                }



                // Drops the first five characters and turns each "-" into ".". If signDate is in
                // yyyy-MM-dd form, this leaves MM.dd. A signDate shorter than five characters
                // makes substring throw.
                holder.text(R.id.tv_date,model.signDate.substring(5).replaceAll("-","."));
                holder.text(R.id.tv_week,model.signWeek);
                holder.text(R.id.tv_point1,"+"+model.signPoints);

                // There are three color cases: unsigned before index, unsigned at index, and
                // everything else. The last case covers signed items and unsigned items after
                // index.
                if(!model.isSign&&position<index){
                    holder.textColorId(R.id.tv_point1, R.color.nosigned);
                    holder.textColorId(R.id.tv_date, R.color.nosigndate);
                }else if(!model.isSign&&position==index){
                    holder.textColorId(R.id.tv_point1, R.color.todaynosigned);
                    holder.textColorId(R.id.tv_date, R.color.signdate);

                }else {
                    holder.textColorId(R.id.tv_date, R.color.nosigndate);
                    holder.textColorId(R.id.tv_point1, R.color.signed);
                }

                // The reward label shows "+" plus rewardPoints only when rewardPoints is
                // non-empty; otherwise it shows an empty string and its visibility is switched
                // off.
                holder.text(R.id.tv_point, StringUtil.isNotEmpty(model.rewardPoints)?"+"+model.rewardPoints:"");
                holder.setVisibleIN(R.id.tv_point,StringUtil.isNotEmpty(model.rewardPoints));
                // Exactly one of iv_img and tv_point1 is visible for each item, chosen by isSign.
                holder.setVisible(R.id.iv_img,model.isSign);
                holder.setVisible(R.id.tv_point1,!model.isSign);


                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // only today's unsigned item triggers a sign-in
                        if(position==index&&!model.isSign){

                            // The fast double click check runs only for today's unsigned item.
                            // Each return path still makes the exit and tracking calls.
                            if (UIManager.isFastDoubleClick500()) {
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            signGetData();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        // Scrolls the strip so the item at index is on screen after the adapter is replaced.
        rv_date.scrollToPosition(index);
        // Only "01" checks the box; any other value unchecks it.
        if(dataBean.custSignNotice.equals("01")){
            cb_check.setChecked(true);
        }else {
            cb_check.setChecked(false);
        }
    }

    /**
     * Sends the stored CUSTNO and "01" or "02" for on or off. The checkbox is set to the requested
     * state only on success, so on a server error or a network failure it keeps its old state.
     */
    private void signRemind(final boolean isSignNotice) {

        RequestLogin wLoginInfo = new RequestLogin();
        wLoginInfo.setCustNo(sp.getString("CUSTNO"));
        wLoginInfo.setIsSignNotice(isSignNotice?"01":"02");
        ApiUtils.doPost(getContext(), ApiConfig.CUSTSIGNREMIND, wLoginInfo, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean result) {
                if (result.isSucess()) {
                    cb_check.setChecked(isSignNotice);
                    showToast(isSignNotice?"签到通知开启":"签到通知关闭");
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
     * Tracks A_SignIn_Operate with the source module and the tapped button's label. If the JSON
     * build fails, the stack trace is printed and no event is sent.
     */
    public void signPoint(String button_name) {
        try {
            JSONObject baijiaPro = new JSONObject();
            baijiaPro.put("source_module","APP");
            baijiaPro.put("button_name",button_name);

            SensorsDataAPI.sharedInstance().track("A_SignIn_Operate",baijiaPro);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Tracks A_SignIn_PageView. It is called from setContentLayout, so it fires once each time the
     * layout is set.
     */
    public void pagePoint() {
        try {
            JSONObject baijiaPro = new JSONObject();
            baijiaPro.put("source_module","APP");

            SensorsDataAPI.sharedInstance().track("A_SignIn_PageView",baijiaPro);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Tracks the invite click with this page's name as page_name. It is called just before the
     * invite web view opens.
     */
    public void invatePoint() {
        try {
            JSONObject baijiaPro = new JSONObject();
            baijiaPro.put("source_module","APP");
            baijiaPro.put("page_name","签到详情页");


            SensorsDataAPI.sharedInstance().track("C_InviteFriends_Click",baijiaPro);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Hands each touch event to the gesture instrumentation before normal dispatch and returns the
     * superclass result unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onNetChanged(boolean isConnected, boolean isWifi) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override places its instrumentation calls around the super call: a begin call
     * before it and an end call after it.
     */
    @Override
    public void onRestart() {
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
        // Reports the stop to the state monitor before super.onStop, with no matching end call
        // afterward.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
