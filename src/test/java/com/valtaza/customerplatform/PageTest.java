package com.valtaza.customerplatform;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.Before;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Base of the web-page job tests: a logged-in customer, the page's web view and its bridge, WeChat's answers. */
public abstract class PageTest extends AppTest {
    String BASE;
    static final String NO_WX = "您的手机没有安装微信，请安装后再试";
    String token;

    @Before
    public void base() {
        BASE = "http://127.0.0.1:" + server.port();
    }

    /** Logs customer C100001 in the way the app does and writes what a log-in keeps; skips privacy and guide. */
    void login() throws Exception {
        logIn("13800000001");
        started();
        token = SoftApplication.softApplication.sp.getString("TOKEN");
    }

    /** The platform web view the top screen shows (X5 hands its pages to one). */
    WebView web() {
        return find(host.top().getWindow().getDecorView());
    }

    static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    String url() {
        return shadowOf(web()).getLastLoadedUrl();
    }

    /** Calls a bridge method as the page would (window.android_app.NAME(arg)), then lets the app answer. */
    String js(String name, String... arg) throws Exception {
        Object o = shadowOf(web()).getJavascriptInterface("android_app");
        Method m = arg.length == 0 ? o.getClass().getMethod(name) : o.getClass().getMethod(name, String.class);
        m.setAccessible(true);
        m.invoke(o, (Object[]) arg);
        host.waitFor(300);
        return host.screen();
    }

    /** The text of the last toast drawn with the app's own view (BaseActivity.showToast). */
    static String viewToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? null : String.valueOf(((android.widget.TextView) t.getView().findViewById(R.id.tv_title)).getText());
    }

    void installWeChat() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
        shadowOf(host.app.getPackageManager()).installPackage(p);
    }

    /** Taps banner number i of the home page. */
    void tapBanner(int i) throws Exception {
        View banner = host.find("banner_home");
        ((androidx.viewpager.widget.ViewPager) ((ViewGroup) banner).getChildAt(0)).setCurrentItem(i, false);
        host.settle();
        Field f = banner.getClass().getDeclaredField("views");
        f.setAccessible(true);
        ((List<View>) f.get(banner)).get(i).findViewById(R.id.iv_img).performClick();
        host.settle();
        host.waitFor(1000);
    }

    String open(String path) throws Exception {
        return play("start .activity.pub.PubWebViewActivity H5URL=" + BASE + "/hy-zshy-h5/#/" + path + (path.contains("?") ? "&" : "?") + "token=" + token, "wait 500");
    }

}
