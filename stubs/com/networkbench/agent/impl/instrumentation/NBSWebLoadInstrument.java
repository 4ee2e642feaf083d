// Stand-in for the NetworkBench (Tingyun) APM agent: WebView.loadUrl wrapper, which loads the url in the system or X5 web view.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSWebLoadInstrument {
    public static void loadUrl(View webView, String url) {
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).loadUrl(url);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).loadUrl(url);
        }
    }
}
