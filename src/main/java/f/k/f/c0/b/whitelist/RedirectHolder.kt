/*
 * Holds only a patch-dispatch slot, changeQuickRedirect, and no other state.
 */
package f.k.f.c0.b.whitelist

import com.meituan.robust.ChangeQuickRedirect

object RedirectHolder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
