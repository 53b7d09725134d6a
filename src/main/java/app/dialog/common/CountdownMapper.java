/*
 * Maps each tick count emitted by an Rx stream to the value left on a countdown that starts at
 * startValue.
 */
package app.dialog.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.functions.Func1;

/**
 * 倒计时数据转换器<br/>
 *
 */

public class CountdownMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**开始值**/
    public final Integer startValue;

    public CountdownMapper(ImRiskAlertDialog imRiskAlertDialog, Integer time) {
        this.startValue = time;
    }

    @Override
    public Object call(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 11091, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The input must be a Long, else the cast throws.
        Long counter = (Long) o;
        // A second patch point may supply the result; otherwise it is a long difference, e.g.
        // start 60 at tick 5 gives 55, and tick 61 gives -1.
        PatchProxyResult counterResult = PatchProxy.proxy(new Object[]{counter}, this, changeQuickRedirect, false, 11090, new Class[]{Long.class}, Long.class);
        // remaining value: start value minus elapsed ticks
        return counterResult.isSupported ? (Long) counterResult.result : Long.valueOf(startValue.intValue() - counter.longValue());
    }

}
