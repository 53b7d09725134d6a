/*
 * Lottie view that resolves image assets remotely and acts as its own RemoteLoadCallback. It
 * passes load start and load completion on to an optional loadCallback.
 */
package com.ralsavex.uilib.lottie

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.lottie.remote.RemoteAssetBinder
import app.lottie.remote.RemoteImageAssetDelegate
import app.lottie.remote.RemoteLoadCallback

class LottieRemoteAnimateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LottieAnimationView(context, attrs, defStyleAttr), RemoteLoadCallback {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When this is null, both forwarding methods do nothing.
     */
    var loadCallback: RemoteLoadCallback? = null

    init {
        // Lottie leaves merge paths off by default, and this call turns them on.
        enableMergePathsForKitKatAndAbove(true)
        setImageAssetDelegate(RemoteImageAssetDelegate)
        // The binder receives this view in both arguments and runs each time a composition
        // finishes loading.
        val binder = RemoteAssetBinder(this, this)
        addLottieOnCompositionLoadedListener(binder)
    }

    override fun onLoadStart() {
        // The patch check comes first, and a patch that handles the call skips the forwarding.
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 11935, arrayOf(),
                Void.TYPE,
            ).isSupported
        ) {
            return
        }
        loadCallback?.onLoadStart()
    }

    override fun loadComplete() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 11934, arrayOf(),
                Void.TYPE,
            ).isSupported
        ) {
            return
        }
        loadCallback?.loadComplete()
    }

}
