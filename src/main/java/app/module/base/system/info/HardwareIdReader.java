package app.module.base.system.info;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Reads the hardware ids: the IMEI, and the serial number as the alternate id. Either needs the
 * phone-state permission; without it, or on a device without one, the answer is null.
 */
public final class HardwareIdReader {
    public static final HardwareIdReader INSTANCE = new HardwareIdReader();

    private HardwareIdReader() {
    }

    public String readId(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? null : telephony.getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    public String readAlternateId(Context context) {
        try {
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return Build.UNKNOWN.equals(serial) ? null : serial;
        } catch (Throwable e) {
            return null;
        }
    }
}
