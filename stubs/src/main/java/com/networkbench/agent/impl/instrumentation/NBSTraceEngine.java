// Stand-in for the Tingyun (networkbench) APM agent: page trace start hooks. No agent runs, so they
// do nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
