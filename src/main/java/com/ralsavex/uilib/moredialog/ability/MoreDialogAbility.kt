/*
 * Handles two JS bridge calls that open a MoreDialogFragment on the host fragment's child
 * FragmentManager and report the outcome through the request's completion codes. Each show method
 * packs its request data into a MoreDialogParams stored under the argument key "data", then hands
 * off to showAbilityDialog. showAbilityDialog shows the dialog, attaches an AbilityDialogListener
 * and completes with 0. The listener later completes the same request with 1 for an item click or
 * 2 for an action. A missing or detached host completes with -1 instead.
 */
package com.ralsavex.uilib.moredialog.ability

import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.uilib.moredialog.MoreDialogFragment
import com.ralsavex.uilib.moredialog.MoreDialogItemVo
import com.ralsavex.uilib.moredialog.MoreDialogParams
import com.ralsavex.uilib.moredialog.MoreDialogVo

@JsBridge
class MoreDialogAbility : WebContainerBridge() {

    /**
     * 展示弹框能力
     */
    @BridgeMethod(param = MoreDialogParam::class)
    fun showMoreDialog(request: LegacyBridgeRequestImpl<MoreDialogParam>) {
        // If the proxy reports it handled the call, no dialog is built and the request is not
        // completed here.
        if (PatchProxy.proxy(arrayOf(request), this, changeQuickRedirect, false,
                12082, arrayOf(LegacyBridgeRequestImpl::class.java), Void.TYPE).isSupported) {
            return
        }
        // Both a null hostFragment and a detached host fall through to the -1 completion below;
        // only the attached case returns early.
        hostFragment?.let { host ->
            if (!host.isDetached) {
                val realParam = request.data
                val fragment = MoreDialogFragment()
                fragment.arguments = Bundle().apply {
                    // V1 passes the caller's full item list and an optional page id positionally.
                    putParcelable("data", MoreDialogParams(realParam.moreDialogData,
                        realParam.zpmPageId))
                }
                showAbilityDialog(fragment, host.childFragmentManager, request)
                return
            }
        }
        request.completeWithCodeMsg(-1, "宿主Fragment为空")
    }

    /**
     * 展示弹框能力——扩展传参
     */
    @BridgeMethod(param = MoreDialogParamV2::class)
    fun showMoreDialogV2(request: LegacyBridgeRequestImpl<MoreDialogParamV2>) {
        if (PatchProxy.proxy(arrayOf(request), this, changeQuickRedirect, false,
                12083, arrayOf(LegacyBridgeRequestImpl::class.java), Void.TYPE).isSupported) {
            return
        }
        hostFragment?.let { host ->
            if (!host.isDetached) {
                val realParam = request.data
                val fragment = MoreDialogFragment()
                fragment.arguments = Bundle().apply {
                    // V2 sends no item list and passes pageId as zpmPageId together with the
                    // optional extend and custom strings; every other MoreDialogParams argument
                    // keeps its default.
                    putParcelable("data", MoreDialogParams(zpmPageId = realParam.pageId,
                        extend = realParam.extend, custom = realParam.custom))
                }
                showAbilityDialog(fragment, host.childFragmentManager, request)
                return
            }
        }
        request.completeWithCodeMsg(-1, "宿主Fragment为空")
    }

    private fun showAbilityDialog(fragment: MoreDialogFragment,
        manager: FragmentManager, request: LegacyBridgeRequestImpl<out InvokeParam>) {
        if (PatchProxy.proxy(arrayOf(fragment, manager, request), this,
                changeQuickRedirect, false, 12084, arrayOf(MoreDialogFragment::class.java,
                FragmentManager::class.java, LegacyBridgeRequestImpl::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Only show when not yet added and the manager can still commit transactions
        if (!fragment.isAdded && !manager.isStateSaved) {
            manager.beginTransaction().remove(fragment).commit()
            fragment.show(manager, "WebViewMoreDialogFragment")
        }
        // The listener is attached and 0 is reported even when the state-saved check skipped show,
        // so a success code does not guarantee the dialog is visible.
        fragment.itemListener = AbilityDialogListener(request)
        request.completeWithCodeMsg(0, "展示成功")
    }

    @Keep
    class MoreDialogParam(@field:BridgeField val moreDialogData: MoreDialogVo, val zpmPageId: String?) : InvokeParam()

    @Keep
    class MoreDialogParamV2(@field:BridgeField val pageId: String, val extend: String?,
        val custom: String?) : InvokeParam()

    /**
     * Holds the original request so that user interaction inside the dialog can be reported back
     * to the same bridge call after the initial success completion.
     */
    class AbilityDialogListener(private val request: LegacyBridgeRequestImpl<out InvokeParam>)
        : MoreDialogFragment.ItemClickListener {
        override fun onItemClick(key: String?, index: Int, data: MoreDialogItemVo): Boolean {
            val supportProxy = PatchProxy.proxy(arrayOf(key, index, data), this, changeQuickRedirect,
                    false, 12085, arrayOf(String::class.java, Int::class.javaPrimitiveType, MoreDialogItemVo::class.java),
                    Boolean::class.javaPrimitiveType)
            if (supportProxy.isSupported) {
                return supportProxy.result as Boolean
            }
            // Reports code 1 with the clicked position under "index" and the item itself under
            // "data"; returning false passes no other signal to the fragment.
            request.completeWithVarargs(1, "点击item", "index", index, "data", data)
            return false
        }

        override fun onAction(action: String?): Boolean {
            val supportProxy = PatchProxy.proxy(arrayOf(action), this, changeQuickRedirect, false, 12086,
                    arrayOf(String::class.java), Boolean::class.javaPrimitiveType)
            if (supportProxy.isSupported) {
                return supportProxy.result as Boolean
            }
            // The action string is ignored: every action, whatever its value, is reported as code
            // 2.
            request.completeWithCodeMsg(2, "点击取消")
            return false
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Stays null unless set from outside, and is passed to every proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
