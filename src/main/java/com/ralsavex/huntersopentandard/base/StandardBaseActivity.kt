package com.ralsavex.huntersopentandard.base

import com.ralsavex.base.page.BaseActivity

/**
 * Base page of this app's own activities (main page, check and settings pages).
 * Everything comes from [BaseActivity]; the pages override needSlideBack where they need to.
 */
open class StandardBaseActivity : BaseActivity()
