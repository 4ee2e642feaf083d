/*
 * Abstract base for the app's screens, combining a fixed setup order with shared account state and
 * common helpers. onCreate wires preferences, network monitoring and view binding, then calls the
 * subclass hooks in a set order; onResume and onPause register and release the network receiver
 * and shake listener as a pair. Static fields hold the account's status flags for every screen in
 * the process: getAuthInfo and getUserInfo fill them, and the product, manager and member flows
 * read them to decide which dialog or page to show. The remaining helpers open the web view with
 * the stored token appended, post tracking events, load rounded images, format signed amounts and
 * manage the soft keyboard.
 */
package com.valtaza.customerplatform.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.EnvConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.ApplyFinancialDialog;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.dialog.CustomerProgressDialog;
import com.valtaza.customerplatform.dialog.EnvChangeDialog;
import com.valtaza.customerplatform.dialog.QuaInvestorDialog;
import com.valtaza.customerplatform.dialog.UpMemberDialog;
import com.valtaza.customerplatform.netchange.INetChangedListener;
import com.valtaza.customerplatform.netchange.NetChangeManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.GsonSingle;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.BaseRequest;
import com.valtaza.customerplatform.network.request.RequestEvent;
import com.valtaza.customerplatform.network.request.RequestIncome;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponsePoint;
import com.valtaza.customerplatform.network.response.RsponseString;
import com.valtaza.customerplatform.receiver.NetWorkStateReceiver;
import com.valtaza.customerplatform.util.CleanupCache;
import com.valtaza.customerplatform.util.NumberUtils;
import com.valtaza.customerplatform.util.PhoneUtils;
import com.valtaza.customerplatform.util.PreferencesUtils;
import com.valtaza.customerplatform.util.ShakeUtils;
import com.valtaza.customerplatform.util.StatusBarUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.valtaza.customerplatform.util.UpdateHelper;
import com.lzy.okgo.OkGo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement setContentLayout, initView, setListener and processLogic, which onCreate
 * calls in that order. The class also acts as the default click listener, the network-change
 * listener and an Observer.
 */
@NBSInstrumented
public abstract class BaseActivity extends AppCompatActivity implements INetChangedListener, OnClickListener, Observer {
    /**
     * Always this activity. getContext returns it, so its instanceof Activity checks always pass,
     * and it is the context handed to dialogs and ApiUtils calls.
     */
    public Activity context = this;
    /**
     * Built on the first goLoginWithDialog call and reused afterwards, so the prompt is
     * constructed once per activity.
     */
    CustomTipDialog loginDialog;
    public SoftApplication softApplication;
    NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Holds the token read once during onCreate. isLogin and the URL builders call getToken
     * instead, so they see a token saved later.
     */
    public String token="";
    /**
     * Set to true at the end of onCreate and to false in onResume, so it is true only between
     * creation and the first resume.
     */
    public boolean first=false;
    /**
     * Static status strings shared by every activity in the process. Only the value "01" counts as
     * satisfied in toPrvFundDetail and ifHasManager, so an empty value after resetAuthStatus
     * blocks those flows until getAuthInfo refills it.
     */
    public static String hasManager="";
    public static String isAuthentication="";
    public  static  String hasRiskTest="";
    public static String qualifiedInvestorState="";
    public static String isProfinvestor="";
    /**
     * Takes "0", "1" or "2" as set by getUserInfo. getUToken uses it to choose the member page,
     * and memberJoinDialog uses it to choose the button label.
     */
    public static String isMember ="0";
    public static String managerApplying ="";
    /**
     * Copied from the customer info response in getUserInfo. When true, toPrvFundDetail stops at
     * the expired-assessment prompt.
     */
    public static boolean invalidOverdue=false;
    /**
     * Request code for toWebViewWithResult. A subclass handling the result must compare against
     * this value.
     */
    public static int MEMBERREQCODE=1010;
    public static String verify_token="";
    /**
     * Written by a successful clickEvent response and sent by viewEvent, which clears it only
     * after the server reports success.
     */
    public static String leadsId="";
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    public Handler handler = new Handler();
    public PreferencesUtils sp;
    /**
     * Replaced by each showProgressDialog call that finds no dialog showing, and set to null
     * whenever dismissProgressDialog finishes or hits an error.
     */
    public CustomerProgressDialog progressDialog;
    /**
     * Runs after setContentLayout and ButterKnife.bind, so bound view fields are already set.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Runs last in onCreate, after listeners are attached, so data loaded here can drive views
     * that are already wired.
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * Runs between initView and processLogic.
     */
    protected abstract void setListener();


    /**
     * Enables pull-to-refresh only. Load-more, auto load-more and both over-scroll effects are
     * turned off so the list neither pages nor bounces.
     */
    public void refreshSet(SmartRefreshLayout refreshLayout){
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
    }

