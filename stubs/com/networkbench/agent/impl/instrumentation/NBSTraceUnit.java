// Stand-in for the NetworkBench (Tingyun) APM agent: trace state field of instrumented classes.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
