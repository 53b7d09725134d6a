package app.webcontainer.feature.bridge

import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import kotlin.reflect.KClass

/** Marks a JsAbility class with the bridge it is added to when the web container starts. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AbilityBridge(val bridge: KClass<out AbsJsBridge>)
