package app.webview.bridge

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import kotlin.reflect.KClass

/**
 * Marks an ability method the page may call (it takes one [LegacyBridgeRequest]); [name] replaces
 * the method name when not empty, [param] is the class the JSON parameters are read into.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class BridgeMethod(val name: String = "", val param: KClass<out InvokeParam> = InvokeParam::class)
