/*
 * Builds the Fresco ImagePipelineConfig. Images are fetched through the given OkHttp client and
 * decoded with downsampling as RGB_565. They are cached on disk in two directories, under the
 * external cache when storage is mounted and the internal cache otherwise. The config also wires
 * in MemoryCacheParamsSupplier, a ListTrimmableRegistry and the two shared request listeners, so
 * pipeline events reach ForwardingRequestListener2's list.
 */
package app.holder

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.util.ByteConstants
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.listener.RequestListener2
import okhttp3.OkHttpClient
import java.io.File

/**
 * 构建 ImagePipelineConfig。
 */
class PipelineConfigProvider private constructor() {

	companion object {
		val instance = PipelineConfigProvider()

		/**
		 * This will be the maximum size of the heap
		 */
		val maxMemoryBytes = (Runtime.getRuntime().maxMemory()).toInt()

		private val imageCacheSizeBytes = maxMemoryBytes / 4

	}

	fun createPipelineConfig(context: Context, okHttpClient: OkHttpClient): ImagePipelineConfig {
		val cacheDir: File?
		cacheDir = try {
			// 如果外部存储可用，则将 cacheDir 赋值为外部存储的缓存目录；
			// 否则，将 cacheDir 赋值为内部存储的缓存目录。

			if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
				context.externalCacheDir
			} else {
				context.cacheDir
			}
		} catch (ignored: Exception) {
			ignored.printStackTrace();
			context.cacheDir
		};

		// The small-image cache drops from 50 MB to 10 MB on low disk space and to 5 MB on very
		// low disk space.
		val diskSmallCacheConfig = DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(cacheDir)
				.setBaseDirectoryName("fresco_images_small").setMaxCacheSize((50L * ByteConstants.MB)).setMaxCacheSizeOnLowDiskSpace((10L * ByteConstants.MB))
				.setMaxCacheSizeOnVeryLowDiskSpace((5L * ByteConstants.MB)).build()

		// The main cache keeps the same 50 MB ceiling but steps down more gently, to 30 MB and
		// then 10 MB.
		val diskCacheConfig = DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(cacheDir)
				.setBaseDirectoryName("fresco_images").setMaxCacheSize((50L * ByteConstants.MB)).setMaxCacheSizeOnLowDiskSpace((30L * ByteConstants.MB))
				.setMaxCacheSizeOnVeryLowDiskSpace((10L * ByteConstants.MB)).build()

		val requestListners = HashSet<RequestListener>().apply { add(LoggingRequestListener.defaultInstance) }
		val requestListener2s = HashSet<RequestListener2>().apply { add(ForwardingRequestListener2.instance) }

		// RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
		return ImagePipelineConfig.newBuilder(context)
				.setNetworkFetcher(OkHttpNetworkFetcher(okHttpClient))
				.setDownsampleEnabled(true)
				.setBitmapsConfig(Bitmap.Config.RGB_565)
				.setBitmapMemoryCacheParamsSupplier(MemoryCacheParamsSupplier(context)).setMainDiskCacheConfig(diskCacheConfig)
				.setMemoryTrimmableRegistry(ListTrimmableRegistry()).setRequestListeners(requestListners).setRequestListener2s(requestListener2s)
				.setSmallImageDiskCacheConfig(diskSmallCacheConfig).build();
	}
}
