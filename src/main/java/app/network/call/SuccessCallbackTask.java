/*
 * Runnable that carries a successful or empty response, so ZZCallImpl can deliver it to the user
 * callback on the main thread.
 */
package app.network.call;

import com.ralsavex.module.network.retrofitzz.ZZRespData;

public final class SuccessCallbackTask implements Runnable {
    public final ZZCallImpl call;
    public final ZZRespData response;

    @Override
    public final void run() {
        call.onSuccess(response);
    }

    public SuccessCallbackTask(ZZCallImpl call, ZZRespData response) {
        this.call = call;
        this.response = response;
    }
}
