/*
 * Wraps a list of PopWindowItemVo for parsing and serialization; getItemList returns the stored
 * list itself, or null if none was set.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class PopWindowItemWrapVo implements Serializable {

    private static final long serialVersionUID = -6165554831488602717L;
    private ArrayList<PopWindowItemVo> itemList;

    public ArrayList<PopWindowItemVo> getItemList() {
        return itemList;
    }

}
