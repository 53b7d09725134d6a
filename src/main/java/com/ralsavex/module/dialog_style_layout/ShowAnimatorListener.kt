/*
 * Finishes a show animation: moves the layout to state 18 (visible), clears its animator and
 * reports onShown to the callback.
 */
package com.ralsavex.module.dialog_style_layout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ShowAnimatorListener(private val layout: DialogStyleLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // 18: visible
        layout.visibilityState = 18
        layout.currentAnimator = null
        layout.callback?.onShown()
    }
}
