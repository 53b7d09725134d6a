/*
 * Defines one guide-overlay layer. The guide library reads its fixed anchor, its zero offsets and
 * its fit position, and getView inflates the layer and starts an endless bounce on its icon.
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

class AndroidFirstLayer : Component {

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
        // No parent is passed, which is why the InflateParams lint warning is suppressed; the cast
        // throws if the layout root is not a LinearLayout.
        val layer = inflater.inflate(R.layout.layer_android_first, null) as LinearLayout
        // The icon moves 20 px down and back over 1000 ms and repeats forever; the animator is not
        // kept, so nothing here can stop it.
        ObjectAnimator.ofFloat(layer.findViewById<ImageView>(R.id.ivIcon), "translationY", 0f, 20f, 0f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }.start()
        return layer
    }

}
