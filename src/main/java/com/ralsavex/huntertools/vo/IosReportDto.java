/*
 * Holds one device test report: an id, a test time, four single items, three base-info lists,
 * exception data, the check items and an interval message. Fields are public. Most have getters,
 * but testResultItem and intervalMsg are read only through the fields. Only toString runs logic,
 * and it may be replaced at runtime through the patch hook.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class IosReportDto {

    /**
     * Static hook that toString hands to PatchProxy. It is shared by every instance of the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 设备检测报告id
     */
    public String phoneReportId;
    /**
     * 测试时间
     */
    public String testTime;
    /**
     * 机型检测项
     */
    public IosReportItem mobelItem;

    /**
     * ROM版本检测项
     */
    public IosReportItem romItem;

    /**
     * 测试结果检测项
     */
    public IosReportItem testResultItem;

    /**
     * 机身颜色检测项
     */
    public IosReportItem colorItem;

    /**
     * 基础信息短列表
     */
    public List<IosReportItem> baseInfoS;

    /**
     * 基础信息长列表
     */
    public List<IosReportItem> baseInfoL;

    /**
     * 基础信息大列表
     */
    public List<IosReportItem> baseInfoB;

    /**
     * 异常检测
     */
    public IosReportException exceptionInfo;

    /**
     * 检测项
     */
    public List<IosReportItem> checkItem;

    /**
     * 间隔信息
     */
    public String intervalMsg;

    /**
     * The list getters return the stored list itself, which is null if it was never set.
     */
    public List<IosReportItem> getBaseInfoB() {
        return baseInfoB;
    }

    public List<IosReportItem> getBaseInfoL() {
        return baseInfoL;
    }

    public List<IosReportItem> getBaseInfoS() {
        return baseInfoS;
    }

    public List<IosReportItem> getCheckItem() {
        return checkItem;
    }

    public IosReportItem getColorItem() {
        return colorItem;
    }

    public IosReportException getExceptionInfo() {
        return exceptionInfo;
    }

    public IosReportItem getMobelItem() {
        return mobelItem;
    }

    public String getPhoneReportId() {
        return phoneReportId;
    }

    public IosReportItem getRomItem() {
        return romItem;
    }

    public String getTestTime() {
        return testTime;
    }

    @Override
    public String toString() {
        // If PatchProxy reports isSupported, its result is returned and the concatenation below is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5165, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null fields print as null. Items print through IosReportItem, which defines no toString,
        // so they show as class name and hash code.
        return "IosReportDto{phoneReportId='" + this.phoneReportId + '\'' + ", testTime='" + this.testTime + '\'' + ", mobelItem=" + this.mobelItem + ", romItem=" + this.romItem + ", colorItem=" + this.colorItem + ", baseInfoS=" + this.baseInfoS + ", baseInfoL=" + this.baseInfoL + ", baseInfoB=" + this.baseInfoB + ", exceptionInfo=" + this.exceptionInfo + ", checkItem=" + this.checkItem + '}';
    }
}
