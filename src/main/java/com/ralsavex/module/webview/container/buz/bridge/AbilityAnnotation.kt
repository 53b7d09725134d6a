package com.ralsavex.module.webview.container.buz.bridge

/**
 * Marks an [AbilityBase] that the `kraken` bridge offers to pages. The marked classes are listed in
 * [app.bridge.kraken.KrakenAbilities] (there is no annotation processor).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AbilityAnnotation
