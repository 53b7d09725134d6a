// Stand-in for the Tingyun (networkbench) APM agent: the URLConnection wrapper. No agent runs, so the
// connection is returned as it is.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
