/*
 * Builds the guide overlay piece for the navigation tab: a vertical LinearLayout holding an arrow
 * image above a padded text bubble. The position getters return fixed values. getView first asks
 * PatchProxy whether to replace its body, and only builds views when it does not.
 */
package app.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.info.locator.ServiceLocator

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.R

import com.binioter.guideview.Component

/**
 * 导航 Tab 引导提示
 */
class HintTabView : Component {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }
    override fun getFitPosition(): Int {
        return 32
    }

    override fun getView(inflater: LayoutInflater): View {
        val result = PatchProxy.proxy(
            arrayOf<Any>(inflater), this,
            changeQuickRedirect, false, 4655,
            arrayOf<Class<*>>(LayoutInflater::class.java),
            View::class.java
        )
        // When the proxy reports the call as supported, its result is returned as the view and
        // none of the layout below is built.
        if (result.isSupported) {
            return result.result as View
        }
        val root = LinearLayout(inflater.context)
        root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        root.orientation = LinearLayout.VERTICAL

        val textView = TextView(inflater.context)
        textView.setText(R.string.tab_desc)
        textView.setTextColor(inflater.context.resources.getColor(R.color.rgb_111111))
        textView.setBackgroundResource(R.drawable.bg_next)
        val dpConverter = ServiceLocator.dpConverter
        // Padding is 12 on the left and right and 4 on the top and bottom. Each value is run
        // through toPx because setPadding takes pixels.
        textView.setPadding(
            dpConverter.toPx(12.0f),
            dpConverter.toPx(4.0f),
            dpConverter.toPx(12.0f),
            dpConverter.toPx(4.0f)
        )
        // This setter reads the value in sp.
        textView.textSize = 16.0f

        val imageView = ImageView(inflater.context)
        imageView.setImageResource(R.drawable.ic_arrow)

        root.removeAllViews()
        // Adding the image before the text puts the arrow above the bubble in this vertical
        // layout.
        root.addView(imageView)
        root.addView(textView)

        return root
    }

    override fun getAnchor(): Int {
        return 4
    }

    override fun getYOffset(): Int {
        return 30
    }

    override fun getXOffset(): Int {
        return 0
    }

}
