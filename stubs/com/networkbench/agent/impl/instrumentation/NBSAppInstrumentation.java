// Stand-in for the NetworkBench (Tingyun) APM agent: Activity lifecycle hooks (no-ops here).
package com.networkbench.agent.impl.instrumentation;

public class NBSAppInstrumentation {
    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(String className) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String className) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStartEndIns() {
    }
}
