package app.core.base;

import com.ralsavex.huntersopentandard.R;

/**
 * Layouts of the AB-test debug page.
 */
public final class LayoutRes {

    public static final int adapter_abtest_debug = R.layout.adapter_abtest_debug;
    public static final int fragment_abtest_debug = R.layout.fragment_abtest_debug;

    private LayoutRes() {
    }
}
