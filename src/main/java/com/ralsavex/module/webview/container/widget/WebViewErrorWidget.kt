/*
 * A dimmed overlay that shows a load error with a message, a close control and a reload control,
 * and can count down on the reload control before clicking it by itself. The view starts hidden
 * and inflates its content only on the first show, so a message set earlier is held in
 * errorMessage and copied into the text view then. showAutoReload runs the countdown as a
 * coroutine in the caller's scope and keeps its Job, which dismiss and onDetachedFromWindow
 * cancel. Every method except the two countdown methods first calls PatchProxy and returns early
 * when the result is supported.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import app.web.container.callback.ErrorWidgetCloseClickListener
import app.web.container.callback.ErrorWidgetRetryClickListener
import app.module.web.container.resource.generated.ToolbarIds
import app.module.web.container.resource.generated.WebContainerLayouts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException

/**
 * 错误提示widget
 */
@NBSInstrumented
class WebViewErrorWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    /**
     * Null until the first show inflates the layout; show checks it for null so that inflation
     * runs only once.
     */
    private var messageView: TextView? = null
    private var reloadView: TextView? = null

    /** 刷新、关闭的回调 */
    interface ErrorCallback {
        /** 点击刷新 */
        fun onReload()

        /** 点击关闭 */
        fun onClose()
    }

    /**
     * The private setter leaves setCallback as the only way to assign it from outside the class.
     */
    var callback: ErrorCallback? = null
        private set
    /**
     * Keeps the last message so it can be applied when the layout is inflated later by show.
     */
    var errorMessage: String? = null
        private set
    /**
     * Holds the latest countdown started by showAutoReload; each call replaces it.
     */
    var countdownDismissJob: Job? = null

    init {
        // Alpha 125 of 255 is about 49% opaque black, dimming the page behind the overlay.
        setBackgroundColor(Color.argb(125, 0, 0, 0))
        // Starts hidden; only show makes it visible.
        visibility = View.GONE
    }

    public override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8888,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        super.onDetachedFromWindow()
        // Cancelling here stops a running countdown from changing or clicking the reload view
        // after the widget leaves the window.
        countdownDismissJob?.cancel()
    }

    fun setCallback(callback: ErrorCallback) {
        if (PatchProxy.proxy(
                arrayOf<Any>(callback),
                this,
                changeQuickRedirect,
                false,
                8884,
                arrayOf<Class<*>>(ErrorCallback::class.java),
                Void.TYPE
            ).isSupported
        ) return
        this.callback = callback
    }

    fun setErrorMessage(message: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(message),
                this,
                changeQuickRedirect,
                false,
                8883,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Before the first show messageView is null, so the text is only stored and applied at
        // inflation; afterwards the view is updated at once.
        errorMessage = message
        messageView?.text = message
    }

    fun show() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8885,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        // A second PatchProxy check guards the inflation step alone; if it is handled there,
        // inflation is skipped, messageView stays null and the check repeats on the next show.
        if (messageView == null && !PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8882,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            LayoutInflater.from(context)
                .inflate(WebContainerLayouts.webcontainer_error_widget, this, true)
            // Applies any message stored by an earlier setErrorMessage, since the text view did
            // not exist until now.
            messageView = findViewById<TextView?>(ToolbarIds.error_message)?.apply {
                errorMessage?.let {
                    text = it
                }
            }
            // The close listener is built with this widget.
            findViewById<View>(ToolbarIds.error_close).setOnClickListener(
                ErrorWidgetCloseClickListener(
                    this
                )
            )
            // The retry listener is built with this widget; the countdown clicks this same view,
            // so an auto reload runs the same listener as a tap.
            reloadView = findViewById<TextView?>(ToolbarIds.error_reload)?.apply {
                setOnClickListener(
                    ErrorWidgetRetryClickListener(
                        this@WebViewErrorWidget
                    )
                )
            }
        }
        visibility = View.VISIBLE
    }

    fun dismiss() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8887,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        visibility = View.GONE
        // Cancelling the countdown means a pending automatic reload click never fires once the
        // widget is dismissed.
        countdownDismissJob?.cancel()
    }

    /** 显示自动重试倒计时， 同时启动“自动重试” */
    fun showAutoReload(scope: CoroutineScope, countDownTime: Int) {
        // The job lives in the caller's scope, so cancelling that scope also stops the countdown.
        countdownDismissJob = scope.launch {
            autoReloadCountdown(countDownTime)
        }
    }

    /** Counts [countDownTime] seconds down on the reload button, then clicks it. */
    suspend fun autoReloadCountdown(countDownTime: Int) {
        run {
            // Example with countDownTime 3: the label shows "(3)", "(2)" and "(1)" one second
            // apart, then the original text returns and the reload view is clicked, about 3
            // seconds after the start. A negative value skips the loop, so nothing happens.
            var time = countDownTime
            // The original label is captured once, so each tick rebuilds "label(n)" from it
            // instead of adding suffixes to the last one.
            val text = reloadView?.text ?: ""
            try {
                while (time >= 0) {
                    if (time == 0) {
                        reloadView?.text = text
                        // performClick runs the reload view's click listener just as a tap would.
                        reloadView?.performClick()
                    } else {
                        reloadView?.text = "$text($time)"
                        // Cancellation surfaces here while waiting, and the handler below puts the
                        // label back.
                        delay(1000)
                    }
                    time--
                }
            } catch (e: CancellationException) {
                // Restores the plain label so a cancelled countdown leaves no number on the reload
                // view.
                reloadView?.text = text
            }
        }
    }

    /**
     * A single static slot shared by all instances and passed to every PatchProxy call in this
     * class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
