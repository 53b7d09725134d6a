/*
 * EventRegistry subclass holding a label string and a TotalPriceInfoVo; both fields stay null
 * until assigned.
 */
package f.k.f.t.a.model;

import app.event.EventRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.huntersopentandard.business.check.vo.TotalPriceInfoVo;

public class CheckPriceVo extends EventRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String label;
    public TotalPriceInfoVo totalPriceInfo;
}
