/*
 * Copies text sent from a web page into the Android clipboard and reports the result back through
 * the bridge request. copyTextToClipBoard gets a ClipboardManager for the host activity from
 * getClipboardManager and writes the text as a plain-text clip. It completes the request with 0 on
 * success or -1 on any failure. Each method first offers its call to PatchProxy and skips its own
 * body when a patch reports it handled the call.
 */
package webview.bridge.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 描述：与ClipboardManager相关的操作
 */
@JsBridge
class ClipboardBridge: WebContainerBridge() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns null when the system service is missing or is not a ClipboardManager, because the
     * as? cast gives null instead of throwing.
     */
    private fun getClipboardManager(context: Context): ClipboardManager? {
        val result = PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                7783,
                arrayOf(Context::class.java),
                ClipboardManager::class.java
            )
        // A handling patch supplies the manager itself, so its result is returned in place of the
        // system lookup.
        if (result.isSupported) {
            return result.result as ClipboardManager?
        }
        return context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    @BridgeMethod(param = ClipTextParams::class)
    fun copyTextToClipBoard(req: LegacyBridgeRequestImpl<ClipTextParams>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(req),
                this,
                changeQuickRedirect,
                false,
                7782,
                arrayOf(LegacyBridgeRequestImpl::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // With no host activity the method returns without completing the request, so the page
        // gets no callback.
        val activity = hostActivity ?: return
        val clipboardManager = getClipboardManager(activity)
        if (clipboardManager != null) {
            try {
                // The label is null and clipText may be null; any exception from building or
                // setting the clip goes to the catch and becomes code -1.
                val clipData = ClipData.newPlainText(null, req.data.clipText)
                clipboardManager.setPrimaryClip(clipData)
                req.completeWithCodeMsg(0, "复制成功")
            } catch (e: Exception) {
                req.completeWithCodeMsg(-1, "复制异常")
                e.printStackTrace()
            }
        } else {
            req.completeWithCodeMsg(-1, "复制异常")
        }
    }

    class ClipTextParams(@BridgeField
                         val clipText: String?
    ): InvokeParam()
}
