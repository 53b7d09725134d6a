package app.usb;

import com.meituan.robust.ChangeQuickRedirect;

public class UsbPatchHolder {

    /**
     * Holds only the patch hook; the class has no other members.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