    private String getActName(){
        return context.getTitle().toString();
    }
    /**
     * Must set the content view. onCreate binds ButterKnife right after this call, and bound
     * fields are only found if the layout is already in place.
     */
    public abstract void setContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application and its preferences must be set first, because the YINSI check, getToken
        // and the grayscale check below all read sp.
        softApplication = SoftApplication.getInstance();
        sp = softApplication.sp;
        // Registers this screen for network change callbacks. onDestroy removes it, and without
        // that the manager would keep a reference to a finished activity.
        NetChangeManager.newInstance(softApplication).addMinitor(this);
        setContentLayout();
        ButterKnife.bind(this);
        // Screen size is cached in the application only while the stored value is 0, so the first
        // activity created in the process supplies it.
        if( softApplication.getScreenWidth()==0){
            softApplication.setScreenWidth(getScreenWidth());
        }
        if( softApplication.getScreenHeight()==0) {
            softApplication.setScreenHeight(getScreenHeight());
        }
        first=true;
        // The activity joins SoftApplication.allAct only when the YINSI preference is true and the
        // top task activity is not MainActivity. getActivityName returns an empty string on
        // failure, which never equals the MainActivity name, so the activity is added in that
        // case. onDestroy removes it again.
        if(sp.getBoolean("YINSI",false)&&!getActivityName().equals(MainActivity.class.getName()))
            SoftApplication.allAct.add(this);
        token=getToken();
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
        // When the "proceShow" preference is "1", a colour matrix with saturation 0 is set as the
        // paint of a hardware layer on the decor view. Every pixel of the window is then drawn as
        // its grey level, so the whole screen, dialogs in the window included, appears black and
        // white.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        // The shake detector is only created when EnvConfig.OFFLINE is false. onResume and onPause
        // check it for null, so in the other build the shake callbacks are never bound.
        if(!EnvConfig.OFFLINE) {
           shakeUtils= new ShakeUtils(getContext());
        }
    }
    /**
     * Sets fontScale to 1 on the returned resources' configuration, so the system font size
     * setting does not enlarge text. The configuration object is changed in place on every call,
     * and this override also serves getStatusBarHeight and every getResources call in the class.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1f;
        resources.updateConfiguration(null, null);
        return resources;
    }
    /**
     * Forwards to StatusBarUtil for a translucent status bar over an image header. The light
     * variant below calls the matching light method.
     */
    public void setStatusBarTransparent() {
        StatusBarUtil.setTranslucentForImageView(this, null);
    }
    public void setStatusBarTransparentLight() {
        StatusBarUtil.setTranslucentForImageViewLight(this, null);
    }
    /**
     * Forwards to StatusBarUtil.setColorForSwipeBack with the given colour value.
     */
    public void setStatusColor(int color){
        StatusBarUtil.setColorForSwipeBack(this, color);
    }
    /**
     * Looks up the platform dimension named status_bar_height. It returns 0 when the identifier is
     * not found, and onResume only caches a value while the application's stored height is still
     * 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Maps the toolbar's home/up button to the same handling as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the class name of the top activity in the first task returned by getRunningTasks(1).
     * Any exception, including an empty task list, is swallowed and the method returns an empty
     * string.
     */
    private String getActivityName() {
        String contextString = "";
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo taskInfo = activityManager.getRunningTasks(1).get(0);
            contextString = taskInfo.topActivity.getClassName();
        } catch (Exception e) {
        }
        return contextString;
    }



    /**
     * Reads the token from preferences on each call. Any non-empty token counts as logged in, and
     * no server check is made here.
     */
    public boolean isLogin() {
        if (StringUtil.isNotEmpty(getToken())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any notification from an Observable that this activity is registered with rebuilds the
     * screen through recreate(), which runs onDestroy and then onCreate again.
     */
    @Override
    public void update(Observable o, Object arg) {
        recreate();
    }
    CustomTipDialog membTipDialog;
    UpMemberDialog upMemberDialog;
    EnvChangeDialog envChangeDialog;
    ShakeUtils shakeUtils;
    /**
     * Empty default that NetWorkStateReceiver calls through setiNetChangedListener. Subclasses
     * override it to react when connectivity changes.
     */
    @Override
    public void onNetChanged(boolean isNetOn, boolean isNetOk) {

    }
    @Override
    protected void onResume() {
        // Fills the application's status bar height once, the first time any activity resumes
        // while the stored value is 0.
        if( softApplication.getStatusBarHeight()==0){
            softApplication. setStatusBarHeight(getStatusBarHeight());
        }
        // The receiver object is created once and reused across resumes. It is registered here on
        // every resume and unregistered in onPause, so it listens only while the screen is in
        // front.
        if(netWorkStateReceiver==null)
            netWorkStateReceiver = new NetWorkStateReceiver();
        netWorkStateReceiver.setiNetChangedListener(this);
        // Covers general connectivity changes plus Wi-Fi enable and Wi-Fi connection changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netWorkStateReceiver, filter);

        // Binds the shake callback while the screen is visible. onPause unbinds it, so only the
        // foreground activity reacts to a shake.
        if(!EnvConfig.OFFLINE) {

            if(shakeUtils!=null) {
                shakeUtils.bindShakeListener(so);
            }
        }
        // Cleared before super.onResume, so subclass code that runs after the first resume sees
        // false.
        first=false;
        super.onResume();
    }


    /**
     * On a shake, shows the environment-switch dialog, built once per activity. Choosing an option
     * saves the chosen type under the "EnvConfig" preference and ends the process with
     * System.exit(0). Exceptions from show, for example when the window is already gone, are
     * ignored.
     */
    ShakeUtils.OnShakeListener so = new ShakeUtils.OnShakeListener() {
        @Override
        public void onShake() {

            if(envChangeDialog==null) {
                envChangeDialog = new EnvChangeDialog(getContext(),new EnvChangeDialog.Click() {
                    @Override
                    public void click(int type) {
                        sp.putInt("EnvConfig",type);
                        System.exit(0);
                    }
                });
            }

            try {
                if (!envChangeDialog.isShowing()){
                    envChangeDialog.show();
                }
            }catch (Exception ee){

            }
        }
    };
    /**
     * Generic wrapper around findViewById. The unchecked cast means a wrong target type fails with
     * ClassCastException where the result is assigned, not here.
     */
    protected <VT extends View> VT getViewById(@IdRes int viewId){
        return (VT) findViewById(viewId);
    }
    @Override
    protected void onPause() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered,
        // and that exception is swallowed here.
        try {
            unregisterReceiver(netWorkStateReceiver);
        }catch (Exception e){

        }
        if(!EnvConfig.OFFLINE) {
            if(shakeUtils!=null) {
                shakeUtils.unBindShakeListener();
            }
        }
        // Cancels any pending toast from ToastUtils, so a message does not stay over the next
        // screen.
        ToastUtils.cancelToast();
        super.onPause();
    }
    public void goLogin() {
        // Does nothing while the activity is finishing; otherwise it opens LoginActivity straight
        // away without asking.
        if (getContext() instanceof Activity) {
            if (getContext().isFinishing()) {
                return;
            }
        }
        UIManager.turnToAct(getContext(), LoginActivity.class);
    }
    public void goLoginWithDialog() {
        if (getContext() instanceof Activity) {
            if (getContext().isFinishing()) {
                return;
            }
        }
        // Built once with a cancel button that has no handler and a confirm button that opens
        // LoginActivity. Later calls reuse the dialog and return early if it is already showing,
        // so repeated taps never stack prompts.
        if (loginDialog == null) {


            loginDialog = new CustomTipDialog(getContext(), "温馨提示", "您需要先登录，是否继续？", "取消", "确认",
                    null, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIManager.turnToAct(getContext(), LoginActivity.class);
                        }
            });

        }

        if (loginDialog!=null&&loginDialog.isShowing()){
            return;
        }
        loginDialog.show();
    }

    /**
     * Copies strs into a builder and makes the first occurrence of each highlight string
     * clickable. Position 0, 1 or 2 in the list opens VIPAGREEMENT1, 2 or 3; a span at a later
     * position does nothing when tapped. For example, with "Read A and B" and ["A","B"],
     * characters 5 to 6 open agreement 1 and characters 11 to 12 open agreement 2. A highlight
     * string that is not found gives indexOf -1, and setSpan then throws.
     */
    public SpannableStringBuilder addClickablePart(String strs, List<String> hlStrs) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(strs);
        for (int i=0;i<hlStrs.size();i++) {
            String str = hlStrs.get(i);
            int hlStart = strs.indexOf(str);
            final int finalI = i;
            // The span only receives taps when the TextView showing the result uses a link
            // movement method, which the caller must set.
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (finalI == 0) {
                        toWebView(H5UrlConfig.VIPAGREEMENT1);
                    } else if (finalI == 1) {
                        toWebView(H5UrlConfig.VIPAGREEMENT2);
                    } else if (finalI == 2) {
                        toWebView(H5UrlConfig.VIPAGREEMENT3);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.txt_color5));       //设置文字颜色
                    ds.setUnderlineText(false);      //不显示下划线
                    ds.clearShadowLayer();
                }
            };
            ssb.setSpan(span, hlStart, hlStart + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Appends the stored token and a millisecond timestamp as query parameters, using "?" if the
     * URL has none yet and "&" otherwise. For example, "/page" becomes
     * "/page?token=T&_t=<millis>", and "/page?a=1" becomes "/page?a=1&token=T&_t=<millis>".
     */
    public void toWebView(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("H5URL", url + (url.contains("?") ? "&" : "?") + "token=" + getToken() + "&_t=" + System.currentTimeMillis());
        UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
    }


    /**
     * Appends only "&_t=", so the URL must already contain a query string. getUToken builds such
     * URLs with "?code=1" and its own token. No stored token is added, and the statusBg extra is
     * set to true for the web view.
     */
    public void toMemberWebView(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("H5URL", url+ "&_t=" + System.currentTimeMillis());
        bundle.putBoolean("statusBg", true);
        UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
    }

    /**
     * Asks the user to log in if there is no token. Otherwise it opens the page with the show and
     * service extras both set to true.
     */
    public void toWebViewWithTitleAndService(String url) {
        if (!isLogin()) {
            goLoginWithDialog();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("H5URL", url + (url.contains("?") ? "&" : "?") + "token=" + getToken() + "&_t=" + System.currentTimeMillis());
            bundle.putBoolean("show", true);
            bundle.putBoolean("service", true);
            UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
        }
    }
    /**
     * Same URL building as toWebView, but the page is started for a result with MEMBERREQCODE.
     */
    public void toWebViewWithResult(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("H5URL",  url + (url.contains("?") ? "&" : "?") + "token=" + getToken() + "&_t=" + System.currentTimeMillis());
        UIManager.turnToActForResult(getContext(), PubWebViewActivity.class, bundle,MEMBERREQCODE);
    }

    /**
     * True only when the stored ROLE preference is exactly "1".
     */
    public boolean isCommonUser(){
        return   sp.getString("ROLE").equals("1");
    }
    /**
     * Same as toWebView once logged in; with no token it shows the login prompt and opens nothing.
     */
    public void toWebViewCheckLogin(String url) {
        if (!isLogin()) {
            goLoginWithDialog();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("H5URL",  url + (url.contains("?") ? "&" : "?") + "token=" + getToken() + "&_t=" + System.currentTimeMillis());
            UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
        }
    }

    /**
     * The show extra is passed through unchanged to PubWebViewActivity.
     */
    public void toWebView(String url, boolean show) {
        Bundle bundle = new Bundle();
        bundle.putString("H5URL",  url + (url.contains("?") ? "&" : "?") + "token=" + getToken() + "&_t=" + System.currentTimeMillis());
        bundle.putBoolean("show", show);
        UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
    }

    /**
     * Also passes liveId under the "id" key.
     */
    public void toWebView(String url, boolean show,String liveId) {
        Bundle bundle = new Bundle();
        bundle.putString("H5URL",  url + (url.contains("?") ? "&" : "?") + "token=" + getToken() + "&_t=" + System.currentTimeMillis());
        bundle.putBoolean("show", show);
        bundle.putString("id",liveId);
        UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
    }

    /**
     * Always sets show to true and passes the given title to the web view.
     */
    public void toWebViewWithTitle(String url,String title) {
        Bundle bundle = new Bundle();
        bundle.putString("H5URL",  url + (url.contains("?") ? "&" : "?") + "token=" + getToken() + "&_t=" + System.currentTimeMillis());
        bundle.putBoolean("show", true);
        bundle.putString("title", title);
        UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
    }
    /**
     * The detail path and its own query are URL-encoded so its "?" and "&" do not split the outer
     * query. For example, "/public-fund/detail?fundCode=C&infoId=O" becomes
     * "%2Fpublic-fund%2Fdetail%3FfundCode%3DC%26infoId%3DO". UTF-8 is always supported, so in
     * practice the catch block does not run.
     */
    public void toPubFundDetail(String code,String orgId){
        String url = "";
        try {
            url = H5UrlConfig.FUNDTRANSITION+"public&path=" + URLEncoder.encode("/public-fund/detail?fundCode=" + code+ "&infoId=" + orgId, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        Bundle bundle = new Bundle();
        bundle.putString("H5URL",  url + (url.contains("?") ? "&" : "?") + "token=" + getToken() + "&_t=" + System.currentTimeMillis());
        bundle.putBoolean("show", false);
        UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
    }
    /**
     * Checks the conditions in a fixed order: login, qualified investor state "01", risk test
     * "01", an assessment that has not expired, product risk within the customer's level, and a
     * bound manager "01". The first check that fails shows a single dialog and stops; the detail
     * page opens only when every check passes. No status is fetched here; the checks use the
     * static flags as they stand.
     */
    public void toPrvFundDetail(String code ,String riskLevel,String orgId){
        if (!isLogin()) {
            goLoginWithDialog();
        }else{
            if(!qualifiedInvestorState.equals("01")){
                // Confirming the qualified-investor dialog calls saveInvest, which records the
                // status on the server and then refreshes the static flags.
                new QuaInvestorDialog(getContext(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveInvest();
                    }
                }).show();
            }else if(!hasRiskTest.equals("01")){
                new CustomTipDialog(getContext(), "温馨提示", "您还未进行风险评测，是否去评测", "取消", "去评测",
                        null, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                                toWebView(H5UrlConfig.RISKTEST);
                    }
                }).show();
            }else if(invalidOverdue){
                new CustomTipDialog(getContext(), "温馨提示", "您的风险评测已过期，请重新评测", "取消", "去评测",
                        null, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toWebView(H5UrlConfig.RISKTESTRESULT);
                    }
                }).show();
            }else if(Double.parseDouble(riskLevel)>Double.parseDouble( sp.getString("RISKLEVEL","0"))){
                // The confirm handler of this dialog is empty.
                new CustomTipDialog(getContext(), "温馨提示", "您的风险承受能力与该产品风险等级不匹配，请您查看与您风险承受能力相匹配的产品", "返回","查看其它产品",
                        null, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }else if(!hasManager.equals("01")){
                // A manager application in progress ("01") gets a one-button waiting notice
                // instead of the offer to apply.
                if(managerApplying.equals("01")){
                    new CustomTipDialog(getContext(), "温馨提示", "您的专属理财师正在分配中,\n请耐心等待","", "好的",
                            null,null ).show();
                }else {
                    new CustomTipDialog(getContext(), "温馨提示", "您还未绑定理财师，暂无法查看产品信息。是否立即申请绑定理财师？", "取消", "确定",
                            null, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After the apply dialog's callback fires, the auth flags are
                            // refetched with no callback, so the flags update but the screen does
                            // nothing more.
                            new ApplyFinancialDialog(getContext(),new OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    getAuthInfo(null);
                                }
                            }).show();
                        }
                    }).show();
                }
            }else{
                String url = "";
                try {
                    // The private detail path adds the stored RISKLEVEL and CUSTNO values, and is
                    // encoded the same way as in toPubFundDetail.
                    url = H5UrlConfig.FUNDTRANSITION + "private&path=" + URLEncoder.encode("/private-fund/detail?shrTypeCode=" + code+ "&prodId=" + orgId + "&custRiskLevel=" + sp.getString("RISKLEVEL") + "&custNo=" + sp.getString("CUSTNO"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                Bundle bundle = new Bundle();
                bundle.putString("H5URL",  url + (url.contains("?") ? "&" : "?") + "token=" + getToken() + "&_t=" + System.currentTimeMillis());
                bundle.putBoolean("show", false);
                UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
            }
        }
    }

    /**
     * Reads the default display's metrics each call. onCreate stores the result in the application
     * only when none is cached yet.
     */
    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Always routes to the custom-layout toast.
     */
    public void showToast(String text) {
        showToastCustom(text);
    }

    /**
     * Inflates the toast layout, sets the message on tv_title and shows it for a short time.
     * Gravity TOP with a y offset of half the display height places the toast near the vertical
     * middle; for example, on a 2000px display it sits 1000px below the top.
     */
    public void showToastCustom(String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast_tips
                , null);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(text);

        Toast toast = new Toast(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        toast.setGravity(Gravity.TOP, 0, display.getHeight() / 2);

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvParams);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();

    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registrations, then cancels OkGo requests tagged with this activity,
        // so their callbacks do not touch a destroyed screen. The cancel is wrapped so a failure
        // there cannot stop the unbind and super.onDestroy calls.
        NetChangeManager.newInstance(softApplication).removeMinitor(this);
        try {
            OkGo.getInstance().cancelTag(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SoftApplication.allAct.remove(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Maps "2" to "5" to the R2 to R5 labels. Any other string, including "1", an empty string or
     * an unknown code, gets the R1 label, and a null argument throws NullPointerException.
     */
    public String getRiskStr(String risk) {
        return risk.equals("2") ? "R2中低风险" : risk.equals("3") ? "R3中风险" : (risk.equals("4") ? "R4中高风险" : (risk.equals("5") ? "R5高风险" : "R1低风险"));
    }

    public Activity getContext() {
        return context;
    }
    /**
     * Does nothing while the activity is finishing or while a dialog is already showing; otherwise
     * it creates and shows a fresh dialog each time.
     */
    public void showProgressDialog(){
        if (getContext() instanceof Activity) {
            if (getContext().isFinishing()) {
                return;
            }
        }
        if (progressDialog!=null&&progressDialog.isShowing()){
            return;
        }
        progressDialog = new CustomerProgressDialog(getContext());
        progressDialog.show();
    }
    public void dismissProgressDialog() {
        try {
            // While finishing, the dialog is dropped without calling dismiss. A failure during
            // dismiss is logged and the field is still cleared, so the next show starts fresh.
            if (getContext() instanceof Activity) {
                if (getContext().isFinishing()) {
                    progressDialog = null;
                    return;
                }
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
        }
    }

    /**
     * Shorthand for the two-argument version with login set to true.
     */
    public void xgBindAccount(String crmId) {
        xgBindAccount(crmId,true);
    }
    /**
     * 信鸽绑定账号
     */
    public void xgBindAccount(String crmId,boolean login) {
        // The push account list is built and registered on the UI thread, with crmId under
        // AccountType.UNKNOWN. The callbacks only write to the log under the "TPush" tag, so a
        // failed registration is not retried.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                XGIOperateCallback xgCallback = new XGIOperateCallback() {

                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.i("TPush", "onSuccess, data:" + data + ", flag:" + flag);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.w("TPush", "onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
                    }
                };
                List<XGPushManager.AccountInfo> accountInfos = new ArrayList<>();
                accountInfos.add(new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(), crmId));
                XGPushManager.upsertAccounts(context, accountInfos, xgCallback);
            }
        });

        // Starts right away, without waiting for the push registration posted above. With first
        // set to true, initScProperties fetches customer info and rebinds the analytics identity.
        if (login) {
            initScProperties(true);
        }
    }

    /**
     * 信鸽移除绑定账号
     */
    public void xgDelBindAccount() {
        // Removes every account bound to this device in XGPushManager.
        XGPushManager.clearAccounts(context);
    }

    /**
     * Does nothing for null or empty input. Otherwise it parses the JSON into a MainBean with the
     * shared Gson and posts its event fields plus the stored CUSTNO. Malformed JSON makes Gson
     * throw, and the response is ignored.
     */
    public void salePointEvent(String html){
        if(StringUtil.isEmpty(html))return;
        MainBean mainBean=GsonSingle.getGson().fromJson(html,MainBean.class);
        RequestEvent point=new RequestEvent(mainBean.eventId,mainBean.eventIsSucc,mainBean.currPageTag,mainBean.currPageId,sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.CLUEVISITDURATIONSALE, point, false, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(BaseRsponse data) {

            }
        });
    }

    /**
     * Posts a click event to the same endpoint as salePointEvent, with the given type and the
     * fixed "/home" value. The response is ignored.
     */
    public void yearBillLog(String type){
        RequestEvent point =new RequestEvent("click", "", type, "/home",sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.CLUEVISITDURATIONSALE, point, false, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(BaseRsponse data) {

            }
        });
    }

    /**
     * Posts a click event with the fixed label and puts startTime in the fourth constructor slot,
     * where the other helpers pass a page value.
     */
    public void invitePoint(String startTime){
        RequestEvent point =new RequestEvent("click", "", "邀请好友", startTime,sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.CLUEVISITDURATIONSALE, point, false, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(BaseRsponse data) {

            }
        });
    }

    /**
     * Posts a click event with fixed values and the stored CUSTNO; the response is ignored.
     */
    public void cxfwPoint(){
        RequestEvent point =new RequestEvent("click", "", "存续服务", "my/cxfw",sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.CLUEVISITDURATIONSALE, point, false, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(BaseRsponse data) {

            }
        });
    }

    /**
     * Posts a click event like yearBillLog, but with the fixed "/news" value.
     */
    public void newsPoint(String type){
        RequestEvent point =new RequestEvent("click", "", type, "/news",sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.CLUEVISITDURATIONSALE, point, false, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(BaseRsponse data) {

            }
        });
    }

    /**
     * Reports the lead recorded by the last successful clickEvent. leadsId is cleared only on a
     * success response, so after a failure the same id is sent again on the next call.
     */
    public void viewEvent(){
        if(StringUtil.isEmpty(leadsId))return;
        RequestEvent point=new RequestEvent(leadsId);
        // Tagged to the application: screens call this from onDestroy, which cancels their own requests.
        ApiUtils.doPost(getApplicationContext(), ApiConfig.CLUEVISITDURATION, point, false, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void failure(Throwable e) {
            }
            @Override
            public void success(BaseRsponse data) {
                if(data.isSucess()){
                    leadsId="";
                }
            }
        });
    }


    /**
     * 点击事件
     */
    public void custPoint(String name,String rid,String type){
        // Uses the six-argument RequestEvent constructor, which also takes type.
        RequestEvent point=new RequestEvent("click", "", name, rid,sp.getString("CUSTNO"),type);
        ApiUtils.doPost(getContext(), ApiConfig.CLUEVISITDURATIONSALE, point, false, new ApiUtils.IResponse<BaseRsponse>() {
             @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(BaseRsponse data) {

            }
          });
    }

    /**
     * Starts from the name alone and sets each optional field only when it is non-empty, or
     * non-null for the map. It posts to CLUEEVENT, unlike the other event helpers, and a success
     * response supplies the leadsId that viewEvent later reports.
     */
    public void clickEvent(String type,String name,String oid,String rid,Map<String,String> value){
        RequestEvent point=new RequestEvent("",name);
        if(StringUtil.isNotEmpty(sp.getString("CUSTNO")))
            point.setCustomerNo(sp.getString("CUSTNO"));
        if(StringUtil.isNotEmpty(type))
            point.setContentType(type);
        if(StringUtil.isNotEmpty(oid))
            point.setContentId(oid);
        if(StringUtil.isNotEmpty(rid))
            point.setColumnCode(rid);
        if(value!=null)
            point.setExpandProperties(value);
        ApiUtils.doPost(getContext(), ApiConfig.CLUEEVENT, point, false, new ApiUtils.IResponse<RsponsePoint>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(RsponsePoint data) {
                if(data.isSucess()){
                    leadsId=data.data.leadsId;
                }
            }
        });
    }

    /**
     * Sends only the event name; every optional field is left unset.
     */
    public void clickEvent(String name){
        clickEvent("",name,"","",null);
    }

    /**
     * Restores every static status field to its initial value, with isMember back to "0" and
     * invalidOverdue to false.
     */
    public void resetAuthStatus(){
        hasManager ="";
        isAuthentication="";
        hasRiskTest="";
        qualifiedInvestorState="";
        isProfinvestor="";
        isMember ="0";
        managerApplying="";
        invalidOverdue=false;
    }

    /**
     * On a success response, copies six status fields into the statics and only then runs the
     * callback, so the callback sees fresh values. On failure or a non-success response, the
     * statics and the callback are left alone. invalidOverdue and isMember are not changed here.
     */
    public void getAuthInfo(final AuthCallBack callBack){

        RequestThird third=new RequestThird();
        ApiUtils.doGet(getContext(), ApiConfig.VILIDATERES, third, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(RsponseBean data) {
                if(data.isSucess()){
                    hasManager =data.data.hasManager;
                    isAuthentication=data.data.isAuthentication;
                    hasRiskTest =data.data.hasRiskTest;
                    qualifiedInvestorState =data.data.qualifiedInvestorState;
                    isProfinvestor=data.data.isProfinvestor;
                    managerApplying =data.data.managerApplying;
                    if(callBack!=null){
                        callBack.callback();
                    }
                }
            }
        });

    }

    /**
     * Called by getAuthInfo only after the status fields have been updated from a success
     * response.
     */
    public interface AuthCallBack{
        void callback();
    }

    /**
     * Lets getUpdateMember hand control back when no member dialog needs to be shown.
     */
    public interface MemberNext{
        void next();
    }

    /**
     * Handles the manager check the same way as toPrvFundDetail. When a manager is bound, it asks
     * for confirmation and then posts the seven booking values to ORDERPRODUCT; a success response
     * shows a notice that someone will make contact.
     */
    public void ifHasManager(final String business_name,final String  business_type,String data_source,String menu_name,String product_class_name,String product_type,String type_name) {

         if(!hasManager.equals("01")){
            if(managerApplying.equals("01")){
                new CustomTipDialog(getContext(), "温馨提示", "您的专属理财师正在分配中,\n请耐心等待", "", "好的",
                        null,null ).show();
            }else {
                new CustomTipDialog(getContext(), "温馨提示", "您还未绑定理财师，\n是否立即申请绑定理财师？", "取消", "确认",
                        null, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ApplyFinancialDialog(getContext(),new OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                getAuthInfo(null);
                            }
                        }).show();
                    }
                }).show();
            }
        }else{
             CustomTipDialog tip= new CustomTipDialog(this, "温馨提示", "您确认要预约理财师吗?", "取消", "确认",
                     null, new OnClickListener() {
                 @Override
                 public void onClick(View v) {


                     RequestIncome rp=new RequestIncome(business_name,business_type,data_source,menu_name,product_class_name,product_type,type_name);
                     ApiUtils.doPost(getContext(), ApiConfig.ORDERPRODUCT, rp, true, new ApiUtils.IResponse<RsponseBean>() {
                         @Override
                         public void failure(Throwable e) {

                         }

                         @Override
                         public void success(RsponseBean data) {
                              if(data.isSucess()){
                                  new CustomTipDialog(getContext(), "提示", "稍后会有理财师与您联系,请保持手机通畅,感谢您的关注与支持!", "", "好的",
                                          null,null).show();
                              }
                         }
                     });
                 }
             });
             tip.show();
        }
    }

    /**
     * Posts the stored CUSTNO to INVESTORSAVE. On success it refetches the status flags and then
     * calls onResume directly, so the subclass's resume logic runs again with the new flags. On
     * failure it shows the server message as a toast.
     */
    public void saveInvest(){
        RequestThird third=new RequestThird();
        third.setCustNo(sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.INVESTORSAVE, third, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {
            }
            @Override
            public void success(RsponseBean data) {
                if(data.isSucess()){
                    getAuthInfo(new AuthCallBack() {
                        @Override
                        public void callback() {
                            onResume();
                        }
                    });
                }else{
                    showToast(data.message);
                }

            }
        });
    }


    /**
     * Returns without a request when not logged in. CUSTNO is sent only if stored, and the
     * response is ignored either way.
     */
    public void bindFinancialPlanner(String faNo){
        if(!isLogin()){
            return;
        }

        RequestThird third=new RequestThird();
        third.setEmpNo(faNo);
        if(StringUtil.isNotEmpty(sp.getString("CUSTNO")))
        third.setCustNo(sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.BINDFINANCIALPLANNER, third, false, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void failure(Throwable e) {
            }

            @Override
            public void success(BaseRsponse data) {

            }
        });
    }

    /**
     * Runs the member check as a non-first call, so dialogs are shown and next is used when no
     * dialog is needed.
     */
    public void showUpdateMember(final MemberNext next){
        getUpdateMember(false, next);
    }



    public void getUpdateMember(boolean first){
        getUpdateMember(first, null);
    }
    /**
     * The parameter first hides the field of the same name. For a first call, a response with pops
     * false stops here. Flag "0" shows the notice only on non-first calls; a first call reports
     * popType "02" instead. Flag "1" with an empty or "0" auth value shows the upgrade dialog and,
     * on a first call, reports "01". Every other case calls next. For example, first true, pops
     * true, flag "1" and auth "0" shows the dialog and posts updatePop("01","0").
     */
    public void getUpdateMember(final boolean first, final MemberNext next){
        if(!isLogin()) return;
        BaseRequest request=new BaseRequest();
        // Passes the negated first flag to ApiUtils.doGet as its fourth argument.
        ApiUtils.doGet(getContext(), ApiConfig.GETMEMBERFLAG, request, !first, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(RsponseBean data) {
                if(data.isSucess()){
                    if(first&&!data.data.pops){
                        return;
                    }
                    if(StringUtil.isNotEmpty(data.data.stockMemberFlag)&&data.data.stockMemberFlag.equals("0")){
                        if(membTipDialog==null){
                            membTipDialog = new CustomTipDialog(getContext(), "温馨提示", "系统检测到您由于证件信息不完整或手机号冲突等原因未成功升级至HYW大会员，请联系您的理财师完成会员升级，带来的不便敬请谅解。", "", "我知道了",
                                    null, new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                        if(!membTipDialog.isShowing()) {
                            if(!first)
                                membTipDialog.show();
                            if(first) {
                                updatePop("02", data.data.stockMemberAuth);
                            }
                        }
                    }else if(StringUtil.isNotEmpty(data.data.stockMemberFlag)&&data.data.stockMemberFlag.equals("1")){
                        if(StringUtil.isEmpty(data.data.stockMemberAuth)||data.data.stockMemberAuth.equals("0")){
                            if(upMemberDialog==null){
                                // Accepting records sign flag "1" and then opens the member page
                                // through getUToken; declining only records "0".
                                upMemberDialog = new UpMemberDialog(getContext(), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateMember("1");
                                        getUToken();
                                    }
                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateMember("0");
                                    }
                                });
                            }
                            if(!upMemberDialog.isShowing()) {
                                upMemberDialog.show();
                                if(first){
                                    updatePop("01",data.data.stockMemberAuth);
                                }
                            }
                        }else{
                            if(next!=null){
                                next.next();
                            }
                        }
                    }else{
                        if(next!=null){
                            next.next();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reports which member prompt was handled on a first call, along with the auth value; the
     * response is only read for success.
     */
    private void updatePop(String popType,String stockMemberAuth){
        RequestThird third=new RequestThird();
        third.setPopType(popType);
        third.setStockMemberAuth(stockMemberAuth);
        ApiUtils.doPost(getContext(), ApiConfig.UPDATEPOP, third, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {
            }

            @Override
            public void success(RsponseBean data) {
               data.isSucess();
            }
        });
    }

    /**
     * Records the user's choice in the upgrade dialog on the server.
     */
    private void updateMember(String flag){
        RequestThird third=new RequestThird();
        third.setSignFlag(flag);
        ApiUtils.doPost(getContext(), ApiConfig.UPDATEMEMBERFLAG, third, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {
            }

            @Override
            public void success(RsponseBean data) {
                data.isSucess();
            }
        });
    }

    public void getUToken(){
        getUToken(false,false,"");
    }

    public void getUToken(boolean problem){
        getUToken(problem,false,"");
    }

    public void getUToken(boolean equity,String eid){
        getUToken(false,equity,eid);
    }
    /**
     * Fetches a member access token and opens one page. Equity mode goes to /member/equity with
     * the id; otherwise isMember "1" opens center, "2" opens update_introduce, and any other value
     * opens introduce. For example, isMember "2" with host H and token T gives
     * "H/member/update_introduce?code=1&token=T", to which toMemberWebView adds "&_t=<millis>".
     * When problem is true, every tracked activity is finished after the page launch.
     */
    public void getUToken(boolean problem,boolean equity,String eid){
        RequestLogin request=new RequestLogin();

        ApiUtils.doGet(getContext(), ApiConfig.GETUCTOKEN, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {
            }
            @Override
            public void success(RsponseBean data) {
                if(data.isSucess()){
                    if(equity){
                        toMemberWebView(data.data.hywMemberHost+ "/member/equity"+"?code=1&token="+data.data.accessToken+"&id="+eid);
                    }else {
                        if (isMember.equals("1")) {

                            toMemberWebView(data.data.hywMemberHost + "/member/center" + "?code=1&token=" + data.data.accessToken);
                        } else if (isMember.equals("2")) {
                            toMemberWebView(data.data.hywMemberHost + "/member/update_introduce" + "?code=1&token=" + data.data.accessToken);
                        } else {
                            toMemberWebView(data.data.hywMemberHost + "/member/introduce" + "?code=1&token=" + data.data.accessToken);
                        }
                    }
                    if(problem){
                        SoftApplication.softApplication.finishAllAct();
                    }
                }else {
                    showToast(data.message);
                }
            }
        });
    }

    public void getUserInfo(){
        getUserInfo(null);
    }

    /**
     * On success, saves the profile fields to preferences and sets invalidOverdue. The callback
     * runs before isMember is recalculated, so during the callback isMember still holds its
     * earlier value.
     */
    public void getUserInfo( final UserInfoCallBack callBack){
        RequestLogin request=new RequestLogin();
        ApiUtils.doGet(getContext(), ApiConfig.CUSTINFOQUERY, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {
            }

            @Override
            public void success(RsponseBean data) {
                       if(data.isSucess()){
                           sp.putString("CUSTNO",data.data.oldCustId);
                           sp.putString("RISKLEVEL",data.data.riskLevel);
                           sp.putString("PHONE",data.data.linkMobile);
                           sp.putString("OWNERCODE",data.data.ownerCode);
                           sp.putString("USERNAME",data.data.custName);
                           sp.putString("CRMID",data.data.crmId);
                           sp.putString("HYWCUSTUID",data.data.hywCustUid);
                           invalidOverdue=data.data.invalidOverdue;
                           if(callBack!=null){
                               callBack.infoCallback(data.data);
                           }
                           // Member flag "1" gives "1"; flag "0" with a customer type other than
                           // "02" gives "2"; every other case gives "0". For example, flag "0"
                           // with type "02" gives "0". The result is also saved under ISMEMBER.
                           if(data.data.hywMemberFlag.equals("1")){
                               isMember ="1";
                           }else if(data.data.hywMemberFlag.equals("0")&&!data.data.custType.equals("02")){
                               isMember ="2";
                           }else{
                               isMember ="0";
                           }
                           sp.putString("ISMEMBER",isMember);
                       }
            }
        });
    }

    public interface UserInfoCallBack{
        void infoCallback(MainBean userBean);
    }

    /**
     * The confirm label reads as join when isMember is "0" and as upgrade otherwise. Confirming
     * calls getUToken, which opens the page that matches isMember.
     */
    public void memberJoinDialog(){
        CustomTipDialog dialog= new CustomTipDialog(getContext(), "温馨提示", "该功能仅HYW大会员可使用，请您尽快升级哦！", "取消", isMember.equals("0")?"立即入会":"立即升级",
                null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                getUToken();
            }
        });
        dialog.show();
    }

    /**
     * Empty default for views that register this activity as their click listener; subclasses
     * override it.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

    }

    /**
     * Sends SoftApplication.imei as the did query parameter. When the server returns data "1", all
     * cached data is cleared through CleanupCache.
     */
    public void checkH5Update(){
        BaseRequest request=new BaseRequest();
        ApiUtils.doGet(getContext(), ApiConfig.CHECKH5VERSIONNEW+"?did="+SoftApplication.imei, request, false, new ApiUtils.IResponse<RsponseString>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(RsponseString data) {
                if(data.isSucess()){
                    if(data.data.equals("1")){
                        CleanupCache.clearAllCache(getContext());
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        // Reads the foreground flag before super.onStart and again after it. The update check runs
        // only when the flag changes from false to true during that call.
        boolean bForeground =  SoftApplication.isForeground;
        super.onStart();
        if(!bForeground&&SoftApplication.isForeground){
            checkUpdate();
        }
    }

    /**
     * Shows the update dialog only when isUpdate and isForceUpdate are both "1"; an optional
     * update gets no prompt here. The dialog's cancel callback is empty.
     */
    private void checkUpdate(){
        BaseRequest request=new BaseRequest();
        ApiUtils.doPost(getContext(), ApiConfig.CHECKVERSIONNEW, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(RsponseBean data) {
                 if(data.isSucess()){
                     MainBean mainBean=data.data;
                     if(mainBean.isUpdate.equals("1")){
                           if(mainBean.isForceUpdate.equals("1")){
                               UpdateHelper help=new UpdateHelper(getContext());
                               help.showUpdateDialog(mainBean, new UpdateHelper.CancelClick() {
                                   @Override
                                   public void click() {

                                   }
                               });
                           }
                     }
                 }
            }
        });
    }

    /**
     * Reads the "TOKEN" preference on each call; isLogin and every URL builder in this class rely
     * on it.
     */
    public String getToken() {
        return sp.getString("TOKEN");
    }

    /**
     * 设置焦点
     *
     * @param view
     */
    public void setFocus(View view) {
        // Makes the view focusable, in touch mode too, before requesting focus, because
        // requestFocus fails on a view that cannot take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).transform(new CenterCrop(), new GlideRoundTransform(5)).placeholder(R.drawable.ic_default_img).error(R.drawable.ic_default_img).thumbnail(Glide.with(imageView.getContext()).load(R.drawable.ic_default_img).transform(new CenterCrop(), new GlideRoundTransform(5))).into(imageView);
    }

    /**
     * Loads only the default image, with the same crop and corner transforms.
     */
    public void displayDefaultImage(ImageView imageView) {
        Glide.with(imageView.getContext()).load(R.drawable.ic_default_img).transform(new CenterCrop(), new GlideRoundTransform(5)).into(imageView);
    }
    /**
     * Resource-id version of the URL loader above, with the same default image and transforms.
     */
    public void displayImage(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).transform(new CenterCrop(), new GlideRoundTransform(5)).placeholder(R.drawable.ic_default_img).error(R.drawable.ic_default_img).thumbnail(Glide.with(imageView.getContext()).load(R.drawable.ic_default_img).transform(new CenterCrop(), new GlideRoundTransform(5))).into(imageView);
    }
    /**
     * Lets the caller choose the fallback drawable and the corner value, which both the thumbnail
     * and the error state use.
     */
    public void displayImage(String url, ImageView imageView, int resId, int round) {
        Glide.with(imageView.getContext()).load(url).transform(new CenterCrop(), new GlideRoundTransform(round)).placeholder(resId).error(resId).thumbnail(Glide.with(imageView.getContext()).load(resId).transform(new CenterCrop(), new GlideRoundTransform(round))).into(imageView);
    }

    /**
     * Converts using the system display density and rounds half up. For example, 10dp at density
     * 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * An empty or null amount is treated as "0". Commas are removed before parsing, and the
     * value's sign picks the rise, normal or fall colour. A "+" is added only for positive values
     * when needSymbol is true. For example, "1,234.5" with needSymbol gives "+" followed by 1234.5
     * formatted to two places. Text that is not numeric throws NumberFormatException, and hidden
     * amounts show "****".
     */
    public void setColorNum(TextView textView, String money,boolean needSymbol,boolean colorful,boolean showMoney){
        if(!StringUtil.isNotEmpty(money)){
            money="0";
        }
        if(showMoney){
            if(StringUtil.isNotEmpty(money)){
                boolean showSimibol=false;
                if(Double.parseDouble(money.replaceAll(",",""))>0){
                    if(colorful){
                        textView.setTextColor(getResources().getColor(R.color.text_rise));
                    }
                    showSimibol=needSymbol;
                }else if(Double.parseDouble(money.replaceAll(",",""))==0){
                    if(colorful){
                        textView.setTextColor(getResources().getColor(R.color.textnum_nomal));
                    }
                }else{
                    if(colorful){
                        textView.setTextColor(getResources().getColor(R.color.text_fall));
                    }
                }
                textView.setText((showSimibol?"+":"")+NumberUtils.decimal(money.replaceAll(",",""),2));
            }else{
                if(colorful){
                    textView.setTextColor(getResources().getColor(R.color.textnum_nomal));
                }
                textView.setText("--");
            }
        }else{
            if(colorful){
                textView.setTextColor(getResources().getColor(R.color.textnum_nomal));
            }
            textView.setText("****");
        }
    }
    /**
     * Formats the amount to two decimal places with commas removed and does not change the colour;
     * "****" is shown when showMoney is false.
     */
    public void setColorNum(TextView textView, String money,boolean showMoney){
        if(!StringUtil.isNotEmpty(money)){
            money="0";
        }
        if(showMoney){
            if(StringUtil.isNotEmpty(money)){
                textView.setText(NumberUtils.decimal(money.replaceAll(",",""),2));
            }else{
                textView.setText("--");
            }
        }else{
            textView.setText("****");
        }
    }
    /**
     * Hands the fixed service number to PhoneUtils.makeCall.
     */
    public void callServiceTel(){
        PhoneUtils.makeCall(getContext(),"400-000-0000");
    }

    public void hideKeyboard( ) {
        // Skips the call when the window's soft input mode is already the hidden state. Hiding
        // also needs a focused view, whose window token is passed to the input method manager.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getWindow().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                                .getWindowToken(),

                        InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
    /**
     * Written on each hideKeyboard call.
     */
    private InputMethodManager manager;
    /**
     * Walks the view tree from v and attaches touch listeners to every view. Each listener returns
     * false, so touches still reach the view's normal handling.
     */
    public void updateKeyBoard(View v) {

        if (!(v instanceof EditText)) {
            v.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    return false;
                }
            });
        }
        // hide the keyboard once a drag moves more than 5px from where it started
        v.setOnTouchListener(new OnTouchListener() {
            // One value per listener instance, updated on each ACTION_DOWN, so every view measures
            // a drag from its own touch-down point.
            private float oriY;

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        oriY = event.getY();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        float y = event.getY();

                        // For example, a touch down at y 100 that moves to 104 gives 4 and the
                        // keyboard stays; moving on to 106 gives 6 and the keyboard is hidden.
                        float offset = Math.abs(oriY - y);
                        if (offset > 5) {
                            hideKeyboard();
                        }

                        break;
                    }
                }
                return false;
            }
        });

        // Recurses into every child of a ViewGroup, so nested layouts get the same listener.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                updateKeyBoard(child);
            }
        }
    }

    /**
     * Makes the container focusable and requests focus so the edit field loses it. Any touch on
     * the container then hides the keyboard using the field's window token and returns false, so
     * the touch is still handled normally.
     */
    public void cancelFocusOne( final Activity activity, final ViewGroup lin, final EditText edit) {
        lin.setFocusable(true);
        lin.setFocusableInTouchMode(true);
        lin.setFocusable(true);
        lin.setFocusableInTouchMode(true);
        lin.requestFocus();
        lin.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                return false;
            }
        });
    }

    /**
     *  判断是否是平板
     */
    public boolean isPad(Context context) {
        // Masks out the screen size bits and counts both the large and xlarge classes as a tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    /**
     * Runs when first is true or the user is logged in. It fetches customer info and, for a first
     * call, swaps the analytics identity from the previously bound crmid to the new one. It then
     * registers dynamic super properties built from that response. With no login and first false,
     * it registers empty values, so later events carry blank identity fields.
     */
    public void initScProperties(boolean first){
        if(first||isLogin()) {
            RequestLogin request = new RequestLogin();
            ApiUtils.doGet(getContext(), ApiConfig.CUSTINFOQUERY, request, false, new ApiUtils.IResponse<RsponseBean>() {
                @Override
                public void failure(Throwable e) {
                }
                @Override
                public void success(RsponseBean data) {
                    if (data.isSucess()) {
                        if(first){
                            JSONObject properties = SensorsDataAPI.sharedInstance().getIdentities();
                            String crm_id = null;
                            try {
                                // get throws JSONException when the key is absent. crm_id then
                                // stays null and the unbind step is skipped.
                                crm_id = (String) properties.get("identity_cf_crmid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(StringUtil.isNotEmpty(crm_id)) {
                                SensorsDataAPI.sharedInstance().unbind("identity_cf_crmid", crm_id);
                            }
                            // The login id is the mobile number followed by the personal-account
                            // label when custClass is "01", and by the institution-account label
                            // otherwise.
                            SensorsDataAPI.sharedInstance().loginWithKey("$identity_login_id", data.data.linkMobile+(data.data.custClass.equals("01")?"个人户":"机构户"));
                            SensorsDataAPI.sharedInstance().bind("identity_cf_crmid", data.data.crmId);
                        }
                        // The provider is asked for its values each time an event is tracked, and
                        // it returns the values captured from this response until another
                        // registration replaces it.
                        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
                            @Override
                            public JSONObject getDynamicSuperProperties() {
                                try {
                                    JSONObject properties = new JSONObject();
                                    properties.put("identity_cf_crm_id", data.data.crmId);
                                    properties.put("phone_number_encrypted", data.data.linkMobile+(data.data.custClass.equals("01")?"个人户":"机构户"));
                                    return properties;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        });
                    }
                }
            });
        }else {
            SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
                @Override
                public JSONObject getDynamicSuperProperties() {
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("identity_cf_crm_id", "");
                        properties.put("phone_number_encrypted", "");
                        return properties;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 登录-登录结果
     */
    public void loginPoint(int type,boolean success,boolean newUser){
        // Type 0 maps to the phone login label and 1 to the password label; any other value maps
        // to the third label. The event is sent to SensorsDataAPI as C_RegisterLogin_Result with
        // the success and new-user flags.
        String tType=type==0?"手机号登录":(type==1?"密码登录":"微信登录");
        try {
            JSONObject properties = new JSONObject();
            properties.put("source_module","APP");
            properties.put("login_type",tType);
            properties.put("is_success",success);
            properties.put("is_register",newUser);
            SensorsDataAPI.sharedInstance().track("C_RegisterLogin_Result", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
