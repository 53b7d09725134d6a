/*
 * Hosts dialog-like content over a full-size tinted mask and slides or fades it in and out. The
 * content container's size, constraints and rounded corners come from a ShadowStyle. createStyle
 * turns dialogStyle into corners, layout params and mask colour each time the style is set. Every
 * animator frame writes one progress value to the mask alpha and to the container's offset or
 * alpha. hide() runs that progress back to 0, and DismissAnimatorListener then marks the layout
 * gone. visibilityState (17 showing, 18 visible, 19 hiding, 20 gone) is shared with both listener
 * classes and gates mask taps and repeated hides. While attached to an Activity, a keyboard layout
 * listener is registered; it is removed on detach.
 */
package com.ralsavex.module.dialog_style_layout

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout

import app.dialog.keyboard.KeyboardLayoutAdjuster
import app.dialog.keyboard.layout.R
import app.dialog.keyboard.RoundFrameLayout
import app.dialog.keyboard.ShadowStyle

class DialogStyleLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attr, defStyleAttr) {

    /**
     * onShown comes from ShowAnimatorListener, onHiding from hide when it interrupts state 17, and
     * onDismiss when hiding finishes or when hide is called while already gone.
     */
    interface Callback {
        fun onShown()
        fun onHiding()
        fun onDismiss()
    }

    /**
     * Added last in init so it draws above the mask, and made clickable so taps on the content do
     * not reach this layout's hide listener.
     */
    internal val container = RoundFrameLayout(context = context)
    /**
     * Full-size mask whose alpha follows progress and whose colour comes from style.shadowColor.
     */
    private val backgroundView = View(context)
    /**
     * Handed to KeyboardUtil.attach in onAttachedToWindow; added first, so it sits beneath the
     * mask and the container.
     */
    private val panelLayout = KPSwitchFSPanelFrameLayout(context)

    var callback: Callback? = null

    /**
     * Only one animator is tracked: hide cancels it before replacing it, and both listeners null
     * it when an animation ends.
     */
    internal var currentAnimator: Animator? = null

    @get:IdRes
    @set:IdRes
    var contentContainerId: Int
        get() = container.id
        set(id) {
            container.id = id
        }

    /**
     * 对话框样式。
     */
    var dialogStyle = ShadowStyle()
        set(value) {
            field = value
            // 20: gone
            if (visibilityState == 20) {
                // While gone the style is applied at once, so corners, layout params and mask
                // colour are ready before the layout is shown.
                createStyle()
                return
            }
            // Also applied at once in other states; a running animator reads the new elevation and
            // ratios from dialogStyle on its next frame.
            createStyle()
        }

    // 17: showing, 18: visible, 19: hiding, 20: gone
    var visibilityState = 20
        /**
         * Internal so ShowAnimatorListener and DismissAnimatorListener can move the state to 18
         * and 20.
         */
        internal set

    /**
     * 点击背景蒙层是否隐藏自己。
     */
    var outsideTouchable = true

    /**
     * Last animated value; 0 means fully hidden. hide starts its animator from here, so an
     * interrupted animation reverses from where it stopped, e.g. from 0.6 down to 0.
     */
    private var progress = 0F

