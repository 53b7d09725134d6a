/*
 * Shows a blocking dialog for a page that may not be opened, and turns automatic image loading on
 * for hosts that look like image URLs. showForbiddenDialog picks a live FragmentActivity and
 * builds an InternalCommonDialog from the ValidateResult.Dialog text, falling back to default
 * strings. Its buttons are wired to the two nested listeners: one closes the host, and the other,
 * only when WebContainer.debug is set, runs the caller's callback. With no usable activity, the
 * message goes to the native callback and the host closes at once.
 */
package app.webview.ui

import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.web.container.callback.ClickListener
import app.web.container.callback.DialogBuilder
import app.web.container.callback.LegacyWebViewContainerHost
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.widget.InternalCommonDialog
import kotlin.jvm.functions.Function0

object ForbiddenDialogHelper {
    var lastHostUrl: String? = null

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Only ever turns image loading on, never off. It acts when publishHost contains ".jpg" or
     * ".png" anywhere, not only as a suffix, and the WebView's settings currently block automatic
     * image loading. Example: "cdn/a.png?w=1" matches; "a.jpeg" does not.
     */
    fun ensureImagesLoaded(webView: WebView?, publishHost: String?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(webView, publishHost),
                this,
                changeQuickRedirect,
                false,
                8621,
                arrayOf<Class<*>>(
                    WebView::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            if (publishHost != null) {
                val isImage = publishHost.contains(".jpg") || publishHost.contains(".png")
                if ((isImage && webView != null)) {
                    val settings: WebSettings? = webView.getSettings()
                    if ((settings != null && !settings.loadsImagesAutomatically)) {
                        settings.loadsImagesAutomatically = true
                    }
                }
            }
        }
    }

    fun showForbiddenDialog(
        host: LegacyWebViewContainerHost,
        webView: WebView?,
        dialog: ValidateResult.Dialog?,
        callback: (() -> Unit)?,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(host, webView, dialog, callback),
                this,
                changeQuickRedirect,
                false,
                8623,
                arrayOf<Class<*>>(
                    LegacyWebViewContainerHost::class.java,
                    WebView::class.java,
                    ValidateResult.Dialog::class.java,
                    Function0::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The WebView's context is preferred when it is a FragmentActivity; otherwise
        // host.activity is used, which need not be a FragmentActivity, hence the type check below.
        val activity = webView?.context as? FragmentActivity ?: host.activity
        // A finishing or destroyed activity cannot host the dialog fragment, so that case goes to
        // the else branch.
        if (activity is FragmentActivity && !activity.isFinishing && !activity.isDestroyed) {
            val message = dialog?.content ?: "暂不支持打开"
            // Example: a 620-character message is cut to its first 500 characters plus "..."; a
            // message of exactly 500 characters is kept whole.
            val finalMessage =
                if (message.length > 500) "${message.substring(0, 500)}..." else message

            val dialogFragment = InternalCommonDialog.create(
                DialogBuilder.create<Any?>().apply {
                    title = dialog?.title ?: "安全提示"
                    this.message = finalMessage
                    if (WebContainer.debug) {
                        //debug情况下加继续访问按钮，非debug情况下禁止继续访问
                        setButtonText(
                            listOf(
                                dialog?.buttonTitle ?: "关闭页面", "继续访问"
                            )
                        )
                        // The callback is wired only in this branch, so outside debug the callback
                        // argument is never invoked.
                        setNegativeListener(ForbiddenDialogConfirmListener(callback))
                    } else {
                        setButtonText(
                            listOf(
                                dialog?.buttonTitle ?: "关闭页面"
                            )
                        )
                    }
                    // The close listener is attached in both branches, so every build can close
                    // the host from the dialog.
                    setPositiveListener(ForbiddenDialogCloseListener(host))
                }
            )
            // Not cancelable, so a back press or an outside tap cannot dismiss it; the user has to
            // choose a button.
            dialogFragment.setCancelable(false)
            dialogFragment.show(activity.supportFragmentManager, "DomainForbiddenDialog")
        } else {
            // The content, or the default text when there is none, is reported through the native
            // callback's onSuccess before the host is closed.
            WebContainer.instance.webProvider.nativeCallback.onSuccess(
                dialog?.content ?: "暂不支持打开"
            )
            host.close()
        }
    }

    /**
     * Runs the function passed to showForbiddenDialog; when that function is null, the click does
     * nothing.
     */
    class ForbiddenDialogConfirmListener(
        private val function: (() -> Unit)?,
    ) : ClickListener {
        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8627,
                    arrayOfNulls<Class<*>>(0), Void.TYPE
                ).isSupported
            ) {
                return
            }
            this.function?.invoke()
        }
    }

    /**
     * Closes the host that the dialog was shown for; a supported patch replaces the close.
     */
    class ForbiddenDialogCloseListener(
        private val host: LegacyWebViewContainerHost,
    ) : ClickListener {
        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8628,
                    arrayOfNulls<Class<*>>(0), Void.TYPE
                ).isSupported
            ) {
                return
            }
            this.host.close()
        }
    }
}
