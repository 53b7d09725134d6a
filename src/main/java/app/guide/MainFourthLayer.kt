/*
 * Defines a guide-overlay layer with anchor 4, a horizontal offset of -60 and fit position 32. Its
 * view is the inflated layout alone, with no animation or image loading.
 */
package app.guide

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralsavex.huntersopentandard.R
import com.binioter.guideview.Component

class MainFourthLayer : Component {

    override fun getAnchor() = 4

    /**
     * A negative value moves the layer the opposite way from the positive offsets the other layers
     * use.
     */
    override fun getXOffset(): Int {
        return -60
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun getFitPosition(): Int {
        return 32
    }

    @SuppressLint("InflateParams")
    override fun getView(inflater: LayoutInflater): View {
        // Inflated with no parent, and the cast throws unless the layout root is a LinearLayout.
        return inflater.inflate(R.layout.layer_main_fourth, null) as LinearLayout
    }

}
