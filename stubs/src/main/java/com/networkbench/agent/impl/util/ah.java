// Stand-in for the Tingyun (networkbench) APM agent: its internal util ah.b(), the agent text put in
// front of a log line. No agent runs, so the text is empty.
package com.networkbench.agent.impl.util;

public class ah {

    public static String b() {
        return "";
    }
}
