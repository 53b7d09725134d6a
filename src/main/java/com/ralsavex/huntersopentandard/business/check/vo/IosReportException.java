/*
 * Holds a report's exception section in two forms: a public flat list of IosReportItem and a
 * private list of IosReportExceptionItem groups, each getter returning the stored list as is.
 */
package com.ralsavex.huntersopentandard.business.check.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 报告异常的信息
 */
@Keep
public class IosReportException {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<IosReportItem> getIosReportException() {
        return iosReportException;
    }

    public List<IosReportItem> iosReportException;

    public List<IosReportExceptionItem> getExceptionList() {
        return exceptionList;
    }

    private List<IosReportExceptionItem> exceptionList;

}
