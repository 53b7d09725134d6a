/*
 * Holds one eagerly created shared instance, plus the Robust patch hook field.
 */
package app.holder;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 单例实现
 *
 **/

public final class InstanceHolder {
    public final static InstanceHolder INSTANCE = new InstanceHolder();
    public static ChangeQuickRedirect changeQuickRedirect;
}
