package lib.base.im.module.call;

/**
 * Told the running call's duration (milliseconds) as it goes on.
 */
public interface CallDurationListener {

    void updateDuration(long duration);
}
