/*
 * Tests the app's web page container and its JavaScript bridge through the PageTest helpers: open
 * shows a page path, js calls a bridge method by name with its argument and returns the screen,
 * and url() gives the last address loaded, the javascript: callbacks the bridge sends back
 * included. The tests check which parameters addresses get (token, _t, isFromApp and others),
 * which pages get no token, how back and pageClose move between pages, and how WeChat shares and
 * mini programs behave with WeChat absent or installed. Permission, pick, camera, location and
 * wechat steps answer the system dialogs and WeChat's replies.
 */
package com.valtaza.customerplatform;

import android.webkit.WebView;

import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 container and its bridge, the policy and promotion pages, WeChat shares and mini programs. */
public class WebTest extends PageTest {

    @Test
    public void bannerOpensItsPageWithTokenAndShares() throws Exception {
        login();
        launch(4000);
        // The first banner opens the container; its address carries pfrmNm, the stored token and a
        // _t value and ends with isFromApp=1.
        tapBanner(1);
        assertTrue(host.screen(), host.top() instanceof PubWebViewActivity);
        assertTrue(url(), url().startsWith(BASE + "/hy-zshy-h5/#/member/intro?pfrmNm=") && url().contains("&token=" + token + "&_t=")
                && url().endsWith("&isFromApp=1"));
        // Sharing before WeChat is installed only toasts NO_WX; after the wechat install step a
        // share request goes out, and its OK reply toasts 分享成功.
        play("tap iv_share", "tap ll_weixin");
        assertTrue(host.screen(), host.screen().contains("toast: " + NO_WX));
        play("tap tv_cancle", "wechat install", "wait 1100", "tap iv_share", "tap ll_weixin", "wait 500");
        play("wechat share OK");
        assertTrue(host.screen(), host.screen().contains("toast: 分享成功"));
        // Toasts are cleared so that a CANCEL arriving with no share pending can be seen to show
        // nothing; only a CANCEL after a new share request toasts 分享取消.
        org.robolectric.shadows.ShadowToast.reset();
        assertFalse("an answer follows a request", play("wechat share CANCEL").contains("toast:"));
        play("wait 1100", "tap iv_share", "tap ll_weixin", "wait 500");
        assertTrue(play("wechat share CANCEL").contains("toast: 分享取消"));
    }

    @Test
    public void bannerWithoutShareHasNoShareIcon() throws Exception {
        login();
        launch(3000);
        // The path already has a query, so the token joins with '&' and isFromApp=1 stays last.
        open("x?a=1");
        assertTrue(url(), url().endsWith("token=" + token + "&isFromApp=1"));
        // Opened by the start step with id B1, the address gets isFromApp=1 first, then pfrmNm,
        // appCd, dveId from SoftApplication.imei and userId, and the page shows no share icon.
        play("start .activity.pub.PubWebViewActivity H5URL=" + BASE + "/hy-zshy-h5/#/y id=B1", "wait 500");
        assertTrue(url(), url().contains("/y?isFromApp=1&pfrmNm=") && url().endsWith("&appCd=app002&dveId=" + SoftApplication.imei + "&userId=C100001"));
        assertEquals(null, host.find("iv_share"));
        assertTrue("a page with no history closes with one back", play("back").startsWith("activity: " + PubWebViewActivity.class.getName()));
        assertTrue(SoftApplication.imei, SoftApplication.imei.matches("[0-9a-f]+")); // the device's ANDROID_ID
    }

    @Test
    public void bridgeAnswersThePage() throws Exception {
        login();
        launch(3000);
        open("points");
        // The callback gets a JSON string with code "00" and the token, escaped inside a
        // double-quoted argument.
        js("getToken", "{\"callback\":\"onToken\"}");
        assertTrue(url(), url().startsWith("javascript:onToken(\"{\\\"code\\\":\\\"00\\\"") && url().contains("\\\"token\\\":\\\"" + token + "\\\""));
        js("getDevice", "{\"callback\":\"onDevice\"}");
        assertTrue(url(), url().startsWith("javascript:onDevice(") && url().contains("\\\"platform\\\":\\\"Android\\\"")
                && url().contains("\\\"version\\\":\\\"" + android.os.Build.VERSION.RELEASE + "\\\""));
        // Stored text comes back in a single-quoted argument with its quote escaped, a'b as
        // 'a\'b', so the JavaScript string does not end early.
        js("storeDataToNative", "a'b");
        js("getDataFromNative", "{\"callback\":\"onData\"}");
        assertEquals("javascript:onData('a\\'b')", url());
        // js returns the screen, so the jump shows PrivateFundActivity on top; back returns to the
        // page.
        assertTrue(js("jumpPrivateFund").startsWith("activity: " + com.valtaza.customerplatform.activity.PrivateFundActivity.class.getName()));
        play("back");
        // viewLargeImg opens LargeImageActivity, and a tap on the picture returns to the
        // container.
        js("viewLargeImg", "{\"imageUrl\":\"" + BASE + "/files/img/x.png\"}");
        assertTrue(host.top() instanceof com.valtaza.customerplatform.activity.pub.LargeImageActivity);
        play("tap iv_large");
        assertTrue(host.top() instanceof PubWebViewActivity);
        // An empty stored token gives only code "99".
        SoftApplication.softApplication.sp.putString("TOKEN", "");
        js("getToken", "{\"callback\":\"onToken\"}");
        assertEquals("javascript:onToken(\"{\\\"code\\\":\\\"99\\\"}\")", url());
        // a page of another site, reached by a link, gets no token, nor does a page that it opens
        SoftApplication.softApplication.sp.putString("TOKEN", token);
        // The page step loads another site as a link would; getToken then answers "99", and a page
        // that site opens gets _t but no token.
        play("page https://other.example/x");
        js("getToken", "{\"callback\":\"onToken\"}");
        assertEquals("javascript:onToken(\"{\\\"code\\\":\\\"99\\\"}\")", url());
        js("jumpNewWebPage", "{\"url\":\"https://other.example/y\"}");
        assertTrue(url(), url().startsWith("https://other.example/y?_t=") && !url().contains(token));
    }

