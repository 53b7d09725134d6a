package com.ralsavex.module.webview.page

import androidx.fragment.app.Fragment

/**
 * Host for a fragment that was not given one: closing finishes the activity it sits in.
 */
class FragmentHostAdapter(private val fragment: Fragment) : WebContainerHost {
    override fun closeContainer() {
        val activity = fragment.activity ?: return
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
