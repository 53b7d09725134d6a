/*
 * Adds an entry to the debug kit that opens DebugPageActivity when its init is called, unless a
 * Robust redirect for that call reports itself supported.
 */
package app.debug

import android.content.Context
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.module.debug.DebugPageActivity
import com.ralsavex.zzkit.core.kit.KitType
import f.k.debugkit.annotation.KitInfo
import f.k.debugkit.base.BaseKit
import f.k.debugkit.base.DebugKitRoot

@KitInfo(sortNum = 0,
        name = "测试页集合",
        type = KitType.TEXT,
        group = DebugKitRoot::class)
class DebugPageKit : BaseKit() {
    public override fun init(context: Context?) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 4447, arrayOf(Context::class.java), Void.TYPE).isSupported) return
        val intent = Intent(context, DebugPageActivity::class.java)
        context?.startActivity(intent)
    }

    companion object {
        /**
         * Read by the PatchProxy check in init; while it stays null, init runs its own code.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
