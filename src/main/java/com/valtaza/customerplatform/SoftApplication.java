package com.valtaza.customerplatform;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.valtaza.customerplatform.util.PreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.qw.soul.permission.SoulPermission;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The application: shared preferences, the activity lists that screens close in groups, the device
 * fields sent with every request, and the SDK set-up run once the privacy terms are accepted.
 */
public class SoftApplication extends Application {
    /** The WeChat app id the screens use (AccountSettingActivity registers the same one). */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public static SoftApplication softApplication;
    public static List<Activity> allAct = new ArrayList<>();
    public static List<Activity> loginAct = new ArrayList<>();
    public static List<Activity> tempAct = new ArrayList<>();
    public static String imei, appVersion, buildVersion, CHANNEL;
    public static boolean isForeground = false;
    /** Countdown state kept by TimeButton across screens; created by its users. */
    public static Map<String, Long> map;

    public PreferencesUtils sp;
    private int screenWidth, screenHeight, statusBarHeight;
    private int startedCount = 0;

    public static SoftApplication getInstance() {
        return softApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        softApplication = this;
        sp = new PreferencesUtils(this);
        // Started-activity count: 0 -> 1 means the app came to the front, 1 -> 0 that it left.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity a) {
                if (startedCount++ == 0) isForeground = true;
            }

            public void onActivityStopped(Activity a) {
                if (--startedCount == 0) isForeground = false;
            }

            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }

    /** Runs after the privacy consent (SplashActivity): device fields and SDKs. */
    public void initApp() {
        imei = sp.getString("IMEI");
        if (imei.isEmpty()) {
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            sp.putString("IMEI", imei);
        }
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        buildVersion = Build.VERSION.RELEASE;
        CHANNEL = "official";
        OkGo.getInstance().init(this);
        SoulPermission.init(this);
        WXAPIFactory.createWXAPI(this, WX_APP_ID, true).registerApp(WX_APP_ID);
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.i("TPush", "register ok, token:" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "register failed, code:" + errCode + ", msg:" + msg);
            }
        });
    }

    /** Headers of every API request: the login token and the device fields. */
    public HttpHeaders getHearMap() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", sp.getString("TOKEN"));
        headers.put("deviceId", imei);
        headers.put("clientVersion", appVersion);
        headers.put("sysName", buildVersion);
        headers.put("deviceType", CHANNEL);
        return headers;
    }

    /** Closes every tracked screen (allAct, loginAct, tempAct). */
    public void finishAllAct() {
        finishAct(allAct);
        finishAct(loginAct);
        finishAct(tempAct);
    }

    public void finishAct(List<Activity> list) {
        for (Activity a : new ArrayList<>(list)) {
            a.finish();
        }
        list.clear();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
