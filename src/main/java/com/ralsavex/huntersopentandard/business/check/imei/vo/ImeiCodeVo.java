/*
 * Holds the code strings from a response, which may contain several codes; with no setter, the
 * list is null until something fills it.
 */
package com.ralsavex.huntersopentandard.business.check.imei.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/***
 * Description 返回的code码，有可能返回多个
 *
 */
@Keep
public class ImeiCodeVo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<String> codeList;

    public ArrayList<String> getCodeList() {
        return codeList;
    }
}
