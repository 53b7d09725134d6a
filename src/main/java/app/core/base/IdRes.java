package app.core.base;

import com.ralsavex.huntersopentandard.R;

/**
 * View ids that the AB-test debug page looks up.
 */
public final class IdRes {

    public static final int clear_search = R.id.clear_search;
    public static final int desc = R.id.desc;
    public static final int enableState = R.id.enableState;
    public static final int et_search = R.id.et_search;
    public static final int key = R.id.key;
    public static final int number = R.id.number;
    public static final int realValue = R.id.realValue;
    public static final int recycler_view = R.id.recycler_view;
    public static final int stateTip = R.id.stateTip;
    public static final int value = R.id.value;

    private IdRes() {
    }
}
