/*
 * Shows a list of promotion images for the promotionConfigId passed in the launching intent.
 * initView sizes a spacer view to the system status bar height, reads that id and calls getData.
 * getData posts the id to the promotion-config detail endpoint and, on success, fills the
 * RecyclerView with one image row per MainBean. Tapping an image records a point through custPoint
 * and, for entries whose jumpApplet is "01", asks in a dialog before opening a WeChat mini
 * program. The lifecycle overrides wrap the base calls in NBS tracing, and the back icon finishes
 * the activity.
 */
package com.valtaza.customerplatform.activity.pub;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.EnvConfig;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseList;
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
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

@NBSInstrumented
public class PubActActivity extends BaseActivity {

    /**
     * Starts empty; initView replaces it with the intent extra, which is null when the extra is
     * absent, and getData sends whatever value it holds at that moment.
     */
    String promotionConfigId = "";
    @Bind(R.id.rv_act)
    RecyclerView rv_act;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.view_statusbar)
    View view_statusbar;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_pub_act);
    }


    /**
     * Looks up the platform's status_bar_height dimension by name at runtime and returns it in
     * pixels; initView uses the result as the spacer height.
     */
    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        return context.getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The cast requires the spacer's parent to be a LinearLayout; with any other parent type
        // this line throws a ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_statusbar.getLayoutParams();
        params.height = getStatusBarHeight(getContext());
        view_statusbar.setLayoutParams(params);
        promotionConfigId = getIntent().getStringExtra("promotionConfigId");
        // The layout manager is set before getData, so the adapter attached later in the response
        // callback has something to lay its rows out with.
        rv_act.setLayoutManager(new LinearLayoutManager(getContext()));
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
     * Only the back icon is handled, so any other id reaches just the tracking calls; the NBS exit
     * and click tracking run for every click, including the one that finishes the activity.
     */
    @OnClick({R.id.iv_back})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.iv_back) {
            this.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replacing the stored intent makes later getIntent calls return the newest extras;
     * promotionConfigId itself is read only in initView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    /**
     * Builds a RequestThird carrying the current promotionConfigId and posts it through ApiUtils.
     * The callback either installs a new adapter over body.data or shows the server message;
     * failure has an empty body, so nothing is shown.
     */
    private void getData() {

        RequestThird third = new RequestThird();
        third.setPromotionConfigId(promotionConfigId);
        ApiUtils.doPost(getContext(), ApiConfig.QUERYPROMOTIONCONFIGDETAIL, third, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList body) {
                if (body.isSucess()) {
                    // A new adapter replaces any previous one, so each successful response redraws
                    // the whole list from body.data.
                    rv_act.setAdapter(new BaseRecyclerAdapter<MainBean>(body.data, R.layout.item_rv_pub_act) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, MainBean model, int position) {
                            ImageView iv_bg = holder.itemView.findViewById(R.id.iv_bg);
                            // Loads the image at its original pixel size rather than the
                            // ImageView's bounds, shows ic_default_img until the load finishes,
                            // and keeps memory caching enabled.
                            Glide.with(PubActActivity.this.getContext())
                                    .load(model.urlPath)
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .placeholder(R.drawable.ic_default_img)
                                    .skipMemoryCache(false)
                                    .into(iv_bg);

                            // The listener is set again on every bind, so a recycled row always
                            // acts on the model of its current position.
                            holder.setOnClickListener(R.id.iv_bg, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    // custPoint runs on every tap, before the mini-program check,
                                    // with the entry's fileName and the "/bannerDetail" path.
                                    PubActActivity.this.custPoint(model.fileName, "/bannerDetail", "");

                                    // Only entries whose jumpApplet is exactly "01" open the
                                    // dialog; for every other value the tap ends after the
                                    // tracking point.
                                    if (StringUtil.isNotEmpty(model.jumpApplet) && model.jumpApplet.equals("01")) {
                                        // The launch lives in the listener passed last, so it runs
                                        // only when the dialog invokes it, not on the image tap
                                        // itself.
                                        new CustomTipDialog(PubActActivity.this.getContext(), "温馨提示", "即将前往小程序", "取消", "允许", null, new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v);
                                                IWXAPI api = WXAPIFactory.createWXAPI(PubActActivity.this.getContext(), "WX_APP_ID_PLACEHOLDER");
                                                // Without WeChat the request cannot be sent, so this
                                                // branch shows a toast and still closes the NBS
                                                // action and click tracking before the early return.
                                                if (! isWxAppInstalled(PubActActivity.this.getContext())){
                                                    ToastUtils.showToast(PubActActivity.this.getContext(), "您的手机没有安装微信，请安装后再试");
                                                    NBSActionInstrumentation.onClickEventExit();
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    return;
                                                }

                                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                req.userName = model.appletId; // 填小程序原始id
                                                req.path = model.jumpUrl;                  // 拉起小程序页面的可带参路径
                                                // OFFLINE selects type 0 and any other build selects
                                                // type 2, so the environment flag decides which
                                                // mini-program type is requested.
                                                req.miniprogramType = EnvConfig.OFFLINE ? 0 : 2;// 可选打开 开发版，体验版和正式版
                                                api.sendReq(req);
                                                NBSActionInstrumentation.onClickEventExit();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        }).show();
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    });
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
     * Asks the WeChat SDK first and returns true at once when it reports the app as present. Only
     * a negative answer triggers the slower scan of every installed package for the WeChat package
     * name, so the method returns true if either check finds it.
     */
    public static boolean isWxAppInstalled(Context context) {

        if(!WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER").isWXAppInstalled()){

            // SDK reports not installed: fall back to scanning installed packages
            final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            // A null package list counts the same as no match and yields false.
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if ("com.tencent.mm".equals(pn)) {
                        return true;
                    }
                }
            }
            return false;
        }else{
            return true;
        }

    }


    /**
     * Network changes are ignored; the list is not reloaded when connectivity changes.
     */
    @Override
    public void onNetChanged(boolean netStatus, boolean isWifi){

    }

    /**
     * Every touch is reported to the NBS gesture recorder before normal dispatch, and the base
     * dispatch result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end mark follows it, so everything the base
        // onCreate does falls inside the timed span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Same begin, base call, end bracket as onCreate, keyed by the class name; onResume
        // follows the identical pattern.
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
        // Start and stop notify the NBS state monitor with the class name before the base call;
        // onStart also records an end mark afterwards, while onStop has none.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }



    /**
     * Not read or written anywhere in this class.
     */
    public NBSTraceUnit _nbs_trace;
}
