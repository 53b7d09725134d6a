package app.abtest.debug;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Plain field holder; nothing here reads or checks these values.
 */
public class MockOption {
    /**
     * 快速跳转的patch对象
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String value;
    public boolean enabled;
    public int priority;
}
