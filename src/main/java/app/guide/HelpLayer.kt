/*
 * Defines a guide-overlay layer with anchor 4, zero offsets and fit position 32. Its view is the
 * inflated help layout, with its icon bouncing without end.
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

class HelpLayer : Component {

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
        // Inflated without a parent; a root that is not a LinearLayout makes the cast throw.
        val layer = inflater.inflate(R.layout.layer_help, null) as LinearLayout
        // The icon translates 20 px down and back each second and repeats indefinitely; the
        // animator is started and then dropped.
        ObjectAnimator.ofFloat(layer.findViewById<ImageView>(R.id.ivIcon), "translationY", 0f, 20f, 0f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }.start()
        return layer
    }

}
