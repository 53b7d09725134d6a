package com.ralsavex.module.webview.container.buz.feconf

import androidx.annotation.Keep

/**
 * Front-end config of the web container.
 */
@Keep
data class FeConfig(
    /** APIs a prerender template may not call (checked in debug builds). */
    val testingPrerenderTemplateDisabledApis: List<String>? = null,
    /** Page url patterns whose title bar is hidden. */
    val needHideHeadRegexList: List<String>? = null,
)
