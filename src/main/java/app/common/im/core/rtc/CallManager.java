package app.common.im.core.rtc;

/**
 * The app's voice call: which user the call that is running is with. The chat page asks it before
 * it starts a call (one call at a time; the same user goes on to the calling page).
 */
public class CallManager {
    private static final CallManager INSTANCE = new CallManager();

    /** uid of the other user of the running call, null while none runs */
    private volatile String callingUid;

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public boolean isCalling() {
        return callingUid != null;
    }

    public boolean isCallingWith(String uid) {
        return callingUid != null && callingUid.equals(uid);
    }
}
