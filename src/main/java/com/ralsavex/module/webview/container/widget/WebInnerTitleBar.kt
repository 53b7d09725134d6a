/*
 * A title bar laid over web content that forwards taps on its back and close icons to two listener
 * sets, and lets callers move, show, hide and reset its button rows. Construction inflates the
 * layout into this view and points both icons at this view's onClick, which runs every listener in
 * backListeners or closeListeners. Every method except the three reset methods first calls
 * PatchProxy and returns before its own body when the result is supported. Only the two row
 * buttons are cached; every other child is looked up by id on each call.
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
class WebInnerTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
), View.OnClickListener {
    /**
     * Looked up once in init from the older button row, so it always refers to a view inside this
     * bar's own inflated layout.
     */
    val leftButton: ImageView
    /**
     * Text button of the older row; setRightButton only changes its text, and resetRightButton
     * hides it and clears its text and listener.
     */
    val rightButton: TextView

    /**
     * Pushes the back button group and both button rows down by marginTop pixels; left, right and
     * bottom margins are forced to 0, replacing whatever the layout gave them.
     */
    fun setMarginTop(marginTop: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(marginTop),
                this,
                changeQuickRedirect,
                false,
                8837,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return

        val backBtnLayout: LinearLayout =
            findViewById(ToolbarIds.inner_titlebar_back_layout)
        // The cast requires the child's layout params to be MarginLayoutParams; any other type
        // throws ClassCastException.
        val backBtnLp = backBtnLayout.layoutParams as MarginLayoutParams
        backBtnLp.setMargins(0, marginTop, 0, 0)
        // Assigning the params back requests a new layout pass, which is what makes the changed
        // margin take effect.
        backBtnLayout.layoutParams = backBtnLp

        //button container
        val btnContainer: LinearLayout =
            findViewById(ToolbarIds.inner_titlebar_button_container)
        val btnContainerLp = btnContainer.layoutParams as MarginLayoutParams
        btnContainerLp.setMargins(0, marginTop, 0, 0)
        btnContainer.layoutParams = btnContainerLp


        //button container 2
        val btnContainerOld: LinearLayout =
            findViewById(ToolbarIds.inner_titlebar_btn_row_old)
        val btnContainerOldLp = btnContainerOld.layoutParams as MarginLayoutParams
        btnContainerOldLp.setMargins(0, marginTop, 0, 0)
        btnContainerOld.layoutParams = btnContainerOldLp

    }

    /**
     * Showing restores the back group, back icon and both rows but leaves the close icon alone,
     * while hiding also hides the close icon. So after setVisible(false) then setVisible(true),
     * the close icon stays gone until setCloseBtnVisible(true) is called.
     */
    fun setVisible(visible: Boolean) {
        // The flag goes to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(
                arrayOf<Any>((if (visible) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                8836,
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        if (visible) {
            visibility = VISIBLE
            findViewById<LinearLayout>(ToolbarIds.inner_titlebar_back_layout).visibility =
                    VISIBLE
            findViewById<ImageView>(ToolbarIds.inner_titlebar_back_btn).visibility = VISIBLE
            findViewById<LinearLayout>(ToolbarIds.inner_titlebar_btn_row_old).visibility =
                    VISIBLE
            findViewById<LinearLayout>(ToolbarIds.inner_titlebar_button_container).visibility =
                    VISIBLE
        } else {
            visibility = GONE
            findViewById<LinearLayout>(ToolbarIds.inner_titlebar_back_layout).visibility =
                    GONE
            findViewById<ImageView>(ToolbarIds.inner_titlebar_back_btn).visibility = GONE
            findViewById<ImageView>(ToolbarIds.inner_titlebar_close_btn).visibility = GONE
            findViewById<LinearLayout>(ToolbarIds.inner_titlebar_btn_row_old).visibility = GONE
            findViewById<LinearLayout>(ToolbarIds.inner_titlebar_button_container).visibility =
                    GONE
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
                8844,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // The click is reported for tracking before any listener runs.
        AutoTrackClick.autoTrackOnClick(v)
        // A null view gives a null id, which matches neither branch, so no listener runs.
        val id = v?.id
        if (id == ToolbarIds.inner_titlebar_back_btn) {
            // Listeners are kept in a HashSet, so they run in no fixed order and the same listener
            // added twice runs once.
            for (backListener in backListeners) {
                backListener.onClick(v)
            }
        } else if (id == ToolbarIds.inner_titlebar_close_btn) {
            // Same dispatch as for back, but over closeListeners.
            for (backListener in closeListeners) {
                backListener.onClick(v)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * get button container childs count
     */
    val buttonContainerChildCount: Int
        get() {
            // When PatchProxy supplies a result, that Int is returned instead of the real count.
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8853,
                arrayOf<Class<*>>(),
                Int::class.javaPrimitiveType
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // Counts the views currently in the button container; after resetMoreButton this is 0.
            return (findViewById<View>(ToolbarIds.inner_titlebar_button_container) as LinearLayout).childCount
        }

    /**
     * Public mutable sets; callers register or remove listeners by changing them directly, since
     * the class has no add or remove methods.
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
                8838,
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        findViewById<ImageView>(ToolbarIds.inner_titlebar_close_btn).visibility =
                if (visible) VISIBLE else GONE
    }

    fun setRightButton(text: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(text),
                this,
                changeQuickRedirect,
                false,
                8847,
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
        findViewById<LinearLayout>(ToolbarIds.inner_titlebar_button_container).removeAllViews()
    }

    /**
     * Inflating with this as root attaches the layout's views as children of this bar, which must
     * happen before any findViewById below. Property initializers declared above this block, such
     * as the listener sets, already exist when it runs.
     */
    init {
        LayoutInflater.from(context)
            .inflate(WebContainerLayouts.webcontainer_layout_inner_titlebar, this)
        leftButton = findViewById(ToolbarIds.inner_titlebar_btn_row_old_left_btn)
        rightButton = findViewById(ToolbarIds.inner_titlebar_btn_row_old_right_btn)
        val backBtn = findViewById<ImageView>(ToolbarIds.inner_titlebar_back_btn)
        val closeBtn = findViewById<ImageView>(ToolbarIds.inner_titlebar_close_btn)
        backBtn.setOnClickListener(this)
        closeBtn.setOnClickListener(this)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