    @Test
    public void containerBackAndReturns() throws Exception {
        login();
        launch(3000);
        // The regex keeps the non-blank text after "web: " on the screen, the first page's
        // address.
        String first = open("a").replaceAll("(?s).*\nweb: (\\S+).*", "$1");
        WebView w = web();
        String s = play("page " + BASE + "/hy-zshy-h5/#/b"); // a link in the page
        assertTrue(s, s.contains("web: " + BASE + "/hy-zshy-h5/#/b\n"));
        s = play("back");
        // Back with history goes back once in the same web view rather than closing the activity.
        assertTrue(s, s.contains("web: " + first) && host.top() instanceof PubWebViewActivity && shadowOf(w).getGoBackInvocations() == 1);
        // show true with a title gives a title bar reading 测评, and the address gets the token and
        // _t.
        js("jumpNewWebPage", "{\"url\":\"" + BASE + "/hy-zshy-h5/#/risk/test\",\"title\":\"测评\",\"show\":true}");
        assertTrue(host.screen(), host.screen().contains("[tv_title] 测评") && url().contains("/risk/test?token=" + token + "&_t="));
        // pageClose of that page reloads the page below once; with needReload "1" it calls
        // PageBackCallBack() instead, and with pageBack "1" PageBackCallBackFun with the stored
        // text, its quote escaped.
        int reloads = shadowOf(w).getReloadInvocations();
        js("pageClose");
        assertEquals(reloads + 1, shadowOf(w).getReloadInvocations());
        js("jumpNewWebPage", "{\"url\":\"" + BASE + "/hy-zshy-h5/#/c\",\"needReload\":\"1\"}");
        js("pageClose");
        assertEquals("javascript:PageBackCallBack()", url());
        js("jumpNewWebPage", "{\"url\":\"" + BASE + "/hy-zshy-h5/#/d\",\"pageBack\":\"1\"}");
        js("storeDataToNative", "it's picked");
        js("pageClose");
        assertEquals("javascript:PageBackCallBackFun('it\\'s picked')", url());
        // bangestures with gesturetype "1" keeps back from leaving the container.
        js("bangestures", "{\"gesturetype\":\"1\"}");
        play("back");
        assertTrue(host.top() instanceof PubWebViewActivity);
    }

    /** A page opened with title bar and service icon (as the points mall is); the icon opens the online service. */
    @Test
    public void titleBarAndServiceIconOpenTheOnlineService() throws Exception {
        login();
        launch(3000);
        ((com.valtaza.customerplatform.framework.BaseActivity) host.top()).toWebViewWithTitleAndService(BASE + "/hy-zshy-h5/#/points");
        // Opened this way the container shows rl_title and iv_service, and iv_service leads to
        // 在线客服 with the token.
        host.settle();
        assertTrue(host.find("rl_title").isShown() && host.find("iv_service").isShown());
        String s = play("tap iv_service", "wait 300");
        assertTrue(s, s.contains("[tv_title] 在线客服") && url().contains("token=" + token));
        // A page opened from there by jumpNewWebPage has both the title bar and the service icon
        // gone.
        js("jumpNewWebPage", "{\"url\":\"" + BASE + "/hy-zshy-h5/#/a\"}");
        assertTrue(host.top().findViewById(R.id.rl_title).getVisibility() == android.view.View.GONE && host.top().findViewById(R.id.iv_service).getVisibility() == android.view.View.GONE);
    }

