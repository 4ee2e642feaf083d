// Stand-in for the NetworkBench (Tingyun) APM agent: WebViewClient base the agent swaps in (plain WebViewClient here).
package com.networkbench.agent.impl.instrumentation;

public class NBSWebViewClient extends android.webkit.WebViewClient {
}
