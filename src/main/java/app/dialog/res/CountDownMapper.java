/*
 * Rx mapping function that turns an elapsed-seconds Long into the seconds remaining out of a fixed
 * total; the ZZAlert constructor argument is not kept.
 */
package app.dialog.res;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.dialog.ZZAlert;

import rx.functions.Func1;

public class CountDownMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Integer totalSeconds;

    public CountDownMapper(ZZAlert alert, Integer totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    @Override
    public Object call(Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10890, new Class[]{Object.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // Any value that is not a Long throws ClassCastException here.
        return call((Long) o);
    }

    // 由已经过的秒数得出剩余秒数
    public Long call(Long cur) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cur}, this, changeQuickRedirect, false, 10889, new Class[]{Long.class}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long) patchProxyResult.result;
        }
        // The total is widened to long before subtracting. With totalSeconds 5, cur 2 gives 3 and
        // cur 7 gives -2, because nothing clamps the result at zero.
        return Long.valueOf(((long) this.totalSeconds.intValue()) - cur.longValue());
    }
}
