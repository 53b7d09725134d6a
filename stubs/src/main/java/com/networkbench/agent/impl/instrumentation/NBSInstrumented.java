// Stand-in for the Tingyun (networkbench) APM agent: the marker its build plugin puts on classes it
// instrumented. It carries nothing and is not kept at run time.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
