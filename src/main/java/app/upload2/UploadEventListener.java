/*
 * Turns dialog callbacks into actions on the given UploadManager: codes 1000 and 1001 post message
 * 6 to its handler, code 1002 calls start(), and other codes are ignored.
 */
package app.upload2;

import android.os.Message;

import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.res.entity.DialogCallbackEntity;

public class UploadEventListener extends DialogSubscriber {
    public final UploadManager manager;

    public UploadEventListener(UploadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCallback(DialogCallbackEntity e) {
        switch (e.code) {
            case 1000:
            case 1001:
                // post a cancel notification unless the upload was already reset
                if (!manager.cancelled) {
                    Message msg = new Message();
                    msg.what = 6;
                    manager.handler.sendMessage(msg);
                }
                break;
            case 1002:
                // start() clears cancelled, so later cancel codes post message 6 again.
                manager.start();
                break;
        }
    }
}
