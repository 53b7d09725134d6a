/*
 * Wraps a list of code strings; no code here assigns it, so getCodeList returns null until it is
 * set elsewhere.
 */
package com.ralsavex.huntersopentandard.business.check.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * IMEI码的实体类
 */
@Keep
public class ImeiCodeVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<String> codeList;

    public ArrayList<String> getCodeList() {
        return codeList;
    }
}
