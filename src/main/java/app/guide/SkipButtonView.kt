/*
 * Supplies the guide overlay's skip button. getView inflates component_skip_button and gives the
 * btn_skip click to a GuideSkipClickListener built around this component. The offsets come from
 * the constructor, and getFitPosition and getAnchor return fixed values.
 */
package app.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.R

import com.binioter.guideview.Component

@NBSInstrumented
class SkipButtonView(@JvmField val yOffset: Int,@JvmField val xOffset: Int,@JvmField val step: Int) : Component {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }
    override fun getFitPosition(): Int {
        return 2
    }


    override fun getView(inflater: LayoutInflater): View {
        val result = PatchProxy.proxy(
            arrayOf<Any>(inflater), this,
            changeQuickRedirect, false, 4656,
            arrayOf<Class<*>>(LayoutInflater::class.java),
            View::class.java
        )
        // A supported proxy result replaces the inflated view entirely.
        if (result.isSupported) {
            return result.result as View
        }
        // Inflating with a null parent leaves the layout's root view without parent-derived layout
        // params.
        val root = inflater.inflate(R.layout.component_skip_button, null)
        val btnSkip = root.findViewById<TextView>(R.id.btn_skip)
        btnSkip.setOnClickListener(GuideSkipClickListener(this))

        return root
    }

    override fun getAnchor(): Int {
        return 2
    }

    override fun getYOffset(): Int {
        return yOffset
    }

    override fun getXOffset(): Int {
        return xOffset
    }

}
