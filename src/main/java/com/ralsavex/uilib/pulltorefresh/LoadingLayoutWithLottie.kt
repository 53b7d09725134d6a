/*
 * Pull-to-refresh header that shows a Lottie animation instead of a static icon. initViews
 * inflates the layout, finds the Lottie view and the inner frame, pins that frame to the edge the
 * header is pulled from, and then calls reset(). While the user pulls, onPull maps the pull ratio
 * to one fixed frame. onRefreshing starts playback with a frame listener, and onRelease and
 * onReset cancel it. Most overrides first ask PatchProxy and return early when it reports the call
 * as supported.
 */
package com.ralsavex.uilib.pulltorefresh

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import com.ralsavex.uilib.R
import com.ralsavex.uilib.lottie.LottieFrameListener
import com.ralsavex.uilib.lottie.LottieHelper

import kotlin.math.roundToInt

/**
 * The view-constructor lint check is suppressed because the only constructor takes the pull mode,
 * orientation and styled attributes instead of the standard view constructor arguments.
 */
@SuppressLint("ViewConstructor")
class LoadingLayoutWithLottie(context: Context,
                              mode: PullToRefreshBase.Mode,
                              scrollDirection: PullToRefreshBase.Orientation,
                              attrs: TypedArray) : LoadingLayout(context, mode, scrollDirection, attrs) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The last frame onPull reaches at full pull; onRefreshing also passes it to the frame
     * listener and to the LottieHelper checks.
     */
    val pullMaxFrame = 30 // 下拉到底状态的动画截止帧

    /**
     * The pull ratio below which onPull stays on frame 0; with 0.5, the first half of the pull
     * shows no motion.
     */
    val startAnimScale = 0.5 // 下拉多少比例开始第一帧动画

    /**
     * Assigned in initViews; onPull, onRefreshing, onRelease and onReset all read it, so none of
     * them may run before it is set.
     */
    private lateinit var lottieView: LottieAnimationView

    override fun initViews(context: Context,
                            mode: PullToRefreshBase.Mode?,
                            scrollDirection: PullToRefreshBase.Orientation,
                            attrs: TypedArray) {
        if (PatchProxy.proxy(arrayOf(context, mode, scrollDirection, attrs), this, changeQuickRedirect, false, 12335, arrayOf(Context::class.java, PullToRefreshBase.Mode::class.java, PullToRefreshBase.Orientation::class.java, TypedArray::class.java), Void.TYPE).isSupported) {
            return
        }

        this.mode = mode
        this.scrollDirection = scrollDirection

        LayoutInflater.from(context).inflate(R.layout.uilib_pull_to_refresh_header_with_lottie, this)

        lottieView = findViewById(R.id.ptr_lottie_view)

        innerLayout = findViewById<FrameLayout>(R.id.fl_inner).also {
            val lp = it.layoutParams as FrameLayout.LayoutParams
            // Any mode other than PULL_FROM_START, including null, anchors the inner frame to the
            // bottom edge, or to the right edge when horizontal.
            lp.gravity = when (mode) {
                 PullToRefreshBase.Mode.PULL_FROM_START-> if (scrollDirection == PullToRefreshBase.Orientation.VERTICAL) Gravity.TOP else Gravity.LEFT
                else-> if (scrollDirection == PullToRefreshBase.Orientation.VERTICAL) Gravity.BOTTOM else Gravity.RIGHT
            }
        }

        setLoadingDrawable(resources.getDrawable(defaultDrawableResId))

        // 初始化状态下也需要调用一遍
        reset()
    }

    override fun getDefaultDrawableResId(): Int {
        return R.drawable.ic_user_default
    }

    override fun onPull(scaleOfLayout: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(scaleOfLayout), this, changeQuickRedirect, false, 12336, arrayOf<Class<*>>(Float::class.java), Void.TYPE).isSupported) {
            return
        }
        // A patch can supply the frame directly; otherwise the ratio is clamped and mapped below.
        val frameResult = PatchProxy.proxy(arrayOf<Any>(scaleOfLayout), this, changeQuickRedirect, false, 12337, arrayOf<Class<*>>(Float::class.java), Int::class.java)
        val frame = if (frameResult.isSupported) {
            frameResult.result as Int
        } else {
            if (scaleOfLayout < startAnimScale) {
                0
            } else {
                // With the defaults, frameIntervalTime = 30 / 0.5 = 60, so frame = 60 * scale -
                // 30. A scale of 0.75 gives 15, 0.5 gives 0 and 1 gives 30, so the values meet the
                // clamps on both sides.
                if (scaleOfLayout >= 1) {
                    pullMaxFrame
                } else {
                    // 下拉比例在 startAnimScale 到 1 之间时，线性对应第 0 帧到第 pullMaxFrame 帧
                    val frameIntervalTime = pullMaxFrame / (1 - startAnimScale)
                    (scaleOfLayout * frameIntervalTime + (pullMaxFrame - frameIntervalTime)).roundToInt()
                }
            }
        }

        // setFrame jumps straight to the computed frame without playing, so the animation follows
        // the pull distance exactly.
        lottieView.setFrame(frame)
    }


    override fun onRefreshing() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12338, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val maxFrame = pullMaxFrame
        // The listener is registered and playback starts only when neither LottieHelper PatchProxy
        // check, given this view and maxFrame, reports support.
        if (!PatchProxy.proxy(arrayOf<Any>(lottieView, maxFrame), null, LottieHelper.changeQuickRedirect, true, 12342, arrayOf<Class<*>>(LottieAnimationView::class.java, Int::class.java), Void.TYPE).isSupported
            && !PatchProxy.proxy(arrayOf<Any>(lottieView, maxFrame), null, LottieHelper.changeQuickRedirect, true, 12341, arrayOf<Class<*>>(LottieAnimationView::class.java, Int::class.java), Void.TYPE).isSupported) {
            // 先注册帧监听，再开始播放
            lottieView.addAnimatorUpdateListener(LottieFrameListener(lottieView, maxFrame))
            lottieView.playAnimation()
        }
    }

    /**
     * Left empty, so the frame last set by onPull stays in place.
     */
    override fun onReleaseToRefresh() {
    }

    override fun onRelease() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12340, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Stops any playback started by onRefreshing.
        lottieView.cancelAnimation()
    }

    override fun onRefreshDone() {
    }

    override fun onDrawableSet(imageDrawable: Drawable?) {
    }

    override fun onReset() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12339, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Cancels playback the same way onRelease does, so a reset header is not left animating.
        lottieView.cancelAnimation()
    }
}
