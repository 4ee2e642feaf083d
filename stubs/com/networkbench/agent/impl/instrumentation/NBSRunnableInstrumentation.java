// Stand-in for the NetworkBench (Tingyun) APM agent: Runnable/Handler hooks (no-ops here).
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInstrumentation {
    public static void preRunMethod(Object runnable) {
    }

    public static void sufRunMethod(Object runnable) {
    }
}
