/*
 * Runnable posted before the network request, so ZZCallImpl.onStart runs on the main thread.
 */
package app.network.call;

public final class StartCallbackTask implements Runnable {
    public final ZZCallImpl call;

    @Override
    public final void run() {
        call.onStart();
    }

    public StartCallbackTask(ZZCallImpl call) {
        this.call = call;
    }
}
