/*
 * Launch screen and deep-link router for the app. On a normal launch it checks a stored
 * privacy-consent flag and either starts the app at once or first shows a consent dialog. It then
 * fires two background config requests and, after a 1.5-second delay, goHome turns the launching
 * intent's data URI into one or more activity starts before finishing the splash. When the
 * activity is only brought to front (the app is already running), onCreate skips the splash and
 * goScheme routes the same URI. goScheme starts just the target screen if MainActivity is alive.
 * openPush and tokenFor are shared helpers for push-style links and for adding the stored login
 * token to web URLs.
 */
package com.valtaza.customerplatform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.activity.member.SignInActivity;
import com.valtaza.customerplatform.activity.pub.PolicyWebViewActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.CustomPrivacyDialog;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.BaseRequest;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseBool;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.PhoneUtils;
import com.valtaza.customerplatform.util.StatusBarUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

/**
 * Holds no fields; all state it reads or writes lives in the SharedPreferences wrapper on
 * SoftApplication.softApplication.sp, under the keys YINSI, INDEXCONFIG, proceShow, TOKEN and
 * GUIDINFO.
 */
public class SplashActivity extends Activity {

    /**
     * Chooses between two entry paths. A brought-to-front intent is routed straight away with no
     * layout, delay or consent check. Every other launch shows the splash layout and goes through
     * consent, config fetches and a timed goHome.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // FLAG_ACTIVITY_BROUGHT_TO_FRONT is set when the system reuses an existing task
            // instead of a cold start. Any exception thrown while routing, such as a non-numeric
            // maintype reaching Integer.parseInt in goScheme, lands in the catch below. Execution
            // then continues into the normal splash flow rather than crashing.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                goScheme();
                finish();
                return;
            }
        } catch (Exception e) {
            // fall back to the normal splash flow
        }
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setTranslucentForImageViewLight(SplashActivity.this, null);
        // YINSI is only written to true at the end of goHome. The consent dialog therefore keeps
        // appearing on later launches until one launch has actually reached goHome.
        boolean b = SoftApplication.softApplication.sp.getBoolean("YINSI", false);
        if (b) {
            // The accepted-consent path runs in the same order as the dialog's accept button. It
            // initialises the application, starts both config requests, then schedules goHome.
            SoftApplication.softApplication.initApp();
            getIndex();
            fdprocedureconf();
            // The no-argument Handler binds to the main looper because onCreate runs on the UI
            // thread. goHome therefore runs on the UI thread about 1500 ms later, whether or not
            // the two requests have answered by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goHome();
                }
            }, 1500);
        } else {
            // The dialog gets three listeners. They are in order: decline, which finishes the
            // splash without initialising anything; accept, which repeats the consented startup
            // path; and a link that opens the agreement page.
            new CustomPrivacyDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Consent is not persisted here. It is recorded only once goHome completes
                    // after the delay.
                    SoftApplication.softApplication.initApp();
                    getIndex();
                    fdprocedureconf();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goHome();
                        }
                    }, 1500);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle=new Bundle();
                    // The _t timestamp parameter makes each request URL unique, so a cached copy
                    // of the agreement page is not reused.
                    bundle.putString("H5URL", H5UrlConfig.VIPAGREEMENT3 + "?_t=" + System.currentTimeMillis());
                    UIManager.turnToAct(SplashActivity.this, PolicyWebViewActivity.class,bundle);
                }
            }).show();

        }
    }

    /**
     * Fetches a switch for the home screen, sending platform "2" and the app's version name. The
     * result lands in the INDEXCONFIG preference for other screens to read.
     */
    private void getIndex() {
        // The value is reset to false before the request. A stale true from an earlier run cannot
        // survive a failed or unsuccessful call, because only a successful response writes a new
        // value.
        SoftApplication.softApplication.sp.putBoolean("INDEXCONFIG",false);
        RequestThird param = new RequestThird();
        param.setPlatForm("2");
        param.setVersion(DeviceUtil.getVersionName(SplashActivity.this));
        // The call is asynchronous. The splash may already have moved on by the time success or
        // failure runs, so the callbacks only write preferences and never touch the UI.
        ApiUtils.doPost(this, ApiConfig.GETINDEXSWITCHCONFIG, param, false, new ApiUtils.IResponse<RsponseBool>() {
            @Override
            public void success(RsponseBool data) {
                if(data.isSucess()){
                    SoftApplication.softApplication.sp.putBoolean("INDEXCONFIG",data.data);
                }
            }
            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * Finishes the splash when onBackPressed is invoked, although back-key events themselves are
     * consumed in dispatchKeyEvent below.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming every back-key event here means key dispatch never reaches onKeyDown for it,
        // so the user cannot skip the splash delay with the back key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 禁止系统字体大小影响app
     */
    @Override
    public Resources getResources() {
        // Every call sets fontScale to 1 on the resources' configuration before returning it.
        // Layouts and text sizes then ignore the system font-size setting.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = (float) 1;
        resources.updateConfiguration(null, null);
        return resources;
    }


    /**
     * Runs once, after the splash delay. It launches the next screen based on the intent, then
     * records consent and finishes the splash. A VIEW intent with data is routed by its host; any
     * other launch goes to the guide or the main screen.
     */
    private void goHome() {
        if ("android.intent.action.VIEW".equals(getIntent().getAction()) && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
if(uri!=null){
    if(StringUtil.isNotEmpty(uri.getHost())){
        // The zshypush host carries push-style links. Its query parameters are checked in a fixed
        // priority: maintype first, then openWithType, then linkUrl, and finally nativePath.
        if(uri.getHost().equals("zshypush")){

            String nativePath=uri.getQueryParameter("nativePath");
            String mainType=uri.getQueryParameter("maintype");
            // maintype selects a tab of MainActivity directly. For example, maintype=2 passes type
            // 2, and the other parameters are ignored.
            if(StringUtil.isNotEmpty(mainType)){
                Intent intent0= new Intent(SplashActivity.this, MainActivity.class);
                try {
                    intent0.putExtra("type", Integer.parseInt(mainType));
                } catch (NumberFormatException e) {
                    // keep the default tab
                }
                startActivity(intent0);
            }else{
                // With openWithType, a running MainActivity lets openPush act right away.
                // Otherwise all five parameters are forwarded as extras, so MainActivity can
                // handle them after it starts.
                if(StringUtil.isNotEmpty(uri.getQueryParameter("openWithType"))){
                    String openWithType=uri.getQueryParameter("openWithType");
                    String appInternalPathUrl=uri.getQueryParameter("appInternalPathUrl");
                    String miniOriginAppId=uri.getQueryParameter("miniOriginAppId");
                    String miniAppletPathUrl=uri.getQueryParameter("miniAppletPathUrl");
                    String skipAppCode=uri.getQueryParameter("skipAppCode");

                    boolean appAlive = UIManager.isAppAlive(this, MainActivity.class);
                    if (appAlive) {
                        openPush(openWithType, appInternalPathUrl, miniOriginAppId, miniAppletPathUrl, skipAppCode);
                    }else{
                        Intent intent0= new Intent(SplashActivity.this, MainActivity.class);
                        intent0.putExtra("openWithType", openWithType);
                        intent0.putExtra("appInternalPathUrl", appInternalPathUrl);
                        intent0.putExtra("miniOriginAppId", miniOriginAppId);
                        intent0.putExtra("miniAppletPathUrl", miniAppletPathUrl);
                        intent0.putExtra("skipAppCode", skipAppCode);
                        startActivity(intent0);
                    }
                }else{
                    // With no linkUrl, nativePath picks a native screen. Three named paths open
                    // fixed screens, and the rest map to a MainActivity tab.
                    if(StringUtil.isEmpty(uri.getQueryParameter("linkUrl"))){
                        if ("pointSignIn".equals(nativePath)) {
                            Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                            Intent intent2=new Intent(SplashActivity.this, SignInActivity.class);
                            // startActivities puts MainActivity beneath the target in the back
                            // stack, so leaving the target screen returns to the main screen
                            // rather than exiting.
                            startActivities(new Intent[]{intent1,intent2});
                        } else if("sign-in".equals(nativePath)) {//签到送积分首页
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.putExtra("type", 3);
                            startActivity(intent);
                        }else if("private-list".equals(nativePath)) {//私募基金列表页
                            Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                            Intent intent2=new Intent(SplashActivity.this, PrivateFundActivity.class);
                            startActivities(new Intent[]{intent1,intent2});
                        }else if(StringUtil.isNotEmpty(nativePath) && !nativePath.equals("home") ){
                            int type;
                            // Maps path names to tab indexes. "invest" gives 1, "news" gives 2 and
                            // "my" gives 3, while any other non-empty value, such as "abc", falls
                            // back to 0.
                            if (nativePath.equals("invest")) {
                                type = 1;
                            } else if (nativePath.equals("news")) {
                                type = 2;
                            } else if (nativePath.equals("my")) {
                                type = 3;
                            } else {
                                type = 0;
                            }
                            Intent intent0= new Intent(SplashActivity.this, MainActivity.class);
                            intent0.putExtra("type", type);
                            startActivity(intent0);
                        } else{
                            // An empty nativePath or "home" opens tab 0.
                            Intent intent0= new Intent(SplashActivity.this, MainActivity.class);
                            intent0.putExtra("type", 0);
                            startActivity(intent0);
                        }
                    }else{
                        String linkUrl=uri.getQueryParameter("linkUrl");
                        // The one-argument URLDecoder.decode uses the platform default charset. It
                        // turns a percent-encoded linkUrl back into a plain URL, so the contains
                        // checks below can see its query text.
                        linkUrl=URLDecoder.decode(linkUrl);
                        if(linkUrl.contains("needLogin=1")){
                            // isLogin holds true when no TOKEN is stored. In that case a
                            // needLogin=1 link is sent to the login screen first.
                            boolean isLogin= StringUtil.isEmpty(SoftApplication.softApplication.sp.getString("TOKEN"));
                            if(isLogin){
                                Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                                Intent intent2=new Intent(SplashActivity.this, LoginActivity.class);
                                // The separator is chosen so the URL stays well-formed. It appends
                                // "&" when linkUrl already has a query and "?" when it has none.
                                // The token parameter is left empty because the user is not logged
                                // in yet.
                                intent2.putExtra("H5URL", linkUrl +(linkUrl.contains("?") ? "&" : "?")
                                    + "_t=" + System.currentTimeMillis()+"&token=");
                                startActivities(new Intent[]{intent1,intent2});
                            }else{
                                Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                                Intent intent2=new Intent(SplashActivity.this, PubWebViewActivity.class);
                                // tokenFor adds the stored token only when linkUrl shares the
                                // configured H5 origin. Any other site gets "token=" with an empty
                                // value.
                                intent2.putExtra("H5URL", linkUrl +(linkUrl.contains("?") ? "&" : "?") +
                                        "token=" + tokenFor(linkUrl) +
                                        "&_t=" + System.currentTimeMillis());
                                startActivities(new Intent[]{intent1,intent2});
                            }
                        } else{
                            Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                            Intent intent2=new Intent(SplashActivity.this, PubWebViewActivity.class);
                            intent2.putExtra("H5URL", linkUrl +(linkUrl.contains("?") ? "&" : "?") +
                                    "token=" + tokenFor(linkUrl) +
                                    "&_t=" + System.currentTimeMillis());
                            startActivities(new Intent[]{intent1,intent2});
                        }
                    }

                }
            }
        }else{
            // Any other non-empty host is treated as a path on the H5 site. MainActivity always
            // sits at the bottom of the resulting stack, or is the only screen for the app host.
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            //  获取 链接 跳转码
            String  urlInfo =  uri.getQueryParameter("needLogin");
            String  shareId = uri.getQueryParameter("shareId");
            String token = SoftApplication.softApplication.sp.getString("TOKEN");
           // Two forms of the web URL are prepared. One carries the stored token; the other has an
           // empty token for use before login. Both keep the link's path and original query.
           final String url= H5UrlConfig.H5BASE + uri.getPath() + "?" + uri.getQuery()+"&token="+token;
           final String directjumpurl= H5UrlConfig.H5BASE + uri.getPath() + "?" + uri.getQuery()+"&token="+"";
            // The app host opens native screens. It passes page and empNo (empty strings when
            // absent), with a login screen on top when needLogin is "1" and no token is stored.
            if (uri.getHost().equals("app")) {

                String  page =  uri.getQueryParameter("page");
                String  empNo = uri.getQueryParameter("empNo");
                if (StringUtil.isNotEmpty(urlInfo) && urlInfo.equals("1") && StringUtil.isEmpty(token)) {
                    Intent intent2 = new Intent(SplashActivity.this, LoginActivity.class);
                    intent2.putExtra("page", StringUtil.isNotEmpty(page) ? page : "");
                    intent2.putExtra("empNo", StringUtil.isNotEmpty(empNo) ? empNo : "");
                    startActivities(new Intent[]{intent, intent2});
                } else{

                    intent.putExtra("empNo",StringUtil.isNotEmpty(empNo)?empNo:"");
                    intent.putExtra("page",StringUtil.isNotEmpty(page)?page:"");
                    startActivity(intent);
                }
            }else if(StringUtil.isNotEmpty(urlInfo) && urlInfo.equals("1") && StringUtil.isEmpty(token)) {
                //需要登录的话 先去登录页面 然后再跳到H5页面
               final Intent intent2 = new Intent(this, LoginActivity.class);
                // The token-less URL is handed to LoginActivity under H5URL, so the page can be
                // opened after the user signs in.
                intent2.putExtra("H5URL", directjumpurl);
                startActivities(new Intent[]{intent, intent2});
            } else {
                //不需要登录的话 直接到H5页面
                final Intent intent2 = new Intent(this, PubWebViewActivity.class);
                // shareId is passed as id (empty when absent), and the show flag is added only
                // when a shareId exists.
                intent2.putExtra("H5URL", url);
                intent2.putExtra("id",StringUtil.isNotEmpty(shareId)?shareId:"");
                if (StringUtil.isNotEmpty(shareId)) {
                    intent2.putExtra("show", true);
                }
                startActivities(new Intent[]{intent, intent2});
            }

        }
           }else{
    // A VIEW URI without a host opens the main screen with no extra routing.
    UIManager.turnToAct(SplashActivity.this, MainActivity.class);
}
            }
        } else {
            //首次安装 或者更新完版本启动的 +引导页判断
            String s = SoftApplication.softApplication.sp.getString("GUIDINFO", "");
            // The guide is skipped only when GUIDINFO equals "GUIDINFO" followed by the current
            // version name. With version name 3.2.0, for instance, the stored value must be
            // "GUIDINFO3.2.0". A fresh install or any version-name change therefore shows
            // GuidActivity.
            if (s.equals("GUIDINFO" + DeviceUtil.getVersionName(SplashActivity.this))) {
                UIManager.turnToAct(SplashActivity.this, MainActivity.class);
            } else {
                UIManager.turnToAct(SplashActivity.this, GuidActivity.class);
            }
        }
        // Writing consent here, after routing, covers both the already-consented path and the
        // dialog's accept path. finish then removes the splash from the back stack.
        SoftApplication.softApplication.sp.putBoolean("YINSI", true);
        finish();
    }

    /**
     * Mirrors the zshypush and host routing of goHome for an app that is already running. Where a
     * screen would normally be stacked on a new MainActivity, it starts only that screen whenever
     * UIManager.isAppAlive reports MainActivity. It neither writes YINSI nor finishes the
     * activity; onCreate finishes right after the call. An intent that is not a VIEW with data, or
     * a URI without a host, launches nothing.
     */
    private void goScheme() {
        if ("android.intent.action.VIEW".equals(getIntent().getAction()) && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            if(uri!=null){
                if(StringUtil.isNotEmpty(uri.getHost())){
                    if(uri.getHost().equals("zshypush")){

                        String nativePath=uri.getQueryParameter("nativePath");
                        String mainType=uri.getQueryParameter("maintype");
                        if(StringUtil.isNotEmpty(mainType)){
                            Intent intent0= new Intent(SplashActivity.this, MainActivity.class);
                            // Unlike goHome, the parse is not guarded here. A non-numeric maintype
                            // throws before any activity starts, and onCreate's catch then runs
                            // the normal splash flow.
                            intent0.putExtra("type", Integer.parseInt(mainType));
                            startActivity(intent0);
                        }else{
                            if(StringUtil.isNotEmpty(uri.getQueryParameter("openWithType"))){
                                String openWithType=uri.getQueryParameter("openWithType");
                                String appInternalPathUrl=uri.getQueryParameter("appInternalPathUrl");
                                String miniOriginAppId=uri.getQueryParameter("miniOriginAppId");
                                String miniAppletPathUrl=uri.getQueryParameter("miniAppletPathUrl");
                                String skipAppCode=uri.getQueryParameter("skipAppCode");

                                boolean appAlive = UIManager.isAppAlive(this, MainActivity.class);
                                if (appAlive) {
                                    openPush(openWithType, appInternalPathUrl, miniOriginAppId, miniAppletPathUrl, skipAppCode);
                                }else{
                                    Intent intent0= new Intent(SplashActivity.this, MainActivity.class);
                                    intent0.putExtra("openWithType", openWithType);
                                    intent0.putExtra("appInternalPathUrl", appInternalPathUrl);
                                    intent0.putExtra("miniOriginAppId", miniOriginAppId);
                                    intent0.putExtra("miniAppletPathUrl", miniAppletPathUrl);
                                    intent0.putExtra("skipAppCode", skipAppCode);
                                    startActivity(intent0);
                                }
                            }else{
                                if(StringUtil.isEmpty(uri.getQueryParameter("linkUrl"))){
                                    if ("pointSignIn".equals(nativePath)) {
                                        Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                                        Intent intent2=new Intent(SplashActivity.this, SignInActivity.class);
                                        // An alive MainActivity already sits in the task, so only
                                        // SignInActivity is pushed on top. Otherwise the pair is
                                        // started together, as in goHome.
                                        if(UIManager.isAppAlive(SplashActivity.this, MainActivity.class)){
                                            startActivity(intent2);
                                        }else{
                                            startActivities(new Intent[]{intent1,intent2});
                                        }
                                    } else if("sign-in".equals(nativePath)) {//签到送积分首页
                                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                        intent.putExtra("type", 3);
                                        startActivity(intent);
                                    }else if("private-list".equals(nativePath)) {//私募基金列表页
                                        Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                                        Intent intent2=new Intent(SplashActivity.this, PrivateFundActivity.class);
                                        if(UIManager.isAppAlive(SplashActivity.this, MainActivity.class)){
                                            startActivity(intent2);
                                        }else{
                                            startActivities(new Intent[]{intent1,intent2});
                                        }
                                    }else if(StringUtil.isNotEmpty(nativePath) && !nativePath.equals("home") ){
                                        int type;
                                        if (nativePath.equals("invest")) {
                                            type = 1;
                                        } else if (nativePath.equals("news")) {
                                            type = 2;
                                        } else if (nativePath.equals("my")) {
                                            type = 3;
                                        } else {
                                            type = 0;
                                        }
                                        Intent intent0= new Intent(SplashActivity.this, MainActivity.class);
                                        intent0.putExtra("type", type);
                                        startActivity(intent0);
                                    } else{
                                        Intent intent0= new Intent(SplashActivity.this, MainActivity.class);
                                        intent0.putExtra("type", 0);
                                        startActivity(intent0);
                                    }
                                }else{
                                    String linkUrl=uri.getQueryParameter("linkUrl");
                                    linkUrl=URLDecoder.decode(linkUrl);
                                    if(linkUrl.contains("needLogin=1")){
                                        boolean isLogin= StringUtil.isEmpty(SoftApplication.softApplication.sp.getString("TOKEN"));
                                        if(isLogin){
                                            Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                                            Intent intent2=new Intent(SplashActivity.this, LoginActivity.class);
                                            intent2.putExtra("H5URL", linkUrl +(linkUrl.contains("?") ? "&" : "?")
                                                    + "_t=" + System.currentTimeMillis()+"&token=");
                                            if(UIManager.isAppAlive(SplashActivity.this, MainActivity.class)){
                                                startActivity(intent2);
                                            }else{
                                                startActivities(new Intent[]{intent1,intent2});
                                            }
                                        }else{
                                            Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                                            Intent intent2=new Intent(SplashActivity.this, PubWebViewActivity.class);
                                            intent2.putExtra("H5URL", linkUrl +(linkUrl.contains("?") ? "&" : "?") +
                                                    "token=" + tokenFor(linkUrl) +
                                                    "&_t=" + System.currentTimeMillis());
                                            if(UIManager.isAppAlive(SplashActivity.this, MainActivity.class)){
                                                startActivity(intent2);
                                            }else{
                                                startActivities(new Intent[]{intent1,intent2});
                                            }
                                        }
                                    } else{
                                        Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                                        Intent intent2=new Intent(SplashActivity.this, PubWebViewActivity.class);
                                        intent2.putExtra("H5URL", linkUrl +(linkUrl.contains("?") ? "&" : "?") +
                                                "token=" + tokenFor(linkUrl) +
                                                "&_t=" + System.currentTimeMillis());
                                        if(UIManager.isAppAlive(SplashActivity.this, MainActivity.class)){
                                            startActivity(intent2);
                                        }else{
                                            startActivities(new Intent[]{intent1,intent2});
                                        }
                                    }
                                }

                            }
                        }
                    }else{
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        //  获取 链接 跳转码
                        String  urlInfo =  uri.getQueryParameter("needLogin");
                        String  shareId = uri.getQueryParameter("shareId");
                        String token = SoftApplication.softApplication.sp.getString("TOKEN");
                        final String url= H5UrlConfig.H5BASE + uri.getPath() + "?" + uri.getQuery()+"&token="+token;
                        final String directjumpurl= H5UrlConfig.H5BASE + uri.getPath() + "?" + uri.getQuery()+"&token="+"";
                        if (uri.getHost().equals("app")) {

                            String  page =  uri.getQueryParameter("page");
                            String  empNo = uri.getQueryParameter("empNo");
                            if (StringUtil.isNotEmpty(urlInfo) && urlInfo.equals("1") && StringUtil.isEmpty(token)) {
                                Intent intent2 = new Intent(SplashActivity.this, LoginActivity.class);
                                intent2.putExtra("page", StringUtil.isNotEmpty(page) ? page : "");
                                intent2.putExtra("empNo", StringUtil.isNotEmpty(empNo) ? empNo : "");
                                // The same alive check is applied on each stacked branch of the
                                // host routing. The branches that open only MainActivity with
                                // extras start it unconditionally.
                                if(UIManager.isAppAlive(SplashActivity.this, MainActivity.class)){
                                    startActivity(intent2);
                                }else{
                                    startActivities(new Intent[]{intent, intent2});
                                }
                            } else{

                                intent.putExtra("empNo",StringUtil.isNotEmpty(empNo)?empNo:"");
                                intent.putExtra("page",StringUtil.isNotEmpty(page)?page:"");
                                startActivity(intent);
                            }
                        }else if(StringUtil.isNotEmpty(urlInfo) && urlInfo.equals("1") && StringUtil.isEmpty(token)) {
                            //需要登录的话 先去登录页面 然后再跳到H5页面
                            final Intent intent2 = new Intent(this, LoginActivity.class);
                            intent2.putExtra("H5URL", directjumpurl);
                            if(UIManager.isAppAlive(SplashActivity.this, MainActivity.class)){
                                startActivity(intent2);
                            }else{
                                startActivities(new Intent[]{intent, intent2});
                            }
                        } else {
                            //不需要登录的话 直接到H5页面
                            final Intent intent2 = new Intent(this, PubWebViewActivity.class);
                            intent2.putExtra("H5URL", url);
                            intent2.putExtra("id",StringUtil.isNotEmpty(shareId)?shareId:"");
                            if (StringUtil.isNotEmpty(shareId)) {
                                intent2.putExtra("show", true);
                            }
                            if(UIManager.isAppAlive(SplashActivity.this, MainActivity.class)){
                                startActivity(intent2);
                            }else{
                                startActivities(new Intent[]{intent, intent2});
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Only delegates to the default handling. Back keys never arrive here because dispatchKeyEvent
     * consumes them first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Returns the activity itself, which openPush uses as the Context for intents and helper
     * calls.
     */
    public Context getContext() {

        return this;

    }

    /**
     * 获取动态配置中的开关：proceShow (0:不显示 1:显示)
     */
    private void fdprocedureconf() {
        // Sets the default "0" before the request. Only a successful response with switchConfig
        // true turns it to "1"; every other outcome, including failure, leaves or writes "0".
        SoftApplication.softApplication.sp.putString("proceShow", "0");
        BaseRequest baseRequest = new BaseRequest();
        ApiUtils.doGet(this, ApiConfig.GETGONGJIRICONFIG, baseRequest, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    if(data.data.switchConfig){
                        SoftApplication.softApplication.sp.putString("proceShow", "1");
                    }else{
                        SoftApplication.softApplication.sp.putString("proceShow", "0");
                    }
                } else {
                    SoftApplication.softApplication.sp.putString("proceShow", "0");
                }
            }

            @Override
            public void failure(Throwable e) {
                SoftApplication.softApplication.sp.putString("proceShow", "0");
            }
        });
    }

    /**
     * Returns the stored TOKEN only when url starts, ignoring case, with the scheme and authority
     * of H5UrlConfig.H5BASE. The character right after that prefix must be the end of the string,
     * '/', '?' or '#'. A null or foreign url yields an empty string.
     */
    private String tokenFor(String url) {
        Uri base = Uri.parse(H5UrlConfig.H5BASE);
        // The origin is rebuilt as scheme "://" encoded authority, so path and query in H5BASE
        // play no part in the comparison.
        String origin = base.getScheme() + "://" + base.getEncodedAuthority();
        if (url != null && url.regionMatches(true, 0, origin, 0, origin.length())) {
            // The boundary check stops a longer host from matching on its prefix. If the origin's
            // host is followed by ".more" or by ":" and a port, the next character is not one of
            // "/?#", and no token is added.
            if (url.length() == origin.length() || "/?#".indexOf(url.charAt(origin.length())) >= 0) {
                return SoftApplication.softApplication.sp.getString("TOKEN");
            }
        }
        return "";
    }

    /**
     * Acts on a push link's openWithType code. "01" opens appInternalPathUrl in the web view, "02"
     * hands it to PhoneUtils.openUrl, "03" forwards everything to MainActivity, "04" launches a
     * WeChat mini program, and "05" jumps by skipAppCode. Any other code, or an empty one, does
     * nothing.
     */
    public void openPush(String openWithType,String appInternalPathUrl,String miniOriginAppId,String miniAppletPathUrl,String skipAppCode ){
        if(StringUtil.isNotEmpty(openWithType)){
            if(openWithType.equals("01")){

                // As in goHome, the token is appended only for URLs on the H5 origin, and the _t
                // timestamp keeps each load unique.
                Intent intent = new Intent(getContext(), PubWebViewActivity.class);
                intent.putExtra("H5URL", appInternalPathUrl +(appInternalPathUrl.contains("?") ? "&" : "?") +
                        "token=" + tokenFor(appInternalPathUrl) +
                        "&_t=" + System.currentTimeMillis());
                startActivity(intent);
            }else if(openWithType.equals("02")){

                PhoneUtils.openUrl(getContext(), appInternalPathUrl);
            }else if(openWithType.equals("03")){

                Intent intent0= new Intent(this, MainActivity.class);
                intent0.putExtra("openWithType", openWithType);
                intent0.putExtra("appInternalPathUrl", appInternalPathUrl);
                intent0.putExtra("miniOriginAppId", miniOriginAppId);
                intent0.putExtra("miniAppletPathUrl", miniAppletPathUrl);
                intent0.putExtra("skipAppCode", skipAppCode);

                startActivity(intent0);

            }else if(openWithType.equals("04")){

                // The WeChat OpenSDK request uses miniOriginAppId as the mini program's original
                // id and miniAppletPathUrl as the page path. An empty path opens the mini
                // program's home page, and the release build is always requested.
                final IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // 小程序原始id
                req.userName = miniOriginAppId;
                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.path = miniAppletPathUrl;
                // 可选打开 开发版，体验版和正式版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                msgApi.sendReq(req);

            }else if(openWithType.equals("05")){
                // The starting value of 3 is replaced on every branch that uses maintype. Each
                // keyword chain assigns it before building the URI.
                String maintype="3";
                // skipAppCode "01" and "03" hand off to external packages when Utils.checkApkExist
                // reports them installed; otherwise they open a download page. "02" forwards to
                // MainActivity like openWithType "03".
                if(skipAppCode.equals("01")){
                    if(Utils.checkApkExist(getContext(),"com.valtaza.hymobile3")){

                        // The first keyword found wins, in the order shown. A path containing both
                        // "talkPage" and "tradePage" gives 0, and a path with none of them gives
                        // 2.
                        if(appInternalPathUrl.contains("talkPage")){
                            maintype="0";
                        }else if(appInternalPathUrl.contains("customPage")){
                            maintype="1";
                        }else if(appInternalPathUrl.contains("workPage")){
                            maintype="2";
                        }else if(appInternalPathUrl.contains("productPage")){
                            maintype="3";
                        }else if(appInternalPathUrl.contains("tradePage")){
                            maintype="4";
                        }else{
                            maintype="2";
                        }
                        // The chosen index travels as the maintype query parameter of a
                        // custom-scheme VIEW intent, with an empty linkUrl.
                        Uri uri = Uri.parse("hyydapp" + "://hyydpush/app?linkUrl=&maintype=" + maintype);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }else{

                        // When the package is not reported as installed, its download page is
                        // opened instead.
                        PhoneUtils.openUrl(getContext(), "https://app-download.example/download/index.html");
                    }
                }else if(skipAppCode.equals("02")){

                    Intent intent0= new Intent(this, MainActivity.class);
                    intent0.putExtra("openWithType", openWithType);
                    intent0.putExtra("appInternalPathUrl", appInternalPathUrl);
                    intent0.putExtra("miniOriginAppId", miniOriginAppId);
                    intent0.putExtra("miniAppletPathUrl", miniAppletPathUrl);
                    intent0.putExtra("skipAppCode", skipAppCode);
                    startActivity(intent0);

                }else if(skipAppCode.equals("03")){
                    // The same install check is made for a second package, which uses its own
                    // keyword-to-index table. homePage gives 0, privateFundPage 1, choosePage 2
                    // and minePage 3, with 0 when nothing matches.
                    if(Utils.checkApkExist(getContext(),"com.hundsun.hyjj")){

                        if(appInternalPathUrl.contains("homePage")){
                            maintype="0";
                        }else if(appInternalPathUrl.contains("privateFundPage")){
                            maintype="1";
                        }else if(appInternalPathUrl.contains("choosePage")){
                            maintype="2";
                        }else if(appInternalPathUrl.contains("minePage")){
                            maintype="3";
                        }else{
                            maintype="0";
                        }

                        // Here the index is sent as the type parameter, not maintype, on that
                        // package's own scheme and host.
                        Uri uri = Uri.parse("openhyjj" + "://hyjjpush/app?linkUrl=&type=" + maintype);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }else{

                        // Without that package, its app-store listing is opened, with the package
                        // name as the query value.
                        PhoneUtils.openUrl(getContext(), "https://a.app.qq.com/o/simple.jsp?pkgname=" + "com.hundsun.hyjj");
                    }
                }
            }
        }
    }
    }
