// Stand-in for the NetworkBench (Tingyun) APM agent: per-Runnable inspection field.
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInspect {
}
