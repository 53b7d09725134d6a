/*
 * Sends a bound task together with its response-type holder and its callback wrapper, as
 * ApiService.execute calls it.
 */
package request.core;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分发器
 */
public interface Dispatcher {

    class DispatcherDefaults {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    <T> void dispatch(ChildTask childTask, TypeHolder<T> holder, Request2 request2);
}
