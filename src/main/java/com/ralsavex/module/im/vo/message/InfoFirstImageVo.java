/*
 * Pairs an item id, kept as a string, with the address of that item's first picture.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

@Keep
public class InfoFirstImageVo {
    String infoId;

    String pic;

    public String getInfoId() {
        return infoId;
    }

    public String getPic() {
        return pic;
    }
}
