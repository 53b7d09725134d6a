package com.ralsavex.huntersopentandard.base

import com.ralsavex.base.page.BaseFragment

/**
 * Base of this app's own fragments. The pages keep views they have looked up in a cache and empty
 * it from onDestroyView through [clearViewCache].
 */
open class StandardBaseFragment : BaseFragment() {

    /** Drops the views a page has cached; a page with a cache overrides this. */
    open fun clearViewCache() {
    }
}
