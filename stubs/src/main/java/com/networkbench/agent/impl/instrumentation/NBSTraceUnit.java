// Stand-in for the Tingyun (networkbench) APM agent: one trace segment, only declared as a field
// type by instrumented activities. No agent runs, so none is ever made.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
