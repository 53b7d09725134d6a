package com.ralsavex.huntersopentandard.business.main.vo

import androidx.annotation.Keep

/**
 * pageType may be omitted and defaults to empty. A click on a row of a type other than 1 routes to
 * it (MainAdapterClickListener).
 */
@Keep
data class SettingVo (
        val text: String,
        val jumpUrl: String,
        /** 0-用户隐私保护声明 1-关于我们 2-联系我们 3帮助 **/
        val type: Int,
        val pageType:String =""
)
