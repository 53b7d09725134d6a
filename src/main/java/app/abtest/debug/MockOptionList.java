/*
 * Wraps a list of MockOption; options is null until assigned.
 */
package app.abtest.debug;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class MockOptionList {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<MockOption> options;
}
