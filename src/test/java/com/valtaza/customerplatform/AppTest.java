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
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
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
