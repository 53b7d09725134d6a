/*
 * Extends InvokeParam with two nullable referrer values that are read through getters. No code
 * here assigns the private fields, so they keep their null start value.
 */
package f.k.f.c0.b.refer

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

open class RefererInfo : InvokeParam() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var refpagequery: String? = null
    private var refsubpageID: String? = null

    fun getRefPageQuery(): String? {
        return this.refpagequery
    }

    fun getRefSubpageID(): String? {
        return this.refsubpageID
    }

}
