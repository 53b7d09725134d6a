package app.check.util

import android.content.Context
import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ResImageLoader {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun setResImage(context: Context, simpleDraweeView: SimpleDraweeView, resImage: Int) {
        if (PatchProxy.proxy(arrayOf(context, simpleDraweeView, Integer.valueOf(resImage)), this, changeQuickRedirect, false, 3403, arrayOf<Class<*>>(Context::class.java, SimpleDraweeView::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val resStr = "res://${context.packageName}/$resImage"
        simpleDraweeView.setImageURI(Uri.parse(resStr))
    }
}
