package app.lottie.remote

import android.webkit.URLUtil
import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.PatchProxy
import com.ralsavex.uilib.lottie.LottieRemoteAnimateView
import com.ralsavex.uilib.lottie.LottieRemoteImageAssetDelegate
import f.a.a.e0
import f.a.a.j0

/**
 * Resumes loading for image assets once the composition is parsed, choosing between remote image
 * loading and reporting completion at once.
 */
class RemoteAssetBinder(
    private val animationView: LottieAnimationView,
    private val loadCallback: RemoteLoadCallback
) : j0 {

    override fun a(composition: e0) {
        if (PatchProxy.proxy(arrayOf<Any?>(animationView, loadCallback, composition), null, RemoteAssetPatch.changeQuickRedirect, true, 11933, arrayOf<Class<*>>(LottieAnimationView::class.java, RemoteLoadCallback::class.java, e0::class.java), Void.TYPE).isSupported) {
            return
        }
        // 只有网络地址、没有 bitmap 且不是 base64 内嵌数据的图片才需要远程加载
        if (composition.d?.any { URLUtil.isNetworkUrl(it.value.d) && it.value.e == null && !(it.value.d.startsWith("data:") && it.value.d.indexOf("base64,") > 0) } == true) {
            // The delegate gets the count of all image assets, including local and inline ones,
            // not only the remote ones.
            animationView.imageAssetDelegate = LottieRemoteImageAssetDelegate(loadCallback, composition.d.size)
        } else {
            (animationView as? LottieRemoteAnimateView)?.loadCallback?.loadComplete()
            // Cleared so a delegate left from an earlier composition on this view is not reused.
            animationView.imageAssetDelegate = null
        }
    }
}
