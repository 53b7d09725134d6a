/*
 * Runnable that carries a response with a nonzero respCode, so ZZCallImpl can deliver it as a
 * failure on the main thread.
 */
package app.network.call;

import com.ralsavex.module.network.retrofitzz.ZZRespData;

public final class FailureCallbackTask implements Runnable {
    public final ZZCallImpl call;
    public final ZZRespData response;

    @Override
    public final void run() {
        call.onFailure(response);
    }

    public FailureCallbackTask(ZZCallImpl call, ZZRespData response) {
        this.call = call;
        this.response = response;
    }
}
