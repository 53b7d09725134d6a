// Stand-in for the Tingyun (networkbench) APM agent: its internal logger (a, d, e levels). No agent
// runs, so nothing is logged.
package com.networkbench.agent.impl.d;

public class e_2 {

    public void a(String message) {
    }

    public void d(String message) {
    }

    public void e(String message) {
    }
}
