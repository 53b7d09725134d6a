package app.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.ralsavex.huntertools.utils.UsbMgrUtils;

/**
 * Defers UsbMgrUtils.runOperation so it can run later as a Runnable. The stored arguments are
 * passed through in constructor order.
 */
public final class UsbOperationTask implements Runnable {

    public final UsbDevice device;

    public final int firstArg;

    public final int secondArg;

    public final int thirdArg;

    public final Context context;

    public UsbOperationTask(UsbDevice device, int firstArg, int secondArg, int thirdArg, Context context) {
        this.device = device;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.context = context;
    }

    @Override
    public final void run() {
        UsbMgrUtils.runOperation(this.device, this.firstArg, this.secondArg, this.thirdArg, this.context);
    }
}
