/*
 * A web page title bar with a title text, back and close icons, an older button row and a
 * container for extra buttons, that forwards icon taps to two listener sets. Init inflates the
 * layout into this view, caches both row buttons and the button container, and points the back and
 * close icons at onClick, which runs every listener in the matching set. Every method except the
 * three reset methods first calls PatchProxy and returns before its own body when the result is
 * supported.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick

import app.module.web.container.resource.generated.ToolbarIds
import app.module.web.container.resource.generated.WebContainerLayouts

@NBSInstrumented
class WebTitleBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(
        context,
        attrs,
        defStyleAttr
), View.OnClickListener {
    @JvmField
    val leftButton: ImageView
    val rightButton: TextView
    /**
     * Cached in init, so the child count and resetMoreButton need no lookup by id.
     */
    private val buttonContainer: LinearLayout

    /**
     * Only this view's own visibility changes; children keep their own states, so a close icon
     * hidden by setCloseBtnVisible stays hidden after showing the bar again.
     */
    fun setVisible(visible: Boolean) {
        if (PatchProxy.proxy(
                        arrayOf<Any>((if (visible) 1 else 0).toByte()),
                        this,
                        changeQuickRedirect,
                        false,
                        8858,
                        arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType),
                        Void.TYPE
                ).isSupported
        ) return
        if (visible) {
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }

    override fun onClick(v: View?) {
        // Each exit from this method calls onClickEventExit to pair with this call, including the
        // early return when PatchProxy handles the click.
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                        arrayOf<Any?>(v),
                        this,
                        changeQuickRedirect,
                        false,
                        8866,
                        arrayOf<Class<*>>(View::class.java),
                        Void.TYPE
                ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // A null view gives a null id, which matches neither branch, so no listener runs.
        val id = v?.id
        if (id == ToolbarIds.titlebar_back_btn) {
            // Listeners are kept in a HashSet, so they run in no fixed order and a listener added
            // twice runs once.
            for (backListener in backListeners) {
                backListener.onClick(v)
            }
        } else if (id == ToolbarIds.titlebar_close_btn) {
            for (backListener in closeListeners) {
                backListener.onClick(v)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * A null title becomes an empty string, so passing null clears the previous title instead of
     * keeping it.
     */
    fun setTitle(title: String?) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(title),
                        this,
                        changeQuickRedirect,
                        false,
                        8859,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                ).isSupported
        ) return
        val textview =
                findViewById<View>(ToolbarIds.titlebar_title) as TextView
        textview.text = title ?: ""
    }

    /**
     * 获取此容器内有几个按钮
     */
    val buttonContainerChildCount: Int
        get() {
            // When PatchProxy supplies a result, that Int is returned instead of the real count.
            val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    8875,
                    arrayOf<Class<*>>(),
                    Int::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // Counts views currently in the cached container; after resetMoreButton this is 0.
            return buttonContainer.childCount
        }

    /**
     * Public mutable sets; callers register or remove listeners by changing them directly.
     */
    val backListeners: MutableSet<OnClickListener> = HashSet()
    val closeListeners: MutableSet<OnClickListener> = HashSet()

    /**
     * GONE rather than INVISIBLE, so a hidden close icon takes no space in the bar.
     */
    fun setCloseBtnVisible(visible: Boolean) {
        if (PatchProxy.proxy(
                        arrayOf<Any>((if (visible) 1 else 0).toByte()),
                        this,
                        changeQuickRedirect,
                        false,
                        8860,
                        arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType),
                        Void.TYPE
                ).isSupported
        ) return
        findViewById<ImageView>(ToolbarIds.titlebar_close_btn).visibility =
                if (visible) VISIBLE else GONE
    }

    fun setRightButton(text: String) {
        if (PatchProxy.proxy(
                        arrayOf<Any>(text),
                        this,
                        changeQuickRedirect,
                        false,
                        8869,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                ).isSupported
        ) return
        // Visibility is not touched, so after resetRightButton the button stays hidden even when
        // new text is set.
        rightButton.text = text
    }

    /** Hides the left image button and drops its image and click listener. */
    fun resetLeftButton() {
        leftButton.visibility = GONE
        leftButton.setImageDrawable(null)
        leftButton.setOnClickListener(null)
    }

    /** Hides the right text button and drops its text and click listener. */
    fun resetRightButton() {
        rightButton.visibility = GONE
        rightButton.text = ""
        rightButton.setOnClickListener(null)
    }

    /** Removes the buttons the page added to the button container. */
    fun resetMoreButton() {
        buttonContainer.removeAllViews()
    }

    init {
        // Inflating with this as root makes the layout's views children of this bar, which must
        // happen before the lookups below.
        LayoutInflater.from(context).inflate(WebContainerLayouts.webcontainer_layout_titlebar, this)
        val defaultButtonContainer =
                findViewById<LinearLayout>(ToolbarIds.titlebar_btn_row_old)
        leftButton =
                findViewById(ToolbarIds.titlebar_btn_row_old_left_btn)
        rightButton =
                findViewById(ToolbarIds.titlebar_btn_row_old_right_btn)
        buttonContainer =
                findViewById(ToolbarIds.titlebar_button_container)
        val backBtn = findViewById<ImageView>(ToolbarIds.titlebar_back_btn)
        val closeBtn = findViewById<ImageView>(ToolbarIds.titlebar_close_btn)
        backBtn.setOnClickListener(this)
        closeBtn.setOnClickListener(this)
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
