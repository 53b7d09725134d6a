/*
 * Runnable that carries an error and its request timing, so ZZCallImpl can post the error report
 * onto the main-thread Handler.
 */
package app.network.call;

public final class ErrorCallbackTask implements Runnable {
    public final ZZCallImpl call;
    public final Throwable throwable;
    public final RequestTiming timing;

    @Override
    public final void run() {
        call.onError(throwable, timing);
    }

    public ErrorCallbackTask(ZZCallImpl call, Throwable throwable, RequestTiming timing) {
        this.call = call;
        this.throwable = throwable;
        this.timing = timing;
    }
}
