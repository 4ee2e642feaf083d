// Stand-in for the NetworkBench (Tingyun) APM agent: marker the agent puts on instrumented classes.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
