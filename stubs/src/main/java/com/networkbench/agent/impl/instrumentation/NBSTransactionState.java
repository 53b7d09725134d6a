// Stand-in for the Tingyun (networkbench) APM agent: the record of one network transaction. No agent
// runs, so it only holds what it is given.
package com.networkbench.agent.impl.instrumentation;

public class NBSTransactionState {
    private int errorCode;
    private String exception;
    private int statusCode;

    public void setErrorCode(int errorCode, String exception) {
        this.errorCode = errorCode;
        this.exception = exception;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
