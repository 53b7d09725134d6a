/*
 * Decides, once a composition has loaded, whether the view needs a remote image loader: any image
 * that is a network URL with no bitmap and is not inline base64 data gets a
 * LottieRemoteImageAssetDelegate; otherwise loading is reported complete and the delegate is
 * cleared.
 */
package app.lottie.remote

import android.webkit.URLUtil
import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.PatchProxy
import com.ralsavex.uilib.lottie.LottieRemoteAnimateView
import com.ralsavex.uilib.lottie.LottieRemoteImageAssetDelegate
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

class RemoteAssetBinder(
    private val animationView: LottieAnimationView,
    private val loadCallback: RemoteLoadCallback
) : LottieOnCompositionLoadedListener {

    override fun onCompositionLoaded(composition: LottieComposition) {
        // When PatchProxy reports the call as supported, the body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(animationView, loadCallback, composition), null, RemoteAssetPatch.changeQuickRedirect, true, 11933, arrayOf<Class<*>>(LottieAnimationView::class.java, RemoteLoadCallback::class.java, LottieComposition::class.java), Void.TYPE).isSupported) {
            return
        }
        // 只有网络地址、没有 bitmap 且不是 base64 内嵌数据的图片才需要远程加载
        if (composition.images?.any { URLUtil.isNetworkUrl(it.value.fileName) && it.value.bitmap == null && !(it.value.fileName.startsWith("data:") && it.value.fileName.indexOf("base64,") > 0) } == true) {
            // The count is the whole image map's size, so three images with one URL still pass 3.
            animationView.setImageAssetDelegate(LottieRemoteImageAssetDelegate(loadCallback, composition.images.size))
        } else {
            (animationView as? LottieRemoteAnimateView)?.loadCallback?.loadComplete()
            // Also reached when images is null, since null == true is false; the line above uses
            // the view's own loadCallback, not the binder's.
            animationView.setImageAssetDelegate(null)
        }
    }
}
