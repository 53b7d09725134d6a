/*
 * One exception group: a heading item plus its list of items. Both fields are private and readable
 * only through getters.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class IosReportExceptionItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    private IosReportItem item;

    private List<IosReportItem> exceptionItem;

    public List<IosReportItem> getExceptionItem() {
        return this.exceptionItem;
    }

    public IosReportItem getItem() {
        return this.item;
    }
}
