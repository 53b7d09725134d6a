package shared.kit.widget.refresh;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The hints a pull-to-refresh header shows in turn, one per pull. The single instance lives in
 * {@link #instance}, made on first use.
 */
public class PullHintProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static volatile PullHintProvider instance;

    /**
     * The hints in the order they are shown; empty for the default pull text.
     */
    public String[] hints = new String[0];

    /**
     * Index of the next hint.
     */
    public int hintIndex;
}
