/*
 * Defines a guide-overlay layer placed at anchor 4 and offset by 35 and 50. getView inflates the
 * layer and loads a drawable into its icon through Glide, with no animation.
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

class MainFirstLayer : Component {

    override fun getAnchor() = 4

    /**
     * Both offsets are passed as-is to the guide library, which applies them relative to the
     * anchor it reads from getAnchor.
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
        // No parent is given, which is why the lint warning is suppressed; the cast requires a
        // LinearLayout root.
        val layer = inflater.inflate(R.layout.layer_main_first, null) as LinearLayout
        // The ImageView is looked up before the load because Glide writes the image into it
        // asynchronously once decoding finishes.
        val ivIcon = layer.findViewById<ImageView>(R.id.ivIcon)
        // The request is bound to the inflater's context, and the transforms apply in order: CenterCrop
        // first, then corners rounded at 24 px.
        Glide.with(inflater.context)
                .load(R.drawable.bg_otg)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(24)))
                .into(ivIcon);
        return layer
    }

}
