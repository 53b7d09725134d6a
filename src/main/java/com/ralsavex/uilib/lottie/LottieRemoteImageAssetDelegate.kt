/*
 * Lottie image assets are fetched remotely through the Fresco pipeline, with each file's loading
 * flag, loaded flag and attempt count kept in a shared concurrent map. fetchBitmap marks a file as
 * loading, starts an asynchronous decode and returns at once. The subscriber callbacks update that
 * state on the main thread, and a successful result is assigned to asset.bitmap. When all
 * expectedCount files have settled, the listener is told once: loadComplete if every file loaded,
 * otherwise onLoadFinished.
 */
package com.ralsavex.uilib.lottie

import android.graphics.Bitmap
import android.net.Uri

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset
import app.info.locator.ServiceLocator
import lib.common.media.image.ImageLoader
import app.common.ui.lottie.AssetState
import app.lottie.remote.RemoteLoadCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.concurrent.ConcurrentHashMap

/**
 * expectedCount must equal the number of distinct file names passed to fetchBitmap; if the map
 * ends with more or fewer entries, isAllLoaded stays false and the listener never fires.
 */
class LottieRemoteImageAssetDelegate(
    private val listener: RemoteLoadCallback?,
    private val expectedCount: Int
) : ImageAssetDelegate {

    /**
     * Keyed by asset.fileName, so assets that share a file name share one state and one fetch.
     */
    private val assetStates = ConcurrentHashMap<String, AssetState>()

    /**
     * Set only inside the main-thread coroutines below, so the listener is called at most once per
     * delegate.
     */
    private var loadNotified = false

    companion object {
        /**
         * For example, with expectedCount 3: one loaded file, one file failed at requestCount 2,
         * and one file failed at requestCount 1 give false, because the last file can still be
         * retried.
         */
        private fun isAllLoaded(delegate: LottieRemoteImageAssetDelegate): Boolean {
            if (delegate.assetStates.size != delegate.expectedCount) {
                return false
            }
            // 规则：allLoaded 为 true，当且仅当每个资源（asset）都满足：
            // 1. 当前不处于 loading 状态
            // 2. 并满足以下条件之一：
            //    - 已经成功加载（loaded == true）
            //    - 请求次数已经达到 2 次（requestCount >= 2）
            return delegate.assetStates.values.all { s ->
                !s.loading && (s.loaded || s.requestCount >= 2)
            }
        }
    }

    /**
     * Each file is requested at most twice: a repeat call after a failure retries it, while a call
     * during loading or after success does nothing.
     */
    override fun fetchBitmap(asset: LottieImageAsset): Bitmap? {
        System.currentTimeMillis()
        val existingState = assetStates[asset.fileName]
        if (existingState != null) {
            // 已经加载成功或请求次数已达上限，则不再请求
            if (existingState.loaded || existingState.requestCount >= 2) {
                return null
            }
            // 正在加载中，也不要重复触发
            if (existingState.loading) {
                return null
            }
        } else {
            // The first request for a name adds the entry that counts toward expectedCount; the
            // apply block below then raises requestCount to 1.
            assetStates[asset.fileName] = AssetState(false, 0, true)
        }

        // 标记为正在加载并累加请求次数
        assetStates[asset.fileName]?.apply {
            loading = true
            requestCount += 1
        }

        val url = ImageLoader.formatUrl(asset.fileName, 0)

        // 地址为空时不构建请求
        val request = if (url.isNullOrEmpty()) null else ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .disableMemoryCache()
            .build()

        // 使用 ImagePipeline 异步获取 Bitmap
        val dataSource: DataSource<CloseableReference<CloseableImage>> =
            Fresco.getImagePipeline().fetchDecodedImage(request, ServiceLocator.instance.callerContext())

        // Results are delivered on the thread that completes the fetch, so each state change is
        // posted to Dispatchers.Main.
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // A missing or recycled bitmap is handled like a failure; requestCount is kept, so
                // the attempt still counts toward the limit of two.
                if (bitmap == null || bitmap.isRecycled) {
                    GlobalScope.launch(Dispatchers.Main) {
                        val state = assetStates.get(asset.fileName)
                        state?.loaded = false
                        state?.loading = false
                        if (isAllLoaded(this@LottieRemoteImageAssetDelegate)) {
                            if (loadNotified.not()) {
                                loadNotified = true
                                listener?.onLoadFinished()
                            }
                        }
                    }
                    return
                }
                // Fresco's subscriber gives access to the bitmap only during this callback, so the
                // result of createBitmap is what is stored on the asset.
                val safeCopy = Bitmap.createBitmap(bitmap)

                GlobalScope.launch(Dispatchers.Main) {
                    assetStates[asset.fileName]?.loaded = true
                    assetStates[asset.fileName]?.loading = false
                    asset.bitmap = safeCopy
                    if (isAllLoaded(this@LottieRemoteImageAssetDelegate)) {
                        if (loadNotified.not()) {
                            loadNotified = true
                            // With three files, two loaded and one failed twice, isAllLoaded is
                            // true but this check is false, so onLoadFinished is called.
                            if (assetStates.all { it.value.loaded }) {
                                listener?.loadComplete()
                            } else {
                                listener?.onLoadFinished()
                            }
                        }
                    }
                }
            }

            // After a first failure, the file settles only when a later fetchBitmap call makes the
            // second attempt.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                GlobalScope.launch(Dispatchers.Main) {
                    val state = assetStates.get(asset.fileName)
                    state?.loaded = false
                    state?.loading = false
                    if (isAllLoaded(this@LottieRemoteImageAssetDelegate)) {
                        if (loadNotified.not()) {
                            loadNotified = true
                            listener?.onLoadFinished()
                        }
                    }
                }
            }
        }, CallerThreadExecutor.getInstance())

        // Always returns null at once; a loaded bitmap reaches Lottie later through asset.bitmap.
        return null
    }
}
