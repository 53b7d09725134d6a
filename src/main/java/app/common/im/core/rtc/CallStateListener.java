package app.common.im.core.rtc;

/**
 * The calling page as a listener of the call's state (the state itself comes through IStatusCallback).
 */
public interface CallStateListener extends AbilityForWeb {
}
