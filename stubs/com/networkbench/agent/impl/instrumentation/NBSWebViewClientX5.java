// Stand-in for the NetworkBench (Tingyun) APM agent: X5 WebViewClient base the agent swaps in (plain X5 WebViewClient here).
package com.networkbench.agent.impl.instrumentation;

public class NBSWebViewClientX5 extends com.tencent.smtt.sdk.WebViewClient {
}
