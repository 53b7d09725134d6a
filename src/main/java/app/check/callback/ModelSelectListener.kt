/*
 * Handles a model pick in EnquiryIndexFragment. A logged-out user is sent to the login screen and
 * nothing is stored. Otherwise the picked position is saved on the fragment, and its view model
 * asks for the remaining count with the platform tag "Android".
 */
package app.check.callback

import app.login.LoginManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.huntersopentandard.business.check.adapter.PublishModelAdapter
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment

class ModelSelectListener(private val enquiryFragment: EnquiryIndexFragment) : PublishModelAdapter.ModelSelectionListener {
    override fun onModelSelected(selectedPosition: Int) {
        val methodIndex = 2969
        if (PatchProxy.proxy(arrayOf<Any?>(selectedPosition), this, changeQuickRedirect, false, methodIndex, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (!LoginManager.getInstance().isLoggedIn) {
            LoginActivity.JumpToLoginActivity(enquiryFragment.activity, 0)
            return
        }
        enquiryFragment.selectedBrandPos = selectedPosition
        // The request is skipped while the fragment has no view model.
        enquiryFragment.viewModel?.requestCountLeft("Android")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
