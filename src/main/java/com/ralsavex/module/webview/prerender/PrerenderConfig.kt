/*
 * Holds prerender settings as nullable fields and exposes accessors that fill in defaults when a
 * value is missing. The template pool size comes from matching the process heap limit against
 * memory tiers sorted with MaxMemoryComparator. ConfigHelper lazily groups the temporary scene
 * list by type.
 */
package com.ralsavex.module.webview.prerender

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import kotlin.Lazy

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PrerenderConfig(
    // 是否打开预渲染
    private val isOpenPreRender: String? = null,
    // 支持的平台
    private val platform: String? = null,
    // 单次预处理时长，单位：秒，默认10s
    private val renderMaxTimeout: Long? = null,
    // 渲染提取容器扩容数
    private val renderedListMaxCount: Int? = null,
    // 待渲染容器扩容数
    private val willRenderListMaxCount: Int? = null,
    // 单个Url渲染失败最大次数
    private val singleUrlFailMaxCount: Int? = null,
    // url类型最大失败次数
    private val urlTypeFailMaxCount: Int? = null,

    // 预渲染模板列表
    val preRenderList: List<TemplateModel>? = null,
    // 临时预渲染列表
    val tempPreRenderList: List<PrerenderScene>? = null,
    // 预渲染延迟时间，单位：秒
    val delayRenderSeconds: Long? = null,
    // 按最大内存限制模板数量
    val memTplCountRestrict: List<MemTplCountRestrict>? = null,
    // 禁用预渲染的设备
    val disableDevices: List<DeviceConstraints>? = null,
) {

    val configHelper = ConfigHelper()

    /**
     * Only the exact string "1" turns prerendering on; null or any other value means off.
     */
    fun getIsOpenPreRender(): Boolean = isOpenPreRender == "1"

    // 单次预处理时长，单位：毫秒，默认10s
    val renderMaxTimeoutMillis: Long
        get() = (renderMaxTimeout ?: 10L) * 1000


    // 并行渲染数
    val renderParallelism: Int
        get() = willRenderListMaxCount?.takeIf { it > 0 } ?: 2

    fun getSingleUrlFailMaxCount(): Int = singleUrlFailMaxCount ?: 3

    fun getUrlTypeFailMaxCount(): Int = urlTypeFailMaxCount ?: 3

    internal fun isDisableDevice(context: Context): Boolean {
        // A null list gives false; entries that fail isValid are skipped, and one valid entry that
        // matches is enough to disable.
        return disableDevices?.filterNotNull()
            ?.filter { it.isValid() }
            ?.any { it.isMatch(context) } == true
    }

    // 最多模板池数量
    internal fun maxTemplatePoolSize(): Int {
        if (memTplCountRestrict.isNullOrEmpty()) {
            return renderedListMaxCount ?: 5
        }
        // The heap limit is in whole megabytes. The fold starts at 0, and because tiers are sorted
        // in ascending order it ends with the count of the highest tier not above the limit. For
        // example, tiers 256→2 and 512→4 with 384 MB give 2. The result is 0 if the limit is below
        // every tier or no tier is valid.
        val maxMem = Runtime.getRuntime().maxMemory() / (1024 * 1024)
        // 按内存阈值升序，取最后一个不超过当前最大内存的档位的模板数
        return memTplCountRestrict
            .filterNotNull()
            .filter { it.isValid() }
            .sortedWith(MaxMemoryComparator())
            .fold(0) { maxCount, current ->
                if (maxMem >= current.maxMemory!!) current.tplCount!! else maxCount
            }
    }

    inner class ConfigHelper {
        /**
         * The map is built once, on first access; scenes with a null type are grouped under the
         * empty-string key.
         */
        val tempPreRenderMap: Lazy<HashMap<String, MutableList<PrerenderScene>>> = lazy {
            hashMapOf<String, MutableList<PrerenderScene>>().apply {
                tempPreRenderList?.forEach { scene ->
                    getOrPut(scene.type ?: "") { mutableListOf() }.add(scene)
                }
            }
        }
    }
}
