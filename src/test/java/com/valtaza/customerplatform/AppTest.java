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
        server = StandInServer.start(URI.create(env.getProperty("env.test")).getPort());
        host = new Host(new PrintStream(log, true, "UTF-8"), null);
        // as in a fresh process (Robolectric keeps the app's statics from test to test)
        com.valtaza.customerplatform.network.ApiUtils.relogin = false;
    }

    @After
    public void stopServer() {
        server.stop();
        // the test's screens close, as the process ends (their EventBus and list registrations with them)
        for (int i = host.stack.size() - 1; i >= 0; i--) {
            if (i == host.stack.size() - 1) host.stack.get(i).controller.pause().stop();
            host.stack.get(i).controller.destroy();
        }
    }

    /** Plays the steps, one a line, and returns the screen after them. */
    protected String play(String... steps) throws Exception {
        for (String s : steps) assertTrue("unknown step " + s, host.play(s));
        return host.screen();
    }

    /** Starts the app as the launcher does and lets it settle for the given time. */
    protected String launch(long ms) throws Exception {
        host.launch();
        host.waitFor(ms);
        return host.screen();
    }
}
