/*
 * Defines a guide-overlay layer that matches AndroidFirstLayer in anchor, offsets, fit position
 * and icon bounce, and differs only in the layout it inflates.
 */
package app.guide

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralsavex.huntersopentandard.R
import com.binioter.guideview.Component

class AndroidSecondLayer : Component {

    override fun getAnchor() = 2

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun getFitPosition(): Int {
        return 32
    }

    @SuppressLint("InflateParams")
    override fun getView(inflater: LayoutInflater): View {
        // With no parent, the root's layout params are not applied here; the cast needs the layout
        // root to be a LinearLayout.
        val layer = inflater.inflate(R.layout.layer_android_second, null) as LinearLayout
        // Each cycle goes 0 → 20 → 0 px on translationY in 1000 ms, and INFINITE keeps it looping
        // for as long as the view lives.
        ObjectAnimator.ofFloat(layer.findViewById<ImageView>(R.id.ivIcon), "translationY", 0f, 20f, 0f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }.start()
        return layer
    }

}
