/*
 * Defines a guide-overlay layer that matches HelpLayer in anchor, offsets, fit position and icon
 * bounce, but inflates layer_main_help.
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

class MainHelpLayer : Component {

    override fun getAnchor() = 4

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
        // No parent is passed, so the InflateParams lint warning is suppressed; the root must be a
        // LinearLayout or the cast fails.
        val layer = inflater.inflate(R.layout.layer_main_help, null) as LinearLayout
        // translationY goes 0 → 20 → 0 px over 1000 ms and loops forever; no reference is kept, so
        // nothing here can cancel it.
        ObjectAnimator.ofFloat(layer.findViewById<ImageView>(R.id.ivIcon), "translationY", 0f, 20f, 0f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }.start()
        return layer
    }

}
