/*
 * Handles WebView callbacks for a web container. It passes request errors to one handler, answers
 * TLS certificate errors through a confirmation dialog, serves requests through an offline package
 * interceptor and decides how each navigation is loaded. Every overriding method first hands its
 * arguments to PatchProxy with the shared changeQuickRedirect, and a supported result replaces the
 * method body. Certificate answers are kept as certificateKey strings in two in-memory lists, so a
 * certificate answered once is proceeded or cancelled without a new dialog for as long as this
 * delegate lives. The only other state kept across calls is tenpayRedirectPending.
 */
package app.ui.errorhandler

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.fragment.app.FragmentManager

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.ralsavex.module.webview.container.widget.WebContainerLayout

import app.dialog.model.AlertContentParams
import app.dialog.model.AlertLayoutParams
import app.dialog.builder.DialogBuilder
import app.core.widget.dialog.callback.DialogSubscriber
import app.dialog.res.entity.DialogCallbackEntity
import app.info.locator.ServiceLocator
import app.offline.OfflinePackageManager
import app.res.anim.AnimColors
import app.util.LogUtil
import app.web.resource.intercept.OfflineResourceInterceptor
import app.web.resource.intercept.WebInterceptor
import app.webview.config.CookieSyncer

import java.text.SimpleDateFormat

/**
 * Open and sharing its simple name with its base delegate, which is why the supertype is written
 * fully qualified.
 */
@NBSInstrumented
open class WebViewClientDelegate : app.webview.callback.WebViewClientDelegate() {
    /**
     * Filled only by the dialog callback and read before any dialog is built, so later errors for
     * an equal certificate proceed at once.
     */
    val trustedCertificates: MutableList<String> = ArrayList()// 受信任的证书
    /**
     * Filled the same way as trustedCertificates and checked after it, so a key found in both
     * lists proceeds.
     */
    val rejectedCertificates: MutableList<String> = ArrayList() // 拒绝访问的证书
    // Alternates so that a tenpay link is loaded through the script redirect only once
    var tenpayRedirectPending = true

