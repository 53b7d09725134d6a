/*
 * Groups one device report for display: three lists of base-info items, single items for mobel,
 * test result, rom and color, a list of check items, an exception section, a report id and a test
 * time. All fields are public, and each getter returns the stored reference, so changing a
 * returned list changes the report itself. testResultItem has no getter and is read as a field.
 */
package com.ralsavex.huntersopentandard.business.check.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class IosReportDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<IosReportItem> baseInfoL;
    public List<IosReportItem> baseInfoB;
    public List<IosReportItem> baseInfoS;
    public IosReportItem mobelItem;
    public IosReportItem testResultItem;
    public IosReportItem romItem;
    public IosReportItem colorItem;
    public List<IosReportItem> checkItem;
    public IosReportException exceptionInfo;
    public String phoneReportId;
    public String testTime;

    public List<IosReportItem> getBaseInfoL() {
        return baseInfoL;
    }

    public List<IosReportItem> getBaseInfoB() {
        return baseInfoB;
    }

    public List<IosReportItem> getBaseInfoS() {
        return baseInfoS;
    }

    public IosReportItem getMobelItem() {
        return mobelItem;
    }

    public List<IosReportItem> getCheckItem() {
        return checkItem;
    }

    public IosReportException getExceptionInfo() {
        return exceptionInfo;
    }

    public String getPhoneReportId() {
        return phoneReportId;
    }

    public String getTestTime() {
        return testTime;
    }

    public IosReportItem getRomItem() {
        return romItem;
    }

    public IosReportItem getColorItem() {
        return colorItem;
    }
}
