package com.valtaza.customerplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.net.URI;
import java.util.Properties;

import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the job tests: the stand-in server runs in this process at the test environment's address of
 * env.properties, fresh for each test, and the Host plays the user's steps from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;
    protected Host host;
    protected final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        Properties env = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/env.properties")) {
            env.load(in);
        }
        int port = URI.create(env.getProperty("env.test")).getPort();
        for (int i = 0; server == null; i++) {
            try {
                server = StandInServer.start(port);
            } catch (java.net.BindException e) {
                if (i == 300) throw e;
                Thread.sleep(1000); // another run holds the port
            }
        }
        host = new Host(new PrintStream(log, true, "UTF-8"), null);
        // as in a fresh process (Robolectric keeps the app's statics from test to test)
        com.valtaza.customerplatform.network.ApiUtils.relogin = false;
    }

    @After
    public void stopServer() {
        // Screens left open would stay registered on the app's static EventBus and answer the next test.
        for (int i = host == null ? -1 : host.stack.size() - 1; i >= 0; i--) host.stack.get(i).controller.pause().stop().destroy();
        if (server != null) server.stop();
    }

    /** Plays the steps, one a line, and returns the screen after them. */
    protected String play(String... steps) throws Exception {
        for (String s : steps) {
            try {
                assertTrue("unknown step " + s, host.play(s));
            } catch (IllegalStateException e) {
                throw new AssertionError(e.getMessage() + "\n" + host.screen(), e);
            }
        }
        return host.screen();
    }

    /** A log-in by SMS code, as LoginActivity makes it: the server's token and the preferences it writes. */
    protected void logIn(String phone) throws Exception {
        post("loginsendcode", "{\"phone\":\"" + phone + "\"}");
        com.google.gson.JsonObject d = post("loginbycode", "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastSms(phone) + "\"}").getAsJsonObject("data");
        SoftApplication.softApplication.sp.putString("TOKEN", d.get("token").getAsString());
        SoftApplication.softApplication.sp.putString("ROLE", "1");
        SoftApplication.softApplication.sp.putString("CUSTNO", d.get("custNo").getAsString());
        SoftApplication.softApplication.sp.putString("PHONE", phone);
    }

    /** The consent was given and this version's guide was seen on an earlier start. */
    protected void started() throws Exception {
        SoftApplication.softApplication.sp.putBoolean("YINSI", true);
        String version = host.app.getPackageManager().getPackageInfo(host.app.getPackageName(), 0).versionName;
        SoftApplication.softApplication.sp.putString("GUIDINFO", "GUIDINFO" + version);
    }

    /** Posts JSON to an endpoint of the server, as the app does, and returns the answer. */
    protected com.google.gson.JsonObject post(String endpoint, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port() + "/api/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes("UTF-8"));
        try (java.io.InputStream in = c.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        }
    }

    /** Closes the home page's pop-ups (by their close button, else by back), as a person does before anything under them can be tapped. */
    protected void closePops() throws Exception {
        for (int i = 0; i < 5 && host.topWindow() != null && host.topWindow() != host.top().getWindow().getDecorView()
                && (host.find("iv_close") != null || host.find("iv_img") != null); i++) {
            play(host.find("iv_close") != null ? "tap iv_close" : "back", "wait 300");
        }
    }

    /** Starts the app as the launcher does, lets it settle for the given time and closes the home page's pop-ups. */
    protected String launch(long ms) throws Exception {
        host.launch();
        host.waitFor(ms);
        closePops();
        return host.screen();
    }
}
