/*
 * Image view that loads a URI through a pipeline controller carrying its own listener, and sizes
 * itself to the image's pixel size in applyImageInfo. Each setImageURI call builds a new
 * controller and passes the current one in as the old controller. Subclasses override
 * applyImageInfo to change how the image size is applied.
 */
package com.ralsavex.uilib.image

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.image.listener.ZZWrapContentImageListener

/**
 * 根据图片实际分辨率调整 View 宽高的图片控件
 */
open class ZZWrapContentDraweeView : ZZSimpleDraweeView {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * Created once per view with this view, and attached to every controller that setImageURI
     * builds.
     */
    @JvmField
    val controllerListener: ControllerListener<ImageInfo> = ZZWrapContentImageListener(this)

    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        if (PatchProxy.proxy(arrayOf(uri, callerContext),
            this, changeQuickRedirect, false, 11466, arrayOf(Uri::class.java, Any::class.java)
                , Void.TYPE).isSupported) {
            return
        }
        // The cast throws ClassCastException if controllerBuilder is not a pipeline builder.
        // Animated images start playing without a separate call.
        val controller: AbstractDraweeController<*, *> = (controllerBuilder as PipelineDraweeControllerBuilder)
            .setControllerListener(controllerListener)
            .setCallerContext(callerContext)
            .setUri(uri)
            .setAutoPlayAnimations(true)
            .setOldController(this.controller).build()
        setController(controller)
    }

    open fun applyImageInfo(imageInfo: ImageInfo?) {
        if (PatchProxy.proxy(arrayOf(imageInfo), this, changeQuickRedirect, false, 11467, arrayOf(
                ImageInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        imageInfo?.also {
            // Writes pixel sizes straight into layoutParams, so layoutParams must already exist.
            // For example, a 300x150 image gives width 300, height 150 and ratio 2.0.
            layoutParams.width = it.width
            layoutParams.height = it.height
            setAspectRatio(it.width.toFloat() / it.height)
        }
    }
}
