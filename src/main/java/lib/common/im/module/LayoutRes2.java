package lib.common.im.module;

import com.ralsavex.huntersopentandard.R;

/**
 * layout resources of the chat module.
 */
public final class LayoutRes2 {
    public static final int view_float_call = R.layout.view_float_call;
    public static final int zz_pull_to_refresh_chat_header = R.layout.zz_pull_to_refresh_chat_header;

    private LayoutRes2() {
    }
}
