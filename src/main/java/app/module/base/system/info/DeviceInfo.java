package app.module.base.system.info;

/**
 * The device's information, read through BuildInfoReader, HardwareIdReader and SecureIdReader.
 */
public final class DeviceInfo {
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }
}
