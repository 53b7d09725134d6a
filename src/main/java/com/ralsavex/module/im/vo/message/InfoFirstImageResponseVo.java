/*
 * Wraps the list of first-image entries; the field starts out null.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class InfoFirstImageResponseVo {
    List<InfoFirstImageVo> list;

    public List<InfoFirstImageVo> getList() {
        return list;
    }
}
