package com.ralsavex.lib.zzhotfix.model

import androidx.annotation.Keep

/**
 * 本地缓存的上一次补丁配置，连同取得它时应用的包名、版本名和渠道；只在这三项都一致时可用
 */
@Keep
class PatchCacheVo(
    var appPackageName: String? = null,
    var appVersionName: String? = null,
    var appChannel: String? = null,
    /** PatchVo 的 json */
    var patchConfig: String? = null
)
