/*
 * Supplies bitmap memory cache limits, sizing only the total bytes from the process memory class
 * and setting the other four limits to Int.MAX_VALUE.
 */
package app.holder

import android.app.ActivityManager
import android.content.Context
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.MemoryCacheParams
import kotlin.math.min

/**
 * 设置 ImagePipelineConfig 中 MemoryCacheParams 属性的提供者。
 */
internal class MemoryCacheParamsSupplier(context: Context) : Supplier<MemoryCacheParams> {

	companion object {
		val MB = 1024 * 1024
	}

	private val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

	override fun get(): MemoryCacheParams {
		return MemoryCacheParams(bitmapCacheMaxSize(), Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
	}

	/**
	 * 计算缓存的最大值
	 *
	 * @return 缓存的最大值
	 */
	private fun bitmapCacheMaxSize(): Int {
		// memoryClass is in megabytes, so 48 gives 48 MB and the second branch returns 6 MB, while
		// 256 gives a quarter, 64 MB.
		val maxHeapSize = min(Int.MAX_VALUE, activityManager.memoryClass * MB)
		return when {
			maxHeapSize < 32 * MB -> 4 * MB
			maxHeapSize < 64 * MB -> 6 * MB
			else ->																 // 计算可分配的最大内存
				maxHeapSize / 4
		}
	}
}
