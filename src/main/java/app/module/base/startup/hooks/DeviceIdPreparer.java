package app.module.base.startup.hooks;

/**
 * The start-up hook DeviceHolder calls once the privacy policy is agreed to, before it reads any
 * device value to generate the device id. Nothing in the app has to be set up before those reads,
 * so it has no work to do.
 */
public final class DeviceIdPreparer {
    public static final DeviceIdPreparer INSTANCE = new DeviceIdPreparer();

    private DeviceIdPreparer() {
    }

    public void prepare() {
    }
}
