/*
 * Process-wide holder for a cached token and uid, both empty until assigned, plus a thread-safe
 * dialog-shown flag.
 */
package app.privacy

import com.meituan.robust.ChangeQuickRedirect
import java.util.concurrent.atomic.AtomicBoolean

object PrivacyState {

    @JvmField
    var cachedToken: String = ""

    @JvmField
    var cachedUid: String = ""

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val dialogShown = AtomicBoolean(false)

}