    /**
     * Built once and shared by every animator this layout starts.
     */
    private val animatorUpdateCallback: ValueAnimator.AnimatorUpdateListener by lazy {
        ValueAnimator.AnimatorUpdateListener {
            progress = it.animatedValue as Float
            // The mask alpha tracks progress on every frame, including the tiny values that are
            // filtered out below.
            backgroundView.alpha = progress

            val currentProgress = this.progress
            fun vFilter() = currentProgress < 0.01F

            // Below 0.01 the container is neither made visible nor moved, so it only appears once
            // progress passes that threshold.
            if (vFilter()) {
                return@AnimatorUpdateListener
            }

            fun vPrepare() {
                if (container.visibility != View.VISIBLE) {
                    container.visibility = View.VISIBLE
                }
            }
            vPrepare()

            fun setProgress() {
                // The value of dialogStyle.elevation picks the motion. 33 to 36 slide the
                // container along one axis by its percent share of this layout's size, 37 fades
                // it, and any other value leaves it in place.
                when (dialogStyle.elevation) {
                    33 -> {
                        @Suppress("LocalVariableName")
                        val matchConstraintPercentWidth_START =
                            (container.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth
                        // At progress 0 the container sits a full percent-width to the left. For
                        // example, progress 0.5 with percent 0.8 and width 1000 gives translationX
                        // -400, and progress 1 gives 0.
                        container.translationX = (currentProgress - 1F) * matchConstraintPercentWidth_START * width
                    }
                    34 -> {
                        @Suppress("LocalVariableName")
                        val matchConstraintPercentWidth_END =
                            (container.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth
                        // Mirror of 33 with a positive offset, so the container comes in from the
                        // right.
                        container.translationX = (1F - currentProgress) * matchConstraintPercentWidth_END * width
                    }
                    35 -> {
                        @Suppress("LocalVariableName")
                        val matchConstraintPercentHeight_TOP =
                            (container.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight
                        // Same formula on the Y axis using the percent height, so the container
                        // comes in from above.
                        container.translationY = (currentProgress - 1F) * matchConstraintPercentHeight_TOP * height
                    }
                    36 -> {
                        @Suppress("LocalVariableName")
                        val matchConstraintPercentHeight_BOTTOM =
                            (container.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight
                        // Comes in from below: progress 0.25 with percent 0.5 and height 800 gives
                        // 0.75 × 0.5 × 800 = 300.
                        container.translationY = (1F - currentProgress) * matchConstraintPercentHeight_BOTTOM * height
                    }
                    37 -> {
                        container.alpha = currentProgress
                    }
                }
            }
            setProgress()
        }
    }

    /**
     * Listener instances are created lazily, once per layout, and reused for each animator.
     */
    private val showAnimatorListener: ShowAnimatorListener by lazy { ShowAnimatorListener(this) }
    private val dismissAnimatorListener: DismissAnimatorListener by lazy { DismissAnimatorListener(this) }

    init {
        init(attrs = attr, defStyleAttr = defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        fun vPrepare() {
            var contentContainerId: Int? = null
            if (attrs != null) {
                // Only content_container_id is read; if that attribute holds no resource, the
                // default container id is used.
                val a = context.obtainStyledAttributes(attrs, R.styleable.DialogStyleLayout, defStyleAttr, 0)
                for (i in 0 until a.indexCount) {
                    val attrId = a.getIndex(i)
                    if (attrId == R.styleable.DialogStyleLayout_content_container_id) {
                        contentContainerId = a.getResourceId(attrId, R.id.dialog_style_layout_content_container)
                    }
                }
                a.recycle()
            }
            this.contentContainerId = contentContainerId ?: R.id.dialog_style_layout_content_container
        }
        vPrepare()

        // Starts hidden, matching the initial visibilityState of 20.
        visibility = View.GONE

        // Only taps on the mask area reach this listener, because the container is clickable; taps
        // while showing or hiding are ignored.
        setOnClickListener {
            if (outsideTouchable && visibilityState == 18) {
                hide()
            }
        }

        // Child order sets drawing order: panel first, then mask, then container on top.
        addView(panelLayout)
        addView(backgroundView, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        container.isClickable = true

        // Stays gone until the first animation frame above 0.01 makes it visible.
        container.visibility = View.GONE
        addView(container)
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it finds an Activity; returns null
     * otherwise, which turns off keyboard handling.
     */
    private val activity: Activity?
        get() {
            var current: Context = context
            while (current is ContextWrapper) {
                if (current is Activity) {
                    return current
                }
                current = current.baseContext
            }
            return null
        }

    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Does nothing when no listener was ever attached; otherwise unregisters it from the activity
     * content view's tree observer.
     */
    fun removeKeyboardListener(activity: Activity) {
        fun vPrepare() {
            val listener = keyboardListener ?: return
            activity.findViewById<ViewGroup>(android.R.id.content).viewTreeObserver
                .removeOnGlobalLayoutListener(listener)
        }
        vPrepare()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        fun vPrepare(): Activity? {
            return activity ?: return null
        }
        // Without an Activity, no keyboard listener is attached.
        val actTmp = vPrepare() ?: return

        fun vPrepareKeyboard() {
            // Removing first stops a re-attach from leaving a second global layout listener
            // registered.
            removeKeyboardListener(actTmp)
            // The returned listener is stored so removeKeyboardListener can take it off the
            // content view later.
            keyboardListener = KeyboardUtil.attach(actTmp, panelLayout, KeyboardLayoutAdjuster(this))
        }
        vPrepareKeyboard()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        fun vPrepare(): Activity? {
            return activity ?: return null
        }
        val actTmp = vPrepare() ?: return

        fun vRemove() {
            // Mirrors onAttachedToWindow so the listener does not outlive the window attachment.
            removeKeyboardListener(actTmp)
        }
        vRemove()
    }

    fun setContentView(contentView: View) {
        // Each call adds another full-size child to the container; earlier views are not removed.
        container.addView(contentView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Steps run in order. A call while already hiding is ignored, and a call while gone only
     * reports onDismiss. Otherwise the state becomes 19 and the old animator is cancelled before
     * the reverse animator starts.
     */
    private fun hide() {
        // main-thread comparison whose result is not used
        Thread.currentThread() == Looper.getMainLooper().thread

        fun vFilter(): Boolean {
            return visibilityState == 19
        }

        if (vFilter()) {
            return
        }

        if (visibilityState == 20) {
            callback?.onDismiss()
            return
        }

        fun vPrepare() {
            // onHiding is sent only when this hide interrupts a show in progress (state 17).
            if (visibilityState == 17) {
                callback?.onHiding()
            }

            visibilityState = 19

            // Cancelled before currentAnimator is replaced, so two animators never drive progress
            // at once.
            hideCurrentAnimation()
        }
        vPrepare()

        // prepare animator
        fun vPrepareAnimator() {
            val animator = ValueAnimator.ofFloat(progress, 0.0F)
            // dialogStyle.drawBorder chooses between a 300 ms animation and a 0 ms one; the 0 ms
            // animator still goes through the update and end listeners.
            animator.duration = if (dialogStyle.drawBorder) {
                300L
            } else {
                0L
            }
            animator.addUpdateListener(animatorUpdateCallback)
            // The dismiss listener finishes the hide by setting GONE and state 20, then calling
            // onDismiss.
            animator.addListener(dismissAnimatorListener)
            currentAnimator = animator
        }
        vPrepareAnimator()

        fun vPlayAnimator() {
            currentAnimator?.start()
        }
        vPlayAnimator()
    }

    /**
     * These record which vertical parent edges createStyle pinned the container to; -1,
     * ConstraintLayout's UNSET value, means not pinned.
     */
    internal var containerTopToTop = -1
    internal var containerBottomToBottom = -1

    /**
     * style.blurRadius serves as the gravity, from 1 to 5, for both the corner step and the layout
     * step.
     */
    private fun createStyle() {
        val style = dialogStyle
        fun vPrepareCorner() {
            val gravity = style.blurRadius
            val radius = style.cornerRadius
            // Each gravity rounds a different set of corners and 5 rounds all four; any other
            // value leaves the corners as they were.
            when (gravity) {
                1 -> {
                    container.setCorners(0, radius, radius, 0)
                }
                2 -> {
                    container.setCorners(0, 0, radius, radius)
                }
                3 -> {
                    container.setCorners(radius, 0, 0, radius)
                }
                4 -> {
                    container.setCorners(radius, radius, 0, 0)
                }
                5 -> {
                    container.setCorners(radius, radius, radius, radius)
                }
            }
        }
        vPrepareCorner()

        fun vPrepareLayout(): ConstraintLayout.LayoutParams {
            // style.offsetX and style.offsetY are used directly as the layout width and height.
            val layoutParams = ConstraintLayout.LayoutParams(style.offsetX, style.offsetY)
            val alignGravity = style.blurRadius
            when (alignGravity) {
                // Pinned to top, bottom and start; the end edge is also pinned only when
                // widthRatio is exactly 1.
                1 -> {
                    layoutParams.startToStart = ConstraintSet.PARENT_ID
                    layoutParams.topToTop = ConstraintSet.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                    layoutParams.matchConstraintPercentWidth = style.widthRatio
                    layoutParams.matchConstraintPercentHeight = 1F
                    if (style.widthRatio == 1F) {
                        layoutParams.endToEnd = ConstraintSet.PARENT_ID
                    }
                }
                // Pinned to top, start and end; the bottom edge is also pinned only when
                // heightRatio is 1.
                2 -> {
                    layoutParams.startToStart = ConstraintSet.PARENT_ID
                    layoutParams.topToTop = ConstraintSet.PARENT_ID
                    layoutParams.endToEnd = ConstraintSet.PARENT_ID
                    layoutParams.matchConstraintPercentWidth = 1F
                    layoutParams.matchConstraintPercentHeight = style.heightRatio
                    if (style.heightRatio == 1F) {
                        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                    }
                }
                // End-side counterpart of gravity 1.
                3 -> {
                    layoutParams.topToTop = ConstraintSet.PARENT_ID
                    layoutParams.endToEnd = ConstraintSet.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                    layoutParams.matchConstraintPercentWidth = style.widthRatio
                    layoutParams.matchConstraintPercentHeight = 1F
                    if (style.widthRatio == 1F) {
                        layoutParams.startToStart = ConstraintSet.PARENT_ID
                    }
                }
                // Bottom counterpart of gravity 2.
                4 -> {
                    layoutParams.startToStart = ConstraintSet.PARENT_ID
                    layoutParams.endToEnd = ConstraintSet.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                    layoutParams.matchConstraintPercentWidth = 1F
                    layoutParams.matchConstraintPercentHeight = style.heightRatio
                    if (style.heightRatio == 1F) {
                        layoutParams.topToTop = ConstraintSet.PARENT_ID
                    }
                }
                // Pinned on all four sides, so the container is centred and sized by both ratios.
                5 -> {
                    layoutParams.startToStart = ConstraintSet.PARENT_ID
                    layoutParams.topToTop = ConstraintSet.PARENT_ID
                    layoutParams.endToEnd = ConstraintSet.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                    layoutParams.matchConstraintPercentWidth = style.widthRatio
                    layoutParams.matchConstraintPercentHeight = style.heightRatio
                }
                else -> {
                    // A blurRadius outside 1 to 5 fails here, after the corner step has already
                    // run.
                    throw IllegalArgumentException("dialogStyle.gravity must be one of (start, end, top, bottom)")
                }
            }
            // Read after the when so they hold the final constraints; e.g. gravity 2 with
            // heightRatio 0.5 records top 0 (PARENT_ID) and bottom -1.
            containerTopToTop = layoutParams.topToTop
            containerBottomToBottom = layoutParams.bottomToBottom
            return layoutParams
        }
        container.layoutParams = vPrepareLayout()

        fun vPrepareColor() {
            // A transparent colour removes the background drawable instead of painting a clear
            // colour.
            if (style.shadowColor == Color.TRANSPARENT) {
                backgroundView.background = null
            } else {
                backgroundView.setBackgroundColor(style.shadowColor)
            }
        }
        vPrepareColor()
    }

    private fun hideCurrentAnimation() {
        fun vPrepare() {
            // isStarted is also true for an animator still waiting out a start delay, which
            // isRunning does not cover.
            if (currentAnimator?.isStarted == true ||
                currentAnimator?.isRunning == true) {
                currentAnimator?.cancel()
            }
        }
        vPrepare()
    }

}
