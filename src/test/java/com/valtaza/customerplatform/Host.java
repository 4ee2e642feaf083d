package com.valtaza.customerplatform;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, as Android would do it: starts the manifest's launcher activity, starts each
 * activity the app asks for (as its Intent resolves in the manifest), delivers results, the back key, deep links and
 * push broadcasts, and plays a user's steps one a line on the top window, as a finger and the keys reach it. It prints
 * what the screen shows after each step.
 */
public class Host {
    static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Screen caller;

        Screen(ActivityController<? extends Activity> controller, int requestCode, Screen caller) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    final List<Screen> stack = new ArrayList<>();
    final PrintStream out;
    final File shots;
    int step;
    public String lastUrl;
    String lastJs, shownUrl;
    /** The last Intent that no activity of the app answers (a chooser, the camera, the dialer...). */
    public Intent lastSystemIntent;
    /** While a system screen (the permission dialog, a picker, the camera) is over the app: the screen that asked, paused under it. */
    Screen systemAsker;

    public Host(PrintStream out, File shots) {
        this.out = out;
        this.shots = shots;
        // The device has an accelerometer (shake detection).
        shadowOf((android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE))
                .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        // Any device has an ANDROID_ID (64 random bits, hex).
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                Long.toHexString(new java.security.SecureRandom().nextLong()));
        if (!(System.getSecurityManager() instanceof ExitTrap)) System.setSecurityManager(new ExitTrap());
    }

    /** The app's System.exit during a step: its process ends. An Error, so that the app's catch (Exception) lets it pass. */
    static class Exit extends Error {
        Exit(int status) {
            super("exit " + status);
        }
    }

    static volatile boolean stepping;

    static class ExitTrap extends SecurityManager {
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            if (stepping) throw new Exit(status);
        }
    }

    /** True once the app's process has ended (System.exit). */
    public boolean ended;

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Starts the app from the launcher Intent of the manifest. */
    public void launch() throws InterruptedException {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
    }

    /** Plays one step; returns false for an unknown one. */
    public boolean play(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return true;
        stepping = true;
        try {
            if (!step(line)) return false;
        } catch (Exit e) {
            // The process is gone with all its screens.
            for (int i = stack.size() - 1; i >= 0; i--) close(stack.remove(i));
            ended = true;
            out.println("> " + line + "\nthe app's process ended (" + e.getMessage() + ")\n");
            return true;
        } finally {
            stepping = false;
        }
        settle();
        show(line);
        return true;
    }

    boolean step(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "tap":
                View v = find(arg);
                if (v == null && link(topWindow(), arg)) break;
                if (v == null) throw new IllegalStateException("nothing to tap: " + arg);
                // A touch falls through to the nearest clickable parent, as on a device; a disabled one takes it and does nothing.
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (v.isEnabled()) v.performClick();
                break;
            case "type":
                String[] t = arg.split("\\s+", 2);
                EditText et = first(find(t[0]), EditText.class);
                if (et == null) throw new IllegalStateException("nothing to type into: " + t[0]);
                et.setText(t.length > 1 ? t[1] : "");
                break;
            case "back":
                back();
                break;
            case "wait":
                waitFor(Long.parseLong(arg));
                break;
            case "start":
                String[] s = arg.split("\\s+");
                Intent intent = new Intent().setClassName(app, s[0].contains(".") && !s[0].startsWith(".") ? s[0] : app.getPackageName() + s[0]);
                for (int i = 1; i < s.length; i++) {
                    int eq = s[i].indexOf('=');
                    intent.putExtra(s[i].substring(0, eq), s[i].substring(eq + 1));
                }
                start(intent, -1);
                break;
            case "link":
                // From another app; while the app's task exists, the system brings it to the front.
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setPackage(app.getPackageName())
                        .addFlags(stack.isEmpty() ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT), -1);
                break;
            case "push":
                push(arg);
                break;
            case "notification":
                tapNotification(arg);
                break;
            case "net":
                net(arg.equals("on"));
                break;
            case "shake":
                android.hardware.SensorManager sm = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
                shadowOf(sm).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(
                        sm.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER), new float[]{30, 0, 9.8f}).build());
                break;
            case "wechat":
                wechat(arg.split("\\s+"));
                break;
            case "swipe":
                String[] sw = arg.split("\\s+");
                View sv = touch(sw[0], sw[1].equals("left") ? new float[][]{{.9f, .5f}, {.6f, .5f}, {.3f, .5f}, {.1f, .5f}}
                        : new float[][]{{.1f, .5f}, {.4f, .5f}, {.7f, .5f}, {.9f, .5f}});
                frames(sv, 400);
                break;
            case "draw":
                touch(arg, new float[][]{{.2f, .3f}, {.35f, .7f}, {.5f, .4f}, {.65f, .7f}, {.8f, .3f}});
                break;
            case "permission":
                if (!arg.matches("allow|deny")) return false;
                permission(arg.equals("allow"));
                break;
            case "pick":
                Intent asked = asked(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_PICK);
                String[] files = arg.isEmpty() ? new String[0] : arg.split("\\s+");
                if (files.length > 1 && !asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) throw new IllegalStateException("the picker takes one file");
                Intent picked = new Intent();
                for (String f : files) {
                    if (!new File(f).isFile()) throw new IllegalStateException("no file " + f);
                    Uri u = Uri.fromFile(new File(f).getAbsoluteFile());
                    if (files.length == 1) picked.setData(u);
                    else if (picked.getClipData() == null) picked.setClipData(android.content.ClipData.newRawUri("", u));
                    else picked.getClipData().addItem(new android.content.ClipData.Item(u));
                }
                answer(files.length == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, files.length == 0 ? null : picked);
                break;
            case "camera":
                Uri output = asked(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                if (!new File(arg).isFile()) throw new IllegalStateException("no file " + arg);
                if (output != null) {
                    try (java.io.OutputStream o = app.getContentResolver().openOutputStream(output)) {
                        java.nio.file.Files.copy(new File(arg).toPath(), o);
                    }
                }
                answer(Activity.RESULT_OK, null);
                break;
            case "location":
                String[] ll = arg.split("\\s+");
                android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
                android.location.Location at = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
                at.setLatitude(Double.parseDouble(ll[0]));
                at.setLongitude(Double.parseDouble(ll[1]));
                at.setTime(System.currentTimeMillis());
                shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
                shadowOf(lm).simulateLocation(at);
                break;
            case "page":
                // a link or a redirect in the page: its client decides, else the page loads (and joins the history)
                WebView pw = first(topWindow(), WebView.class);
                if (pw == null && top() != null) pw = first(top().getWindow().getDecorView(), WebView.class); // under a dialog
                if (pw == null) throw new IllegalStateException("no page on top");
                android.webkit.WebViewClient wc = shadowOf(pw).getWebViewClient();
                if (wc == null || !wc.shouldOverrideUrlLoading(pw, arg)) pw.loadUrl(arg);
                break;
            case "js":
                String[] j = arg.split("\\s+", 2);
                WebView web = first(topWindow(), WebView.class);
                Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface("android_app");
                if (bridge == null) throw new IllegalStateException("no page with the bridge on top");
                java.lang.reflect.Method m = bridge.getClass().getMethod(j[0], j.length > 1 ? new Class<?>[]{String.class} : new Class<?>[0]);
                m.setAccessible(true);
                m.invoke(bridge, j.length > 1 ? new Object[]{j[1]} : new Object[0]);
                break;
            default:
                return false;
        }
        return true;
    }

    /** The request of the system screen on top, if it is one of these actions (a chooser's own request counts). */
    Intent asked(String... actions) {
        Intent i = systemAsker == null ? null : lastSystemIntent;
        if (i != null && Intent.ACTION_CHOOSER.equals(i.getAction())) i = i.getParcelableExtra(Intent.EXTRA_INTENT);
        if (i == null || !java.util.Arrays.asList(actions).contains(i.getAction())) throw new IllegalStateException("no " + String.join("/", actions) + " on screen");
        return i;
    }

    /** The permission dialog: the person allows or denies what the app asked for, as the system records and reports it. */
    void permission(boolean allow) {
        String[] names = asked(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS).getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(app).grantPermissions(names);
        else shadowOf(app).denyPermissions(names);
        answer(Activity.RESULT_OK, new Intent().putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The system screen goes with its answer: the result reaches the screen that asked, which comes back to the front. */
    void answer(int resultCode, Intent data) {
        Screen s = systemAsker;
        systemAsker = null;
        shadowOf(s.controller.get()).receiveResult(lastSystemIntent, resultCode, data);
        s.controller.resume();
    }

    /** A finger on the view: down at the first point, moves, up at the last, 20 ms apart (points as fractions of its size). */
    View touch(String key, float[][] points) {
        View v = find(key);
        if (v == null) throw new IllegalStateException("nothing to touch: " + key);
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == points.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20L, action,
                    at[0] + points[i][0] * v.getWidth(), at[1] + points[i][1] * v.getHeight(), 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        return v;
    }

    /** The display's frames for a while: the window is drawn every 16 ms, so that scrolls and flings run to their end. */
    void frames(View v, long ms) {
        View root = v.getRootView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(b));
        }
    }

    /** A tap on the link (ClickableSpan) with this text in a shown text of the window. */
    boolean link(View v, String text) {
        if (v == null || !v.isShown()) return false;
        if (v instanceof TextView && ((TextView) v).getText() instanceof android.text.Spanned) {
            android.text.Spanned sp = (android.text.Spanned) ((TextView) v).getText();
            for (android.text.style.ClickableSpan c : sp.getSpans(0, sp.length(), android.text.style.ClickableSpan.class)) {
                if (sp.subSequence(sp.getSpanStart(c), sp.getSpanEnd(c)).toString().equals(text)) {
                    c.onClick(v);
                    return true;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (link(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The push service delivers a message ({"title","content","customContent"}) as a broadcast to the app. */
    public void push(String json) throws org.json.JSONException {
        org.json.JSONObject m = new org.json.JSONObject(json);
        Object custom = m.opt("customContent");
        app.sendBroadcast(new Intent(com.tencent.android.tpush.XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(com.tencent.android.tpush.XGPushBaseReceiver.EXTRA_TITLE, m.optString("title"))
                .putExtra(com.tencent.android.tpush.XGPushBaseReceiver.EXTRA_CONTENT, m.optString("content"))
                .putExtra(com.tencent.android.tpush.XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom == null ? null : custom.toString()));
    }

    /** Taps the notification with the given title (or the latest one) in the status bar: sends its content intent. */
    void tapNotification(String title) throws android.app.PendingIntent.CanceledException {
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.service.notification.StatusBarNotification last = null;
        for (android.service.notification.StatusBarNotification n : nm.getActiveNotifications()) {
            if (title.isEmpty() ? last == null || n.getPostTime() >= last.getPostTime()
                    : title.equals(n.getNotification().extras.getString(android.app.Notification.EXTRA_TITLE))) last = n;
        }
        if (last == null) throw new IllegalStateException("no notification " + title);
        if ((last.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(last.getTag(), last.getId());
        last.getNotification().contentIntent.send();
    }

    /** Turns the mobile network off or on, as the system reports it. */
    void net(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo.State st = on ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED;
        android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(on ? android.net.NetworkInfo.DetailedState.CONNECTED
                : android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, st);
        shadowOf(cm).setActiveNetworkInfo(on ? info : null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, info);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The last request the app sent to WeChat, not yet answered. */
    Intent weChatRequest;

    /**
     * WeChat on the device: "install" puts it there (signed with the certificate the WeChat SDK checks); "auth CODE
     * [STATE]" answers the app's pending log-in request with a code (and the request's state unless one is given),
     * "share OK|CANCEL|FAIL" its pending share request; sent to the app's WXEntryActivity through the SDK's channel.
     */
    public void wechat(String... a) throws ReflectiveOperationException {
        if (a[0].equals("install")) {
            Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            f.setAccessible(true);
            android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
            p.packageName = "com.tencent.mm";
            p.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) f.get(null))};
            shadowOf(app.getPackageManager()).installPackage(p);
            // its start screen, and its provider, through which the SDK hands over the calls that start WeChat (mini programs)
            ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
            android.content.IntentFilter main = new android.content.IntentFilter(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
            Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
            WeChatProvider.out = out;
            return;
        }
        boolean auth = a[0].equals("auth");
        Bundle req = weChatRequest == null ? null : weChatRequest.getExtras();
        if (req == null || req.getInt("_wxapi_command_type") != (auth ? 1 : 2)) {
            out.println("wechat: no " + a[0] + " request to answer");
            return;
        }
        weChatRequest = null;
        BaseResp resp;
        if (auth) {
            SendAuth.Resp r = new SendAuth.Resp();
            r.code = a[1];
            r.state = a.length > 2 ? a[2] : req.getString("_wxapi_sendauth_req_state");
            resp = r;
        } else {
            resp = new SendMessageToWX.Resp();
            resp.errCode = a[1].equals("OK") ? BaseResp.ErrCode.ERR_OK : a[1].equals("CANCEL") ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_SENT_FAILED;
        }
        resp.transaction = req.getString("_wxapi_basereq_transaction");
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = b;
        MMessageActV2.send(app, args);
    }

    /** WeChat's provider for the SDK: a call other than the token's is a request, printed with its arguments. */
    public static class WeChatProvider extends android.content.ContentProvider {
        static PrintStream out;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (!uri.getPath().endsWith("genTokenForOpenSdk")) out.println("wechat: request " + uri.getLastPathSegment() + " " + java.util.Arrays.toString(args));
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A web view whose pages load to their end (the client hears them start and finish) and join its history, as a
     * page's navigations do; Robolectric's keeps only what is pushed. A javascript: URL runs in the page.
     */
    @org.robolectric.annotation.Implements(WebView.class)
    public static class PageHistory extends org.robolectric.shadows.ShadowWebView {
        @Override
        @org.robolectric.annotation.Implementation
        protected void loadUrl(String url, java.util.Map<String, String> headers) {
            boolean page = !url.startsWith("javascript:");
            if (page) performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url, headers);
            performNoPageLoadClientCallbacks();
            if (page) pushEntryToHistory(url);
        }

        /** The address of the page shown: the current entry of its history, which a javascript: URL leaves. */
        @Override
        @org.robolectric.annotation.Implementation
        protected String getUrl() {
            android.webkit.WebBackForwardList h = copyBackForwardList();
            return h.getSize() > 0 ? h.getCurrentItem().getUrl() : super.getUrl();
        }
    }

    /** Runs the main looper while real time passes, so that network replies arrive. */
    public void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** The back key, down and up, to the window that has the focus: the top one that takes keys. */
    void back() {
        if (systemAsker != null) { // the system's screen takes it: the dialog denies, a picker or the camera cancels
            if (lastSystemIntent.hasExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) permission(false);
            else answer(Activity.RESULT_CANCELED, null);
            return;
        }
        View w = null;
        for (View v : shown()) {
            if ((((android.view.WindowManager.LayoutParams) v.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) w = v;
        }
        if (w == null) return;
        long t = android.os.SystemClock.uptimeMillis();
        w.dispatchKeyEvent(new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
        if (w.isAttachedToWindow()) w.dispatchKeyEvent(new android.view.KeyEvent(t, t + 50, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
    }

    void start(Intent intent, int requestCode) {
        ComponentName c = intent.getComponent();
        if (c != null && c.getPackageName().equals("com.tencent.mm")) {
            if (intent.hasExtra("_wxapi_command_type")) weChatRequest = intent;
            out.println("wechat: " + (intent.hasExtra("_wxapi_command_type") ? "request " + intent.getIntExtra("_wxapi_command_type", 0) : "opened"));
            return;
        }
        if (c == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
            if (r == null || !app.getPackageName().equals(r.activityInfo.packageName)) {
                lastSystemIntent = intent;
                out.println("system: " + system(intent));
                if (requestCode >= 0 && !stack.isEmpty()) { // a system screen for a result comes over the app until it answers
                    systemAsker = stack.get(stack.size() - 1);
                    systemAsker.controller.pause();
                }
                return;
            }
            c = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
            intent.setComponent(c);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("system: " + intent);
            return;
        }
        android.content.pm.ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(c, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            info = new android.content.pm.ActivityInfo();
        }
        int mode = info.launchMode;
        // singleTask: an existing instance comes to the top and gets the Intent by onNewIntent.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == cls) {
                    while (stack.size() > i + 1) close(stack.remove(stack.size() - 1));
                    stack.get(i).controller.newIntent(intent).resume();
                    return;
                }
            }
        }
        Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (caller != null && !caller.controller.get().isFinishing()) caller.controller.pause().stop();
        ActivityController<? extends Activity> ac = Robolectric.buildActivity(cls, intent);
        ac.get().setRequestedOrientation(info.screenOrientation); // the manifest's, as Android starts it
        if (requestCode >= 0 && caller != null) shadowOf(ac.get()).setCallingActivity(caller.controller.get().getComponentName());
        stack.add(new Screen(ac, requestCode, caller));
        tasks();
        ac.setup();
    }

    /** What a system screen shows: the permission dialog with the permissions asked for, else the request. */
    static String system(Intent i) {
        String[] asks = i.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        return asks != null ? "permission dialog " + java.util.Arrays.toString(asks) : i.toString();
    }

    /** Starts what the app asked for and closes what it finished, until nothing changes. */
    public void settle() throws InterruptedException {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            for (ShadowActivity.IntentForResult next : started()) {
                start(next.intent, next.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (!s.controller.get().isFinishing()) continue;
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                // Android destroys a finished screen a moment later: requests it just sent get out before onDestroy cancels its own.
                Thread.sleep(300);
                close(s);
                changed = true;
                if (wasTop && !stack.isEmpty()) {
                    Screen under = stack.get(stack.size() - 1);
                    if (s.requestCode >= 0 && s.caller == under) {
                        ShadowActivity sa = shadowOf(s.controller.get());
                        shadowOf(under.controller.get()).receiveResult(s.controller.getIntent(), sa.getResultCode(), sa.getResultIntent());
                    }
                    under.controller.restart().start().resume();
                }
            }
            tasks();
            if (!changed) return;
        }
    }

    /** The starts the app asked for since the last look, oldest first (Robolectric logs each twice, newest last). */
    List<ShadowActivity.IntentForResult> started() {
        List<ShadowActivity.IntentForResult> l = new ArrayList<>();
        try {
            Object si = org.robolectric.shadow.api.Shadow.extract(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation());
            java.lang.reflect.Method next = si.getClass().getDeclaredMethod("getNextStartedActivityForResult");
            next.setAccessible(true);
            for (Object r; (r = next.invoke(si)) != null; ) l.add(0, (ShadowActivity.IntentForResult) r);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return l;
    }

    /** The app's task as ActivityManager reports it: its first and top activities. */
    void tasks() {
        List<android.app.ActivityManager.RunningTaskInfo> l = new ArrayList<>();
        if (!stack.isEmpty()) {
            android.app.ActivityManager.RunningTaskInfo t = new android.app.ActivityManager.RunningTaskInfo();
            t.baseActivity = stack.get(0).controller.getIntent().getComponent();
            t.topActivity = stack.get(stack.size() - 1).controller.getIntent().getComponent();
            l.add(t);
        }
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(l);
    }

    /** The windows on screen, bottom first: activities, dialogs, popups. */
    public static List<View> windows() {
        return global("mViews");
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> global(String field) {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField(field);
            f.setAccessible(true);
            return new ArrayList<>((List<T>) f.get(global));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity if a window belongs to it: its own, a dialog on its token, or a popup over one of its windows. */
    static Activity owner(int i, List<View> views, List<android.view.WindowManager.LayoutParams> params, Activity a, int depth) {
        android.os.IBinder token = params.get(i).token;
        if (a.getWindow().peekDecorView() == views.get(i) || (token != null && token == a.getActivityToken())) return a;
        for (int j = 0; token != null && depth < 5 && j < views.size(); j++) {
            if (j != i && views.get(j).getWindowToken() == token) return owner(j, views, params, a, depth + 1);
        }
        return null;
    }

    /** The windows of an activity, bottom first: its own, the dialogs on its token and the popups over any of them. */
    static List<View> windowsOf(Activity a) {
        List<View> views = windows(), l = new ArrayList<>();
        List<android.view.WindowManager.LayoutParams> params = global("mParams");
        for (int i = 0; i < views.size(); i++) if (owner(i, views, params, a, 0) == a) l.add(views.get(i));
        return l;
    }

    /** What a person sees: the shown windows of the top activity, bottom first (its own, then its dialogs and popups). */
    List<View> shown() {
        List<View> l = new ArrayList<>();
        if (top() == null) return l;
        for (View w : windowsOf(top())) if (w.isShown()) l.add(w);
        // its own window lies under the others, whenever they were added
        if (l.remove(top().getWindow().peekDecorView())) l.add(0, top().getWindow().peekDecorView());
        return l;
    }

    /** The window a finger reaches: the top one that takes touches. */
    View topWindow() {
        if (systemAsker != null) return null; // the system's screen is over the app
        View top = null;
        for (View w : shown()) {
            if ((((android.view.WindowManager.LayoutParams) w.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) top = w;
        }
        return top;
    }

    /** Destroys a screen; as Android does, the windows it leaves open (dialogs, popups) go with it. */
    void close(Screen s) {
        List<View> left = windowsOf(s.controller.get());
        s.controller.pause().stop().destroy();
        for (View w : left) {
            if (windows().contains(w) && w != s.controller.get().getWindow().peekDecorView()) s.controller.get().getWindowManager().removeViewImmediate(w);
        }
    }

    String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x7f000000) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A view of the top window by its id name, or its shown view whose text is the given one. */
    public View find(String key) {
        View w = topWindow();
        return w == null ? null : find(w, key);
    }

    View find(View v, String key) {
        if (!v.isShown()) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (offPage(g, g.getChildAt(i))) continue;
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A page of a pager that is not the one on screen. */
    static boolean offPage(ViewGroup g, View child) {
        return g instanceof androidx.viewpager.widget.ViewPager && Math.abs(child.getLeft() - g.getScrollX()) >= Math.max(1, g.getWidth() / 2);
    }

    /**
     * The view if it is of the type, else the first one of the type inside it: the EditText of a compound input such as
     * a password box, the platform web view of a window (X5 hands its pages to one).
     */
    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The windows over the top activity: its dialogs and popups, bottom first. */
    List<View> overlays() {
        List<View> l = shown();
        l.remove(top() == null ? null : top().getWindow().peekDecorView());
        return l;
    }

    /** The texts of the screen: the activity, then each dialog or popup over it. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        shownUrl = null;
        sb.append("activity: ").append(top() == null ? "-" : top().getClass().getName()).append('\n');
        if (top() != null) texts(top().getWindow().getDecorView(), sb);
        for (View w : overlays()) {
            sb.append("window:\n");
            texts(w, sb);
        }
        CharSequence toast = toastText();
        if (toast != null) sb.append("toast: ").append(toast).append('\n');
        if (shownUrl != null) sb.append("web: ").append(shownUrl).append('\n');
        if (systemAsker != null) {
            boolean camera = android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(lastSystemIntent.getAction());
            sb.append("system: ").append(system(lastSystemIntent)).append(lastSystemIntent.hasExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)
                    ? " (permission allow|deny)" : camera ? " (camera FILE)" : " (pick FILE…)").append('\n');
        }
        return sb.toString();
    }

    /** The latest toast's text; of a toast with its own view (BaseActivity.showToast), its first text. */
    static CharSequence toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        List<View> l = new ArrayList<>();
        if (t != null && t.getView() != null) l.add(t.getView());
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i) instanceof TextView) return ((TextView) l.get(i)).getText();
            for (int j = 0; l.get(i) instanceof ViewGroup && j < ((ViewGroup) l.get(i)).getChildCount(); j++) l.add(((ViewGroup) l.get(i)).getChildAt(j));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        String url = v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
        // the page is the current entry of its history (PageHistory)
        android.webkit.WebBackForwardList h = v instanceof WebView ? ((WebView) v).copyBackForwardList() : null;
        if (h != null && h.getSize() > 0) shownUrl = lastUrl = h.getCurrentItem().getUrl();
        // what the app sends back to the page's script
        if (url != null && url.startsWith("javascript:") && !url.equals(lastJs)) {
            lastJs = url;
            sb.append("js: ").append(url.length() > 300 ? url.substring(0, 300) + "… (" + url.length() + " characters)" : url).append('\n');
        }
        if (v instanceof androidx.viewpager.widget.ViewPager && ((androidx.viewpager.widget.ViewPager) v).getAdapter() != null) {
            androidx.viewpager.widget.ViewPager p = (androidx.viewpager.widget.ViewPager) v;
            String id = idName(p.getId() == View.NO_ID && p.getParent() instanceof View ? (View) p.getParent() : p);
            sb.append("  [").append(id).append("] page ").append(p.getCurrentItem() + 1).append('/').append(p.getAdapter().getCount()).append('\n');
        }
        if (!(v instanceof TextView) && !(v instanceof ViewGroup) && v.isClickable() && idName(v) != null) {
            sb.append("  [").append(idName(v)).append("]\n"); // a button without text, such as an image
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                String id = idName(v);
                sb.append("  ").append(id == null ? "" : "[" + id + "] ").append(text.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (!offPage(g, g.getChildAt(i))) texts(g.getChildAt(i), sb);
        }
    }

    void show(String line) {
        String s = screen();
        out.println("> " + line);
        out.print(s);
        if (shots != null && top() != null) out.println("screen: " + shot());
        out.println();
    }

    /** Saves a PNG of the screen (the activity, then its dialogs and popups where their windows place them). */
    String shot() {
        View root = top().getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return "-";
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        for (View w : overlays()) {
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor((int) (lp.dimAmount * 255) << 24);
            int g = lp.gravity, x = (b.getWidth() - w.getWidth()) / 2, y = (b.getHeight() - w.getHeight()) / 2;
            if ((g & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.BOTTOM) y = b.getHeight() - w.getHeight() - lp.y;
            if ((g & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.TOP) y = lp.y;
            if ((g & android.view.Gravity.HORIZONTAL_GRAVITY_MASK) == android.view.Gravity.LEFT) x = lp.x;
            c.save();
            c.translate(x, y);
            w.draw(c);
            c.restore();
        }
        shots.mkdirs();
        File f = new File(shots, String.format("%03d.png", ++step));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (java.io.IOException e) {
            return "-";
        }
        return f.getPath();
    }
}
