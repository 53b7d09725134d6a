package com.ralsavex.base.share.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The mini program a goods is shared to: its WeChat id.
 */
@Keep
public class ShareInfoBean implements Serializable {

    private String miniProgramId;

    public String getMiniProgramId() {
        return miniProgramId;
    }
}
