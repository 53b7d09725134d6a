/*
 * Defines a guide-overlay layer with the same anchor, the 35/50 offsets and the fit position of
 * MainFirstLayer. It inflates layer_main_seconod and has Glide load a different drawable into its
 * icon.
 */
package app.guide

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ralsavex.huntersopentandard.R
import com.binioter.guideview.Component
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class MainSecondLayer : Component {

    override fun getAnchor() = 4

    /**
     * These offsets match MainFirstLayer's, so the two layers land at the same spot relative to
     * their anchors.
     */
    override fun getXOffset(): Int {
        return 35
    }

    override fun getYOffset(): Int {
        return 50
    }

    override fun getFitPosition(): Int {
        return 32
    }

    @SuppressLint("InflateParams")
    override fun getView(inflater: LayoutInflater): View {
        // Inflated with no parent; the cast assumes the layout root is a LinearLayout.
        val layer = inflater.inflate(R.layout.layer_main_seconod, null) as LinearLayout
        // The ImageView is fetched first so that the Glide request below has a target to write
        // into once the image is decoded.
        val ivIcon = layer.findViewById<ImageView>(R.id.ivIcon)
        // The load is tied to the inflater's context; CenterCrop runs first, and the 24 px corner
        // rounding applies to its output.
        Glide.with(inflater.context)
                .load(R.drawable.bg_typec)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(24)))
                .into(ivIcon);
        return layer
    }

}
