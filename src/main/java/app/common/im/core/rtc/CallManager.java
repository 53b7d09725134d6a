package app.common.im.core.rtc;

import android.app.Activity;

import com.ralsavex.module.zzrtc.ZZRTCManagerProxy;
import com.ralsavex.module.zzrtc.callback.IStatusCallback;

import lib.base.im.module.call.CallDurationDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's voice call: which user the call that is running is with. The chat page asks it before
 * it starts a call (one call at a time; the same user goes on to the calling page). The call pages
 * set the call up, listen to the engine's status through it and finish it; a finished manager is
 * dropped, so the next call starts from a new one.
 */
public class CallManager implements IStatusCallback {
    private static volatile CallManager instance;

    /** uid of the other user of the running call, null while none runs */
    private volatile String callingUid;

    private final List<IStatusCallback> statusCallbacks = new CopyOnWriteArrayList<>();
    private final List<AbilityForWeb> pages = new CopyOnWriteArrayList<>();
    private Call currentCall;
    private Activity hostActivity;
    private boolean pageClosed;
    private int endStatus;
    /** the engine call was started (invited) or answered (connected) */
    private boolean started;

    /** The call being set up or running. */
    public static class Call {
        public boolean isCaller;
        public String businessCode;
        public String infoId;
        public String targetUid;
        public String roomId;
    }

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /** Whether the last manager was finished and no page asked for a new one since. */
    public static boolean isFinished() {
        return instance == null;
    }

    public boolean isCalling() {
        return callingUid != null;
    }

    public boolean isCallingWith(String uid) {
        return callingUid != null && callingUid.equals(uid);
    }

    /** Sets up this side of a call (caller or callee) and listens to the engine. */
    public void setup(boolean isCaller, String businessCode) {
        if (currentCall == null) {
            currentCall = new Call();
        }
        currentCall.isCaller = isCaller;
        currentCall.businessCode = businessCode;
        ZZRTCManagerProxy.getInstance().setStatusCallback(this);
    }

    public void setCallInfo(String infoId, String targetUid, String roomId) {
        currentCall.infoId = infoId;
        currentCall.targetUid = targetUid;
        currentCall.roomId = roomId;
        callingUid = targetUid;
    }

    /** The caller invites targetUid; the call runs with that user from now on. */
    public void startCall(String selfUserName, String selfPortrait, String infoId, String targetUid,
                          Object goodsInfo, Object companyInfo, String isSeller) {
        setCallInfo(infoId, targetUid, currentCall.roomId);
        ZZRTCManagerProxy.getInstance().invite(targetUid);
        started = true;
    }

    public Call getCurrentCall() {
        return currentCall;
    }

    /** Whether the engine call was started or answered, so a new call page only shows it. */
    public boolean isInitialized() {
        return started;
    }

    /** An invitation for the set-up call is there, so it can be answered. */
    public boolean isReady() {
        return currentCall != null && currentCall.roomId != null;
    }

    public boolean isConnected() {
        return ZZRTCManagerProxy.getInstance().getState() == ZZRTCManagerProxy.STATE_CONNECTED;
    }

    public void setHostActivity(Activity activity) {
        hostActivity = activity;
    }

    /** Whether the calling page was left for the float window while the call goes on. */
    public void updateCallPage(boolean closed, String targetUid, String requestRoomId) {
        pageClosed = closed;
    }

    public void addCallback(IStatusCallback callback, AbilityForWeb page) {
        statusCallbacks.add(callback);
        pages.add(page);
    }

    public void removeCallback(IStatusCallback callback, AbilityForWeb page) {
        statusCallbacks.remove(callback);
        pages.remove(page);
    }

    /** The call ended with status: it no longer runs with its user. */
    public void onCallEnd(int status) {
        endStatus = status;
        callingUid = null;
    }

    public void finishCall() {
        finishCall(endStatus);
    }

    /** Ends the call with status and drops this manager. */
    public void finishCall(int status) {
        onCallEnd(status);
        if (ZZRTCManagerProxy.getInstance().getState() != ZZRTCManagerProxy.STATE_IDLE) {
            ZZRTCManagerProxy.getInstance().hangup();
        }
        ZZRTCManagerProxy.getInstance().setStatusCallback(null);
        statusCallbacks.clear();
        pages.clear();
        currentCall = null;
        hostActivity = null;
        synchronized (CallManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void onCallStatus(int status, String statusText) {
        for (IStatusCallback callback : statusCallbacks) {
            callback.onCallStatus(status, statusText);
        }
    }

    @Override
    public void onTimeUpdate(long t) {
        started = true;
        for (IStatusCallback callback : statusCallbacks) {
            callback.onTimeUpdate(t);
        }
        CallDurationDispatcher.getInstance().dispatch(t);
    }
}
