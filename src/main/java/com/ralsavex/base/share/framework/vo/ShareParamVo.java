package com.ralsavex.base.share.framework.vo;

import androidx.annotation.Keep;

import com.ralsavex.base.share.vo.ShareInfoBean;

import java.io.Serializable;

/**
 * How a goods is shared: whether to WeChat as a mini program, and that mini program.
 */
@Keep
public class ShareParamVo implements Serializable {

    private boolean wzMiniApp;

    private ShareInfoBean shareInfo;

    public boolean isWzMiniApp() {
        return wzMiniApp;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }
}
