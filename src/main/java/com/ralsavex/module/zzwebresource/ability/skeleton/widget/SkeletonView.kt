package com.ralsavex.module.zzwebresource.ability.skeleton.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import lib.common.web.resource.ability.callback.ResultCallback

/**
 * Image of the page's skeleton shown while the page loads; [endAnimation] fades it out and hides
 * it.
 */
class SkeletonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    val endAnimation: Animation by lazy {
        AlphaAnimation(1f, 0f).apply {
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    hide()
                }
            })
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    /**
     * The old container's call: skeleton images for a url come with the offline packages
     * (SkeletonLoadTask); without one the view stays hidden and [callback] hears false.
     */
    fun show(url: String?, callback: ResultCallback<Boolean>) {
        hide()
        callback.onResult(false)
    }
}
