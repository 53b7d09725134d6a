/*
 * Maps check-report status strings to display colors. Both methods compare the status against
 * fixed names and fall back to the same gray when nothing matches, including a null status;
 * textColor also recognizes "judge".
 */
package app.check.util;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.business.check.vo.IosReportItem;

/**
 * 描述： 检测报告颜色解析
 */
public class ReportColors {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int statusColor(IosReportItem item){
        // When PatchProxy reports the call as supported, its color is returned and the mapping
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 3383, new Class[]{IosReportItem.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        //根据检测结果获取描述信息对应的颜色
        int startTextColor = Color.parseColor("#66666F");
        // item must be non-null because its status field is read directly; a null status simply
        // keeps the gray default.
        String result=item.status;
        if ("normal".equals(result)){
            //正常的时候以绿色显示
            startTextColor = Color.parseColor("#52D783");
        } else if ("warning".equals(result)){
            //警告时以橙色显示
            startTextColor = Color.parseColor("#F09A4F");
        } else if ("exception".equals(result)) {
            //异常时以红色显示
            startTextColor = Color.parseColor("#FF6329");
        } else if ("common".equals(result)) {
            //普通时以灰色显示
            startTextColor = Color.parseColor("#66666F");
        }
        // "common" and any unrecognized status both end here with the gray, so adding a status
        // means adding a branch to each method.
        return startTextColor;
    }

    /**
     * 解析文本颜色
     */
    public static int textColor(String status) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 3384, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // This is the same table as statusColor plus "judge", written as separate literals, so a
        // color changed in one method is not picked up by the other.
        int textColor= Color.parseColor("#66666F");
        if ("normal".equals(status)) {
            textColor = Color.parseColor("#52D783");
        } else if ("warning".equals(status)) {
            textColor = Color.parseColor("#F09A4F");
        } else if ("exception".equals(status)) {
            textColor = Color.parseColor("#FF6329");
        } else if ("common".equals(status)) {
            textColor = Color.parseColor("#66666F");
        }else if ("judge".equals(status)) {
            //judge时以深红色显示
            textColor = Color.parseColor("#d4380d");
        }
        return textColor;
    }

}
