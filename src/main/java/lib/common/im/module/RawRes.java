package lib.common.im.module;

import com.ralsavex.huntersopentandard.R;

/**
 * raw resources of the chat module.
 */
public final class RawRes {
    public static final int wrtc_call_incoming = R.raw.wrtc_call_incoming;

    private RawRes() {
    }
}
