/*
 * Pairs one heading IosReportItem with the IosReportItem entries listed under it; both are
 * private, have no setters here and are read through getters.
 */
package com.ralsavex.huntersopentandard.business.check.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 详细异常
 */
@Keep
public class IosReportExceptionItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IosReportItem item;
    private List<IosReportItem> exceptionItem;

    public List<IosReportItem> getExceptionItem() {
        return exceptionItem;
    }

    public IosReportItem getItem() {
        return item;
    }
}
