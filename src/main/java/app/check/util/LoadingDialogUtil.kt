/*
 * Shows a blocking progress dialog whose message comes from a string resource, and returns it so
 * the caller can dismiss it later.
 */
package app.check.util

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import androidx.annotation.StringRes
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.jvm.JvmStatic

/**
 * LoadingDialog
 */
object LoadingDialogUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * 通用加载弹窗
     */
    @JvmStatic
    fun showLoadingDialog(context: Context, @StringRes resourceId: Int): Dialog? {
        // If a patch claims this call, the patch supplies the dialog. Otherwise the dialog is
        // built below, so the unpatched path never returns null despite the nullable return type.
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(context, Integer.valueOf(resourceId)), null, changeQuickRedirect, true, 3385, arrayOf<Class<*>>(Context::class.java, Integer.TYPE), Dialog::class.java)
        if (proxy.isSupported) {
            return proxy.result as Dialog
        }
        return ProgressDialog(context).apply {
            // Back press cannot cancel this dialog, so the caller must dismiss the returned dialog
            // when loading ends.
            setCancelable(false)
            setMessage(context.getString(resourceId))
            show()
        }
    }
}
