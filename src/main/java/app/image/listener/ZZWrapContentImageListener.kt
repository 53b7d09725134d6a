/*
 * Passes every image that Fresco sets on a drawee controller to the wrapped
 * ZZWrapContentDraweeView through its applyImageInfo. This covers both intermediate images during
 * progressive loading and the final image. Before that, each callback offers its arguments to
 * PatchProxy.proxy and returns without touching the view if the hook reports it handled the call.
 */
package app.image.listener

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.uilib.image.ZZWrapContentDraweeView

class ZZWrapContentImageListener(private val view: ZZWrapContentDraweeView) :
    BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (PatchProxy.proxy(
                arrayOf(id, imageInfo, animatable),
                this,
                changeQuickRedirect,
                false,
                11469,
                arrayOf(
                    String::class.java,
                    ImageInfo::class.java,
                    Animatable::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The id and animatable are ignored; imageInfo may be null and is handed to the view
        // unchanged.
        this.view.applyImageInfo(imageInfo)
    }

    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
        if (PatchProxy.proxy(
                arrayOf(id, imageInfo),
                this,
                changeQuickRedirect,
                false,
                11468,
                arrayOf(String::class.java, ImageInfo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Intermediate images update the view the same way, so one load can reach applyImageInfo
        // several times before the final image.
        this.view.applyImageInfo(imageInfo)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
