package com.valtaza.customerplatform.constant;

import com.valtaza.customerplatform.SoftApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * Server environment, chosen once at start from the pref "EnvConfig" (0 production, 2 UAT, anything
 * else test; switched by shaking, see EnvChangeDialog). Base addresses come from assets/env.properties.
 */
public class EnvConfig {
    /** false: not a release build, so the shake-to-switch environment dialog is offered. */
    public static final boolean OFFLINE = false;
    public static final String BASE_URL = readBaseUrl();
    /** H5 pages are served by the same server. */
    public static final String H5BASE_URL = BASE_URL;

    private static String readBaseUrl() {
        int env = SoftApplication.softApplication.sp.getInt("EnvConfig", 1);
        String key = env == 0 ? "env.prod" : env == 2 ? "env.uat" : "env.test";
        Properties props = new Properties();
        try (InputStream in = SoftApplication.softApplication.getAssets().open("env.properties")) {
            props.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return props.getProperty(key);
    }
}
