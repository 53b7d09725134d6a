package com.ralsavex.module.zzrtc;

import com.ralsavex.module.zzrtc.callback.IStatusCallback;

/**
 * Stand-in for the RTC engine (outside code, needs a device): it keeps the state of one call and
 * reports it to the status callback. What the other side does comes in through remoteInvite /
 * remoteAccept / remoteRefuse / remoteHangup, and what this side answers goes to it (getSentToOtherSide;
 * a test may play the other side).
 */
public class ZZRTCManagerProxy {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RINGING = 1;
    public static final int STATE_CONNECTED = 2;

    private static final ZZRTCManagerProxy INSTANCE = new ZZRTCManagerProxy();

    private IStatusCallback callback;
    private int state = STATE_IDLE;
    private String targetUid;
    private boolean micMuted;
    private boolean handsFree;
    private String sentToOtherSide;

    public static ZZRTCManagerProxy getInstance() {
        return INSTANCE;
    }

    public void setStatusCallback(IStatusCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    public String getTargetUid() {
        return targetUid;
    }

    /** This side invites targetUid: the call rings until the other side answers. */
    public void invite(String targetUid) {
        this.targetUid = targetUid;
        state = STATE_RINGING;
    }

    /** What this side last sent the other side: accept, cancel, hangup or refuse (null before any). */
    public String getSentToOtherSide() {
        return sentToOtherSide;
    }

    /** This side accepts an invitation. */
    public void accept() {
        sentToOtherSide = "accept";
        connect();
    }

    public void cancel() {
        sentToOtherSide = "cancel";
        state = STATE_IDLE;
    }

    public void hangup() {
        sentToOtherSide = "hangup";
        state = STATE_IDLE;
    }

    public void refuse() {
        sentToOtherSide = "refuse";
        state = STATE_IDLE;
    }

    /** Toggles the microphone; returns whether it is on afterwards. */
    public boolean onToggleMicMute() {
        micMuted = !micMuted;
        return !micMuted;
    }

    public void onToggleMicMode() {
        handsFree = !handsFree;
    }

    /** The other side invites this side: the call rings here until this side answers. */
    public void remoteInvite(String fromUid) {
        this.targetUid = fromUid;
        sentToOtherSide = null;
        state = STATE_RINGING;
    }

    /** The other side accepted the invitation. */
    public void remoteAccept() {
        if (state == STATE_RINGING) {
            connect();
        }
    }

    /** The other side refused the invitation. */
    public void remoteRefuse(int status, String message) {
        if (state == STATE_RINGING) {
            end(status, message);
        }
    }

    /** The other side hung up. */
    public void remoteHangup(int status, String message) {
        if (state != STATE_IDLE) {
            end(status, message);
        }
    }

    private void connect() {
        state = STATE_CONNECTED;
        if (callback != null) {
            callback.onTimeUpdate(0);
        }
    }

    private void end(int status, String message) {
        state = STATE_IDLE;
        if (callback != null) {
            callback.onCallStatus(status, message);
        }
    }
}
