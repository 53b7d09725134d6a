package web.runningcache

import com.ralsavex.module.webview.container.WebContainer

/**
 * The path is fixed on first access to this object, so WebContainer.instance must have its
 * application by then.
 */
object RunningCache {
    val runningCachePath: String

    init {
        // Prefer the external cache directory, fall back to the internal one
        runningCachePath = if (WebContainer.instance.application.externalCacheDir != null
        ) WebContainer.instance.application.externalCacheDir!!.absolutePath +
                "/JsContainer/RunningCache"
        else WebContainer.instance.application.cacheDir.absolutePath + "/JsContainer/RunningCache"
    }
}
