/*
 * Plain mutable holder for one mock option; all fields are public and set directly, with no
 * behaviour.
 */
package app.abtest.debug;

import com.meituan.robust.ChangeQuickRedirect;

public class MockOption {
    /**
     * 快速跳转的patch对象
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String value;
    public boolean enabled;
    public int priority;
    /** 选项的类型：1 为候选值 */
    public int type;
    /** 是否为当前的模拟值 */
    public boolean selected;
}
