/*
 * Keeps the wrap-content loading flow of its parent, but on image info it sets only the aspect
 * ratio and leaves layout width and height as they are.
 */
package com.ralsavex.uilib.image

import android.content.Context
import android.util.AttributeSet
import com.facebook.imagepipeline.image.ImageInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 按照图片原始比例设置 View 宽高比
 */
class ZZRatioDraweeView : ZZWrapContentDraweeView {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(content: Context) : super(content)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    override fun applyImageInfo(imageInfo: ImageInfo?) {
        // When an installed patch handles this call, isSupported is true and the body below is
        // skipped.
        if (PatchProxy.proxy(arrayOf(imageInfo), this, changeQuickRedirect, false, 11442, arrayOf(
                ImageInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        imageInfo?.also {
            // Example: an 800x400 image gives a ratio of 2.0. A null imageInfo changes nothing.
            setAspectRatio(it.width.toFloat() / it.height)
        }
    }
}