    /**
     * Turns the resource-level error into the arguments of onReceivedLegacyError, so both error
     * paths end in one place.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedRequestError(container: WebContainerLayout, request: WebResourceRequest?, error: WebResourceError?) {
        // PatchProxy receives the arguments, the method id and the parameter types; when it
        // reports the call as supported, the rest of the body is skipped, and the same guard opens
        // every method here.
        if (PatchProxy.proxy(arrayOf<Any?>(container, request, error), this,
                        changeQuickRedirect, false, 4736,
                        arrayOf<Class<*>>(WebContainerLayout::class.java, WebResourceRequest::class.java, WebResourceError::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        if (error == null) {
            // With no error object, Int.MIN_VALUE marks the code as unknown and the description is
            // null.
            onReceivedLegacyError(container, Int.MIN_VALUE, null, request?.url.toString())
        } else {
            onReceivedLegacyError(container, error.errorCode,  error.description?.toString(),
                    request?.url.toString())
        }
    }

    override fun onReceivedLegacyError(container: WebContainerLayout, errorCode: Int, description: String?, failingUrl: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(container, errorCode, description, failingUrl), this,
                        changeQuickRedirect, false, 4735,
                        arrayOf<Class<*>>(WebContainerLayout::class.java, Int::class.java, String::class.java, String::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // Compares against the page the container currently shows, so failures of other URLs, such
        // as sub-resources, return early.
        val url = container.url
        try {
            if (url != failingUrl) {
                return
            }
        } catch (e:Throwable) {
            LogUtil.logException("ZZWebViewClientDelegate ZZWebViewClientDelegate.onReceivedError Exception",e);
        }
    }

    override fun onReceivedSslError(container: WebContainerLayout, handler: SslErrorHandler?, error: SslError?) {
        if (PatchProxy.proxy(arrayOf<Any?>(container, handler, error), this,
                        changeQuickRedirect, false, 4737,
                        arrayOf<Class<*>>(WebContainerLayout::class.java, SslErrorHandler::class.java, SslError::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // Without a handler there is nothing to proceed or cancel, so the callback returns without
        // a decision.
        if (null == handler) {
            return
        }
        // certificateKey needs error.certificate, so a null error ends the callback here.
        if (null == error) {
            return;
        }
        // The key comes only from the certificate and not from the URL, so one answer covers every
        // page served with an equal certificate.
        try {
            if (trustedCertificates.contains(certificateKey(error))) {
                /**
                 * trusted certificate, continue.
                 */
                handler.proceed()
                return
            }
            if (rejectedCertificates.contains(certificateKey(error))) {
                /**
                 * rejected certificate, cancel.
                 */
                handler.cancel()
                return;
            }

            // Reached only for a certificate not yet answered; the handler stays pending until the
            // dialog callback answers it.
            val dialog =  app.dialog.builder.DialogBuilder.create()
            dialog.tag = "CertificateDialog"
            val contentParams = AlertContentParams<Any>()
            // The title carries the colored reason from buildCertificateMessage, and the content
            // line is the entry that leads to the details dialog.
            contentParams.titleSpanned = buildCertificateMessage(error)
            contentParams.content = "\u67e5\u770b\u8bc1\u4e66"
            contentParams.buttons = arrayOf("\u7ee7\u7eed\u8bbf\u95ee", "\u53d6\u6d88")
            dialog.contentParams = contentParams

            val layoutParams = AlertLayoutParams()
            // Neither back nor an outside touch closes the dialog, so the user must pick a button
            // and the handler gets an answer.
            layoutParams.cancelable = false
            layoutParams.cancelableTouchOutside = false
            layoutParams.messageGravity = 0
            dialog.layoutParams = layoutParams
            // Captures handler and error from this call, so each dialog answers the request that
            // opened it.
            dialog.subscriber = object : DialogSubscriber<Any>() {
                override fun onCallback(entity: DialogCallbackEntity) {
                    if (PatchProxy.proxy(arrayOf<Any?>(entity), this,
                                    changeQuickRedirect, false, 4745,
                                    arrayOf<Class<*>>(DialogCallbackEntity::class.java),
                                    Void.TYPE).isSupported) {
                        return
                    }
                    // 1001 stores the key as trusted and proceeds, 1002 stores it as rejected and
                    // cancels, and 1010 opens the details dialog without answering the handler;
                    // any other code leaves the handler pending.
                    when(entity.code) {
                        1001 -> {
                            trustedCertificates.add(certificateKey(error));
                            handler.proceed()
                        }
                        1002 -> {
                            rejectedCertificates.add(certificateKey(error));
                            handler.cancel()
                        }
                        1010 -> {
                            showCertificateDialog(container, error)
                        }
                    }
                }
            }

            // The fragment manager stays null when the container has no host or the host has no
            // activity, and it is passed to show as it is.
            val hostContainer = container.host
            var fragmentManager: FragmentManager? = null
            if (null != hostContainer) {
                val activity = hostContainer.activity
                if (null != activity) {
                    fragmentManager = activity.supportFragmentManager
                }
            }

            dialog.show(fragmentManager)
        } catch (throwable:Throwable) {
            LogUtil.logException("ZZWebViewClientDelegate ZZWebViewClientDelegate.onReceivedSslError Exception",throwable);
        }
    }

    /**
     * Chooses a message from primaryError, which SslError reports as the most severe of its
     * errors, adds a fixed question suffix and colors the whole text.
     */
    fun buildCertificateMessage(error: SslError) : Spanned {
        val result = PatchProxy.proxy(arrayOf<Any?>(error), this,
                changeQuickRedirect, false, 4742,
                arrayOf<Class<*>>(SslError::class.java),
                Spanned::class.java)
        if (result.isSupported) {
            return result.result as Spanned
        }
        // Each known SslError constant has its own text; any other value takes the else text.
        val stringMsg = when(error.primaryError) {
            SslError.SSL_NOTYETVALID -> "\u8be5\u8bc1\u4e66\u6682\u4e0d\u53ef\u7528"
            SslError.SSL_EXPIRED -> "\u8be5\u8bc1\u4e66\u4e0d\u53ef\u7528"
            SslError.SSL_IDMISMATCH -> "\u8bbf\u95ee\u7684\u94fe\u63a5\u4e0e\u8be5\u8bc1\u4e66\u57df\u540d\u4e0d\u4e00\u81f4"
            SslError.SSL_UNTRUSTED -> "\u8be5\u8bc1\u4e66\u7531\u4e0d\u88ab\u4fe1\u4efb\u7684\u6388\u6743\u4e2d\u5fc3\u9881\u53d1"
            SslError.SSL_DATE_INVALID -> "\u8be5\u8bc1\u4e66\u5df2\u8fc7\u671f"
            SslError.SSL_INVALID -> "\u8bc1\u4e66\u9a8c\u8bc1\u51fa\u73b0\u9519\u8bef"
            else -> "\u672a\u77e5\u7684\u8bc1\u4e66\u9519\u8bef"
        }
        val builder = java.lang.StringBuilder().append(stringMsg)
                .append("\u002c \u786e\u5b9a\u7ee7\u7eed\u8bbf\u95ee\u5417\uff1f");

        val spannableTitle = SpannableString(builder.toString())
        // The red color is resolved through ServiceLocator.valueSource at each call, not cached.
        val zzRedColor = ServiceLocator.valueSource.resolveColor(AnimColors.zzRedColorForZZ)
        val spanTitle = ForegroundColorSpan(zzRedColor)
        // The span runs from 0 to the full builder length, so every character, suffix included, is
        // red.
        spannableTitle.setSpan(spanTitle, 0, builder.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableTitle
    }

    /**
     * Certificate issued to: 颁发给：
     * Issued by: 颁发者：
     * Valid period: 有效期：
     * Url: 访问的链接
     */
    private fun showCertificateDialog(container: WebContainerLayout, error:SslError) : Unit {
        // Returns at once when the patch handles the whole dialog; a second PatchProxy call below
        // can supply only the details text.
        if (PatchProxy.proxy(arrayOf<Any?>(container, error), this,
                        changeQuickRedirect, false, 4741,
                        arrayOf<Class<*>>(WebContainerLayout::class.java, SslError::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        val detailsResult = PatchProxy.proxy(arrayOf<Any?>(error), this,
                changeQuickRedirect, false, 4740,
                arrayOf<Class<*>>(SslError::class.java),
                Spanned::class.java)
        val detailsSpanned: Spanned
        if (detailsResult.isSupported) {
            detailsSpanned = detailsResult.result as Spanned
        } else {
            /**
             * Certificate issued to: 颁发给：
             * Certificate issued by: 颁发者：
             * Certificate valid from: 有效期：
             * Url length max 50.
             */
            val sdf = java.text.SimpleDateFormat("yyyy/MM/dd")
            // Builds one line each for subject, issuer and validity, each ending in a newline,
            // with both validity dates in yyyy/MM/dd form.
            val certificate = error.certificate
            val issuedTo = "\u9881\u53d1\u7ed9\uff1a" + certificate.issuedTo.cName + '\n'
            val issuedBy = "\u9881\u53d1\u8005\uff1a" + certificate.issuedBy.cName + '\n'
            val validity = "\u6709\u6548\u671f\uff1a" + sdf.format(certificate.getValidNotBeforeDate()) +
                    '\u81f3' + sdf.format(certificate.getValidNotAfterDate()) + '\n'
            var urlString = error.getUrl()
            // Caps the URL at 50 characters plus an ellipsis, so a 60-character URL shows its
            // first 50 characters followed by "...", 53 in all.
            if (urlString.length > 50) {
                urlString = urlString.substring(0, 50) + "..."
            }
            // The URL line comes last and has no trailing newline.
            val details = issuedTo + issuedBy + validity + ("\u8bbf\u95ee\u7684\u94fe\u63a5\uff1a" + urlString)

            val spannableTitle = SpannableString(details)
            val zzBlackColor = ServiceLocator.valueSource.resolveColor(AnimColors.zzBlackColorForText)
            val spanTitle = ForegroundColorSpan(zzBlackColor)
            // Unlike buildCertificateMessage, this text uses the black text color over its whole
            // length.
            spannableTitle.setSpan(spanTitle, 0, spannableTitle.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            detailsSpanned = spannableTitle
        }

        val dialog = app.dialog.builder.DialogBuilder.create()
        dialog.tag = "titleContentTopAndBottomTwoBtnTypeLeft"
        val contentParams = AlertContentParams<Any>()
        contentParams.title = "\u5b89\u5168\u8bc1\u4e66"
        contentParams.contentSpanned = detailsSpanned
        contentParams.buttons = arrayOf("\u786e\u5b9a")
        dialog.contentParams = contentParams

        val layoutParams = AlertLayoutParams()
        layoutParams.cancelable = false
        layoutParams.cancelableTouchOutside = false
        layoutParams.messageGravity = 0
        dialog.layoutParams = layoutParams
        // The details dialog only informs; its single button is ignored, and the original
        // certificate dialog still decides the request.
        dialog.subscriber = SilentDialogCallback()

        val hostContainer = container.host
        var fragmentManager: FragmentManager? = null
        if (null != hostContainer) {
            val activity = hostContainer.activity
            if (null != activity) {
                fragmentManager = activity.supportFragmentManager
            }
        }

        dialog.show(fragmentManager)
    }

    /**
     * Serializes the certificate with SslCertificate.saveState and joins the bundle entries as
     * key=value in sorted key order, so equal certificates give equal strings whatever the
     * bundle's iteration order.
     */
    private fun certificateKey(error: SslError): String {
        val state = SslCertificate.saveState(error.certificate)
        return state.keySet().sorted().joinToString("|") { key ->
            val value = state.get(key)
            // Byte arrays are Base64 encoded without line breaks, because ByteArray.toString gives
            // an identity string and two equal certificates would never match; for example a
            // bundle with keys b and a yields "a=...|b=...".
            key + "=" + if (value is ByteArray) Base64.encodeToString(value, Base64.NO_WRAP) else value.toString()
        }
    }

    /**
     * Unless patched, returns the base class default layer type.
     */
    override fun getLayerType(webView: WebView?) : Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(webView), this,
                changeQuickRedirect, false, 4743,
                arrayOf<Class<*>>(WebView::class.java),
                Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return app.webview.callback.WebViewClientDelegate.defaultLayerType()
    }

    /**
     * Only adds the patch guard before the base class behavior.
     */
    override fun onPageStarted(container: WebContainerLayout, url: String?, bitmap: Bitmap?) {
        if (PatchProxy.proxy(arrayOf<Any?>(container,url,bitmap), this, changeQuickRedirect, false, 4733, arrayOf<Class<*>>(WebContainerLayout::class.java, String::class.java, Bitmap::class.java), Void.TYPE).isSupported) {
            return;
        }
        super.onPageStarted(container, url, bitmap)
    }
    /**
     * When not patched, the body does nothing after the guard and does not call the base class.
     */
    override fun onPageFinished(container: WebContainerLayout, url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(container,url), this, changeQuickRedirect, false, 4734, arrayOf<Class<*>>(WebContainerLayout::class.java, String::class.java), Void.TYPE).isSupported) {
            return;
        }
    }

    /**
     * Hands the request to the offline package interceptor; a null result lets the WebView load
     * the resource itself.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(origin: WebContainerLayout, origin2: WebResourceRequest?): WebResourceResponse? {
        val result = PatchProxy.proxy(arrayOf<Any?>(origin, origin2), this,
                changeQuickRedirect, false, 4738,
                arrayOf<Class<*>>(WebContainerLayout::class.java, WebResourceRequest::class.java),
                WebResourceResponse::class.java)
        if (result.isSupported) {
            return result.result as WebResourceResponse?
        }
        try {
            val interceptor: WebInterceptor = OfflinePackageManager.getPackageUpdater().enabled
            // The enabled interceptor is cast to OfflineResourceInterceptor; a failed cast or any
            // thrown error is logged and ends in null.
            return (interceptor as OfflineResourceInterceptor).interceptRequest(origin.webView, origin2)
        } catch (onError:Throwable) {
            LogUtil.logException("ZZWebViewClientDelegate ZZWebViewClientDelegate.shouldInterceptRequest Exception",onError);
        }
        return null;
    }

    /**
     * Same path as shouldInterceptRequest for callers that supply only a URL string, using
     * interceptUrl.
     */
    override fun shouldInterceptUrlRequest(origin: WebContainerLayout, origin2: String?): WebResourceResponse? {
        val result = PatchProxy.proxy(arrayOf<Any?>(origin, origin2), this, changeQuickRedirect, false, 4739, arrayOf<Class<*>>(WebContainerLayout::class.java, String::class.java), WebResourceResponse::class.java)
        if (result.isSupported) {
            return result.result as WebResourceResponse?
        }

        try {
            val interceptor: WebInterceptor = OfflinePackageManager.getPackageUpdater().enabled
            return (interceptor as OfflineResourceInterceptor).interceptUrl(origin.webView, origin2)
        } catch (onError:Throwable) {
            LogUtil.logException("ZZWebViewClientDelegate ZZWebViewClientDelegate.shouldInterceptRequest2 Exception",onError);
        }
        return null;
    }

    /**
     * Reduces the request to its URL string and reuses shouldOverrideUrl; a null request returns
     * false, so the WebView loads it as usual.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideRequest(container: WebContainerLayout, request: WebResourceRequest?) : Boolean{
        val result = PatchProxy.proxy(arrayOf<Any?>(container, request), this, changeQuickRedirect, false, 4732, arrayOf<Class<*>>(WebContainerLayout::class.java, WebResourceRequest::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return if (request == null) false else shouldOverrideUrl(container, request.url.toString())
    }

    /**
     * Returning true means the WebView does not load the URL itself: the method either drops it or
     * loads it through the container, and returns false only on the second of each pair of tenpay
     * calls.
     */
    override fun shouldOverrideUrl(container: WebContainerLayout, urlString: String?) : Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(container, urlString), this, changeQuickRedirect, false, 4731, arrayOf<Class<*>>(WebContainerLayout::class.java, String::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }

        // Null and empty URLs are consumed and nothing is loaded.
        if (urlString == null) return true;

        try {
            val hostContainer = container.host
            val activity = hostContainer?.activity
            val fragment = hostContainer?.fragment

            if (urlString.length == 0) {
                return true;
            }
            // URLs on this host, over http or https, are consumed without loading.
            if (urlString.startsWith("http://wpd.b.qq.com") || urlString.startsWith("https://wpd.b.qq.com"))
                return true;
            // Cookies are synced before the tenpay branch, so both the script redirect and the
            // normal load carry them.
            CookieSyncer.getInstance().syncCookies(container.context, urlString, Uri.parse(urlString));

            // On Android 4.4.4, tenpay links are opened through a script redirect, alternating with normal loading
            if ("4.4.4" == Build.VERSION.RELEASE && urlString.startsWith("https://wx.tenpay.com/")) {
                // The flag alternates: the first matching call writes a script page that sets
                // window.location.href to the URL and returns true; the next matching call resets
                // the flag and returns false, so the WebView loads the URL itself; the call after
                // that starts the cycle again.
                if (tenpayRedirectPending) {
                    // Escape the url so that it cannot leave the script string
                    val escapedUrl = urlString.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\u003c")
                    // The script page gets the current page URL as its base URL and no history
                    // URL.
                    NBSWebLoadInstrument.loadDataWithBaseURL(container, container.url,
                            "<script>window.location.href=\"" + escapedUrl + "\";</script>",
                            "text/html", "utf-8", null)
                    tenpayRedirectPending = false;
                    return true;
                } else {
                    tenpayRedirectPending = true;
                    return false;
                }
            }

            // Every other URL is loaded by the container with the current page as Referer, and
            // true keeps the WebView from loading it a second time.
            val extraHeader = HashMap<String, String>()
            extraHeader.put("Referer", container.url);
            container.loadUrlWithHeaders(urlString, extraHeader);

            return true;
        } catch (e:Throwable) {
            LogUtil.logException("ZZWebViewClientDelegate ZZWebViewClientDelegate.shouldOverrideUrlLoading Exception",e);
        }
        return true;
    }

    /**
     * Stays null until something assigns it; each PatchProxy call in this class reads it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
