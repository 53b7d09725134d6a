/*
 * Chooses the status icon drawable for a report item, loading it through the app context held by
 * ServiceLocator.
 */
package app.check.util;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.IosReportItem;

import app.info.locator.AppContext;
import app.info.locator.ServiceLocator;

/**
 * 描述：返回不同风险不同的图标
 */
public class StatusIconProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Drawable statusIcon(IosReportItem item){
        // A supported PatchProxy result replaces the drawable lookup below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 3398, new Class[]{IosReportItem.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        //根据检测结果获取描述信息对应的图标
        AppContext appContext= ServiceLocator.appContext;
        // ServiceLocator.appContext is read on each call and must be set before this runs. Every
        // branch, the default included, loads the same exclamation_point drawable, so the returned
        // icon does not depend on the status; item must be non-null.
        Drawable statusIcon = appContext.getDrawable(R.drawable.exclamation_point);
        String result=item.status;
        if ("normal".equals(result)){
            statusIcon = appContext.getDrawable(R.drawable.exclamation_point);
        } else if ("warning".equals(result)){
            statusIcon = appContext.getDrawable(R.drawable.exclamation_point);
        } else if ("exception".equals(result)) {
            statusIcon = appContext.getDrawable(R.drawable.exclamation_point);
        } else if ("common".equals(result)) {
            statusIcon = appContext.getDrawable(R.drawable.exclamation_point);
        }
        return statusIcon;
    }
}
