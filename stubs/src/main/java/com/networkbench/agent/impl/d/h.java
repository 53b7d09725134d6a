// Stand-in for the Tingyun (networkbench) APM agent: its internal static log entry point h.q(String).
// No agent runs, so nothing is logged.
package com.networkbench.agent.impl.d;

public class h {

    public static void q(String message) {
    }
}
