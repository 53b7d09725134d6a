package app.common.im.core.rtc;

/**
 * A call page (calling or receiving) as the call manager holds it while the page listens to the call.
 */
public interface AbilityForWeb {
}
