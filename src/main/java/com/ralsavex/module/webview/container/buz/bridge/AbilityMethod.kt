package com.ralsavex.module.webview.container.buz.bridge

import kotlin.reflect.KClass

/**
 * Marks an [AbilityBase] method the page may call (it takes one [AbilityCallback]); [name] replaces
 * the method name when not empty, [param] is the class the JSON parameters are read into.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AbilityMethod(val name: String = "", val param: KClass<out InvokeParam> = InvokeParam::class)
