package app.usb;

import com.meituan.robust.PatchProxy;
import com.ralsavex.huntertools.utils.UsbMgrUtils;

public final class WifimuxdExitTask implements Runnable {

    public static final WifimuxdExitTask INSTANCE = new WifimuxdExitTask();

    @Override
    public final void run() {
        // An installed patch that takes over skips the native exitWifimuxd call entirely.
        if (!PatchProxy.proxy(new Object[0], null, UsbMgrUtils.changeQuickRedirect, true, 5027, new Class[0], Void.TYPE).isSupported) {
            UsbMgrUtils.instance.exitWifimuxd();
        }
    }
}