    /** The page has a file downloaded (filesDownLoad) from the server into the app's download folder. */
    @Test
    public void bridgeDownloadsAFile() throws Exception {
        login();
        launch(3000);
        open("doc");
        // The argument is a JSON array of src and name; after the permission the file is saved
        // under zshydown in the external files directory with the server copy's size, and 下载完成 is
        // toasted.
        js("filesDownLoad", "[{\"src\":\"" + BASE + "/files/doc/guide.pdf\",\"name\":\"guide.pdf\"}]");
        play("permission allow", "wait 1500");
        java.io.File f = new java.io.File(host.app.getExternalFilesDir(null), "zshydown/guide.pdf");
        assertTrue(host.screen(), f.exists());
        assertEquals(java.nio.file.Files.size(java.nio.file.Paths.get("stubs/standin/server/files/doc/guide.pdf")), f.length());
        assertTrue(host.screen(), host.screen().contains("toast: 下载完成"));
    }

    /** On 会员中心, the page asks for the position, a picked picture, a photo and an upload, each after the system's dialog. */
    @Test
    public void memberCenterAsksForPositionPicturesAndUpload() throws Exception {
        login();
        launch(3000);
        // The location step sets the position before getLocation; after the permission the
        // callback gets lng before lat, both as strings.
        play("tap 会员中心", "wait 1000", "location 31.2304 121.4737");
        js("getLocation", "{\"callback\":\"onLocation\"}");
        play("permission allow");
        assertTrue(url(), url().startsWith("javascript:onLocation(") && url().contains("\\\"lng\\\":\\\"121.4737\\\",\\\"lat\\\":\\\"31.2304\\\""));
        java.io.File pic = new java.io.File("src/main/res/mipmap/bg_guid1.png"), photo = new java.io.File("src/main/res/mipmap/bg_guid3.png"),
                doc = new java.io.File("src/main/res/mipmap/bg_guid2.png");
        // The album picker with max "2" returns the picked picture as Base64, matched by its
        // start.
        js("imagePicker", "{\"type\":\"album\",\"max\":\"2\",\"callback\":\"onPictures\"}");
        play("permission allow", "pick " + pic, "wait 1500");
        assertTrue(url(), url().startsWith("javascript:onPictures(") && url().contains(base64(pic)));
        js("imagePicker", "{\"type\":\"camera\",\"callback\":\"onPhoto\"}");
        // The camera reply returns the photo the same way, and the screen must then list no
        // window.
        String s = play("camera " + photo, "wait 1500");
        assertTrue(url(), url().startsWith("javascript:onPhoto(") && url().contains(base64(photo)) && !s.contains("window:"));
        // upLoadFile takes the target url, a max count, mgrCode, Authorization and userId;
        // onUpload gets the picked file's name.
        js("upLoadFile", "{\"url\":\"" + BASE + "/api/uploadfiles\",\"max\":\"3\",\"mgrCode\":\"M001\",\"Authorization\":\"" + token
                + "\",\"userId\":\"C100001\",\"callback\":\"onUpload\"}");
        play("pick " + doc, "wait 1500");
        assertTrue(url(), url().startsWith("javascript:onUpload(") && url().contains("bg_guid2.png"));
        // The copy under /files/upload/F1/ on the server must match the picked file byte for byte.
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(doc.toPath()), SettingsTest.get(BASE + "/files/upload/F1/bg_guid2.png")));
    }

    static String base64(java.io.File f) throws java.io.IOException {
        // Sixty Base64 characters encode the first 45 bytes, as every 3 bytes become 4 characters;
        // a file under 45 bytes would make substring throw.
        return java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(f.toPath())).substring(0, 60);
    }

    @Test
    public void offlinePageShowsReload() throws Exception {
        login();
        launch(3000);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) host.app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network the container shows ll_nonet and loads nothing, so url() is null;
        // the saved NetworkInfo is put back before tv_reload loads the page with the token.
        shadowOf(cm).setActiveNetworkInfo(null);
        open("e");
        assertTrue(host.find("ll_nonet").isShown());
        assertEquals(null, url());
        shadowOf(cm).setActiveNetworkInfo(net);
        play("tap tv_reload");
        assertTrue(url(), url().contains("/e?token=" + token));
    }

    @Test
    public void policyPageFromThePrivacyDialog() throws Exception {
        launch(2000);
        android.widget.TextView t = (android.widget.TextView) host.find("tv_content");
        android.text.Spanned sp = (android.text.Spanned) t.getText();
        // The first ClickableSpan in the dialog's tv_content is clicked directly, as a tap on the
        // linked text would.
        sp.getSpans(0, sp.length(), android.text.style.ClickableSpan.class)[0].onClick(t);
        host.settle();
        assertTrue(host.screen(), host.top() instanceof com.valtaza.customerplatform.activity.pub.PolicyWebViewActivity);
        // The policy address begins with privacyAgreement?_t= and ends with isFromApp=1.
        assertTrue(url(), url().startsWith(BASE + "/hy-zshy-h5/#/privacyAgreement?_t=") && url().endsWith("&isFromApp=1"));
        js("getTopOffset", "{\"callback\":\"onTop\"}");
        assertTrue(url(), url().startsWith("javascript:onTop(\"{\\\"code\\\":\\\"00\\\""));
        // pageClose there returns to the consent dialog.
        js("pageClose");
        assertTrue(host.screen(), host.screen().contains("同意"));
    }

    @Test
    public void promotionPageLeadsToMiniProgram() throws Exception {
        login();
        launch(4000);
        // The second banner opens PubActActivity with two items; of the two, only the second
        // item's picture brings up the mini program prompt, and allowing it without WeChat toasts
        // NO_WX.
        tapBanner(2);
        assertTrue(host.screen(), host.top() instanceof com.valtaza.customerplatform.activity.pub.PubActActivity);
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) host.find("rv_act");
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.iv_bg).performClick();
        assertEquals(null, host.find("即将前往小程序"));
        rv.getChildAt(1).findViewById(R.id.iv_bg).performClick();
        assertTrue(play("wait 600", "tap 允许").contains("toast: " + NO_WX));
    }

    @Test
    public void shareCardWithoutPictureSavesNothing() throws Exception {
        login();
        launch(3000);
        open("f");
        // The card has no picture, so saving it through ll_down gives 保存失败 even after the
        // permission; ll_pengyouquan leaves 朋友圈 on the screen.
        String card = "{\"title\":\"t\",\"targetUrl\":\"https://x\",\"userName\":\"gh_1\",\"path\":\"/p\"}";
        play("wechat install", "wait 1100");
        js("shareWeixinCard", card);
        String s = play("tap ll_down", "permission allow", "wait 500");
        assertTrue(s, s.contains("toast: 保存失败"));
        js("shareWeixinCard", card);
        s = play("tap ll_pengyouquan");
        assertTrue(s, s.contains("朋友圈"));
    }

    /** A long press on a picture with the QR code of another site opens that page, without the log-in token. */
    @Test
    public void longPressedQrCodeOpensItsPage() throws Exception {
        login();
        launch(3000);
        open("q");
        // A 200 by 200 QR matrix is drawn black on white into an RGB image and sent as Base64 PNG
        // with type "0"; after 确定 the container opens the encoded address with _t and without the
        // token.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode("https://other.example/q", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        js("longPressIdentifyQR", "{\"imageUrls\":\"" + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "\",\"type\":\"0\"}");
        play("tap 确定", "wait 500");
        assertTrue(url(), host.top() instanceof PubWebViewActivity && url().startsWith("https://other.example/q?_t=") && !url().contains(token));
    }

    @Test
    public void miniProgramFromThePage() throws Exception {
        login();
        launch(3000);
        open("f");
        // Without WeChat the plain call only toasts NO_WX.
        assertTrue(js("wxLaunchMiniProgram", "{\"userName\":\"gh_x\",\"path\":\"/p\"}").contains("toast: " + NO_WX));
        org.robolectric.shadows.ShadowToast.reset();
        // the page calls the bridge on the web view's own thread; the dialog comes up on the UI thread
        Object bridge = shadowOf(web()).getJavascriptInterface("android_app");
        // setAccessible lets the public method be invoked even when the bridge's class itself is
        // not public.
        java.lang.reflect.Method method = bridge.getClass().getMethod("wxLaunchMiniProgramWithDialog", String.class);
        method.setAccessible(true);
        // The one-element array carries an exception out of the lambda, which can capture only
        // effectively final locals.
        Exception[] thrown = new Exception[1];
        Thread call = new Thread(() -> {
            try {
                method.invoke(bridge, "{\"title\":\"去报名\",\"userName\":\"gh_x\",\"path\":\"/p\"}");
            } catch (Exception e) {
                thrown[0] = e;
            }
        });
        // join lets the call finish on its own thread before the wait step, after which the dialog
        // titled 去报名 must be on screen.
        call.start();
        call.join();
        play("wait 300");
        assertTrue(String.valueOf(thrown[0]), thrown[0] == null && host.screen().contains("去报名"));
        assertTrue(play("tap 允许").contains("toast: " + NO_WX));
        // Once WeChat is installed the call sends a launchWXMiniprogram request; the regex accepts
        // any first field and expects gh_x, /p and 0 after it.
        play("wechat install", "wait 1100");
        js("wxLaunchMiniProgram", "{\"userName\":\"gh_x\",\"path\":\"/p\"}");
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").matches("(?s).*wechat: request launchWXMiniprogram \\[[^,]+, gh_x, /p, 0, ].*"));
    }
}
