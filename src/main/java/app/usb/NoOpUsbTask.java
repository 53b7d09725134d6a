package app.usb;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.huntertools.utils.UsbMgrUtils;

public final class NoOpUsbTask implements Runnable {

    /**
     * Shared instance; the task has no state, so one is enough.
     */
    public static final NoOpUsbTask INSTANCE = new NoOpUsbTask();

    @Override
    public final void run() {
        // Only reads the patch hook of UsbMgrUtils; nothing else is done.
        ChangeQuickRedirect changeQuickRedirect = UsbMgrUtils.changeQuickRedirect;
    }
}
