/*
 * Instantiates ability classes, attaches each instance to a bridge host, and builds a
 * name-to-method table from their annotated methods. createAbilities runs first, and its instances
 * feed collectAbilityMethods. Three annotations are recognized, tried in a fixed order, and two of
 * them get parameter checks. Checks and duplicate detection act only when WebContainer.debug is
 * set; in release, failures are logged and the failing class or ability is skipped.
 */
package app.webview.ability3

import android.content.Context
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.AbilityMethodWrapper
import app.webview.bridge.BridgeMethod
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.ui.CrashDialogHelper
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.WebContainer
import java.lang.reflect.Method
import java.util.ArrayList

object AbilityMethodRegistry {

    /**
     * Each class is built through its no-argument constructor, and an instance that is equal (by
     * equals) to one already collected is dropped. A class that fails to construct is rethrown in
     * debug; otherwise it is logged and left out, so the result can be shorter than the input.
     */
    fun createAbilities(abilityForWebClasses: List<Class<out JsAbility>>): List<JsAbility> {
        val abilities = ArrayList<JsAbility>(abilityForWebClasses.size)
        for (clazz in abilityForWebClasses) {
            try {
                val ins = clazz.newInstance()
                if (!abilities.contains(ins)) {
                    abilities.add(ins)
                }
            } catch (t: Throwable) {
                if (WebContainer.debug) {
                    throw t
                }
                WebContainer.webProvider.logger.logError(
                    "create ability instance error",
                    t
                )
            }
        }
        return abilities
    }

    /**
     * Each ability is attached before it is scanned, so onAttach runs even when the ability
     * exposes no methods. A failure while attaching or wrapping one ability discards all of that
     * ability's methods, and it is rethrown in debug. Only methods declared on the ability's own
     * class are scanned, not inherited ones.
     */
    fun collectAbilityMethods(
        abilityForWebList: List<JsAbility>,
        jsContainer: JsBridgeHost
    ): Map<String, AbilityMethodWrapper> {
        val allMethod = abilityForWebList
            .mapNotNull { ability ->
                try {
                    ability.attach(jsContainer)
                    ability.javaClass.declaredMethods?.mapNotNull { m ->
                        jsContainer.context.buildAbilityMethod(ability, m)
                    }
                } catch (t: Throwable) {
                    WebContainer.webProvider.logger.logError(
                        "create ability method error, in $ability",
                        t
                    )
                    if (WebContainer.debug) {
                        throw t
                    } else {
                        null
                    }
                }
            }
            .flatten()
        // The key is the alias when it is non-empty, otherwise the Java method name. For example,
        // an empty alias on a method named share gives the key share.
        val withName = allMethod.map { methodWrapper ->
            val methodName = if (methodWrapper.alias.isNullOrEmpty()) methodWrapper.method.name else methodWrapper.alias!!
            methodName to methodWrapper
        }
        // Duplicates fail only in debug. In release, toMap keeps the last wrapper for a repeated
        // key, so a later ability overrides an earlier one.
        checkMapDuplicateName(withName)
        return withName.toMap()
    }

    /**
     * The first matching annotation wins, tried in the order BridgeMethod, AbilityMethodForJs,
     * AbilityMethod. Methods with none of them return null and are dropped by mapNotNull.
     * AbilityMethod methods get no parameter check.
     */
    private fun Context.buildAbilityMethod(
        ability: JsAbility,
        m: Method
    ): AbilityMethodWrapper? {
        val annotation = m.getAnnotation(BridgeMethod::class.java)
        if (annotation != null) {
            checkAbilityMethod(this, m, ability)
            return AbilityMethodWrapper(ability, m, annotation.name, annotation.param.java)
        }

        val annotationForJs = m.getAnnotation(
            AbilityMethodForJs::class.java
        )
        if (annotationForJs != null) {
            checkAbilityMethodForJs(this, ability, m)
            return AbilityMethodWrapper(
                ability, m, annotationForJs.name, annotationForJs.param.java
            )
        }

        // The kraken bridge's abilities (AbilityBase) mark their methods with AbilityMethod.
        val abilityMethod = m.getAnnotation(AbilityMethod::class.java)
        if (abilityMethod != null) {
            return AbilityMethodWrapper(ability, m, abilityMethod.name, abilityMethod.param.java)
        }
        return null
    }

    /**
     * Findings show a crash dialog instead of throwing, so registration goes on. The check
     * compares the direct superclass, so a class extending a JsAbility subclass also triggers the
     * dialog. The single parameter must be exactly JsBridgeCall.
     */
    private fun Context.checkAbilityMethodForJs(context: Context, ability: JsAbility, m: Method) {
        val clazz: Class<out JsAbility> = ability.javaClass
        if (WebContainer.debug) {
            if (clazz.superclass != JsAbility::class.java) {
                val err =
                    IllegalStateException("使用了AbilityMethodForJs注解的方法，它所在的类必须继承自AbilityForJs，错误类：" + clazz.name)
                CrashDialogHelper.showCrashDialog(context, err.message ?: err.toString(), err)
            }
            if (m.parameterTypes.size != 1) {
                val err = IllegalStateException(
                    "AbilityMethodForJs注解的方法参数长度必须为1，错误类：" +
                        clazz.name + "，错误方法：" + m.name
                )
                CrashDialogHelper.showCrashDialog(context, err.message ?: err.toString(), err)
            }
            if (m.parameterTypes[0] != JsBridgeCall::class.java) {
                val err = IllegalStateException(
                    "AbilityMethodForJs注解的方法参数类型必须为JsReq，错误类：" +
                        clazz.name + "，错误方法：" + m.name
                )
                CrashDialogHelper.showCrashDialog(context, err.message ?: err.toString(), err)
            }
        }
    }

    /**
     * BridgeMethod methods need exactly one parameter, typed exactly as LegacyBridgeRequest or
     * LegacyBridgeRequestImpl. Other subtypes are flagged.
     */
    private fun checkAbilityMethod(
        context: Context,
        m: Method,
        ability: JsAbility
    ) {
        if (WebContainer.debug) {
            if (m.parameterTypes.size != 1) {
                val err = IllegalStateException(
                    "AbilityMethodForWeb注解的方法参数长度必须为1" +
                        "，错误类：" + ability.javaClass.name + "，错误方法：" + m.name
                )
                CrashDialogHelper.showCrashDialog(context, err.message ?: err.toString(), err)
            }
            val type = m.parameterTypes[0]
            if (type != LegacyBridgeRequest::class.java && type != LegacyBridgeRequestImpl::class.java) {
                val err = IllegalStateException(
                    "AbilityMethodForWeb注解的方法参数类型必须为WebViewReq" +
                        "，错误类：" + ability.javaClass.name + "，错误方法：" + m.name
                )
                CrashDialogHelper.showCrashDialog(context, err.message ?: err.toString(), err)
            }
        }
    }

    private fun checkMapDuplicateName(withName: List<Pair<String, AbilityMethodWrapper>>) {
        if (WebContainer.debug) {
            val map = mutableMapOf<String, AbilityMethodWrapper>()
            for ((first, second) in withName) {
                // put returns the wrapper already stored under the name, so a non-null result
                // means a second registration, and the error names both owners.
                val res = map.put(first, second)
                if (res != null) {
                    throw IllegalStateException(
                        "ability method " + first + " is duplicate, " +
                            "at " + res.owner + " and " + second.owner
                    )
                }
            }
        }
    }
}
