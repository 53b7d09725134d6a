/*
 * Holds a nullable Robust ChangeQuickRedirect in a static field for patching.
 */
package app.dialog.helper

import com.meituan.robust.ChangeQuickRedirect

open class DialogPatchHolder {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
