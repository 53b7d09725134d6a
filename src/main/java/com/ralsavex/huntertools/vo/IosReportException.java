/*
 * Exception section of a report, holding grouped exception entries and a flat list of items.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class IosReportException {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private with only a getter, unlike the public iosReportException list.
     */
    private List<IosReportExceptionItem> exceptionList;

    public List<IosReportItem> iosReportException;

    public List<IosReportExceptionItem> getExceptionList() {
        return this.exceptionList;
    }

    public List<IosReportItem> getIosReportException() {
        return this.iosReportException;
    }
}
