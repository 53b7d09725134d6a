// Stand-in for the Tingyun (networkbench) APM agent: the WebChromeClient progress hook that would
// inject its JS monitor. No agent runs, so it does nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSWebChromeClient {

    public static void initJSMonitor(Object webView, int newProgress) {
    }
}
