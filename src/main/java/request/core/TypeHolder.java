/*
 * Generic abstract base for the response-type holder passed to Dispatcher.dispatch.
 */
package request.core;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 类型持有者
 */
public abstract class TypeHolder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
}
