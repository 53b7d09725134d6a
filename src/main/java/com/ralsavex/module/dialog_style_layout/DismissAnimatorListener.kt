/*
 * Finishes a hide animation: hides the layout, sets state 20 (gone), clears its animator and
 * reports onDismiss to the callback.
 */
package com.ralsavex.module.dialog_style_layout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class DismissAnimatorListener(private val layout: DialogStyleLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.visibility = View.GONE
        // 20: gone
        layout.visibilityState = 20
        layout.currentAnimator = null
        layout.callback?.onDismiss()
    }
}
