// Stand-in for the NetworkBench (Tingyun) APM agent: trace start hooks (no-ops here).
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String className) {
    }

    public static void startTracingInFragment(String className) {
    }
}
