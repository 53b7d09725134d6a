// Stand-in for the Tingyun (networkbench) APM agent: the probe around Runnable.run(). No agent runs,
// so both hooks do nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInspect {

    public void preRunMethod() {
    }

    public void sufRunMethod() {
    }
}
