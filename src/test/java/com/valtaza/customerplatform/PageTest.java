package com.valtaza.customerplatform;

import android.webkit.WebView;

import org.junit.Before;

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
        return Host.first(host.top().getWindow().getDecorView(), WebView.class);
    }

    String url() {
        return shadowOf(web()).getLastLoadedUrl();
    }

    /** The page calls a bridge method (window.android_app.NAME(arg)), then the app answers. */
    String js(String name, String... arg) throws Exception {
        return play("js " + name + (arg.length == 0 ? "" : " " + arg[0]), "wait 300");
    }

    /** The text of the last toast drawn with the app's own view (BaseActivity.showToast). */
    static String viewToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? null : String.valueOf(((android.widget.TextView) t.getView().findViewById(R.id.tv_title)).getText());
    }

    /** Opens banner i (from 0) of the home page as a person does: the pop-ups closed, back to the first page, on by swipes, a tap. */
    void tapBanner(int i) throws Exception {
        closePops();
        play("swipe banner_home right", "swipe banner_home right");
        for (int k = 0; k < i; k++) play("swipe banner_home left");
        play("tap iv_img", "wait 1000");
    }

    String open(String path) throws Exception {
        return play("start .activity.pub.PubWebViewActivity H5URL=" + BASE + "/hy-zshy-h5/#/" + path + (path.contains("?") ? "&" : "?") + "token=" + token, "wait 500");
    }

}
