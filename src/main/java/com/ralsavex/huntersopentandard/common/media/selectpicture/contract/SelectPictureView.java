package com.ralsavex.huntersopentandard.common.media.selectpicture.contract;

import com.ralsavex.base.page.BaseActivity;

/**
 * The select-pictures page as its presenter sees it.
 */
public interface SelectPictureView {

    /**
     * The page itself, or null once it is gone.
     */
    BaseActivity getBaseActivity();
}
