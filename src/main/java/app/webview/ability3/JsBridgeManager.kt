/*
 * Sorts the abilities of every given AbsJsBridge into per-capability lists at construction, then
 * orders them and prepares them so the host can fan out events. The init block runs in a fixed
 * order. It first classifies each ability by the interfaces it implements, and one ability can
 * land in several lists. It then sorts two of those lists against class lists from
 * WebContainer.config's bridgeClassProvider. Last, it writes Activity request codes into annotated
 * fields of ActivityResultAbility instances through reflection. After construction, bindArguments
 * and dispatchVisibleChanged push page arguments and visibility to the abilities, rethrowing
 * failures in debug builds and reporting them otherwise.
 */
package app.webview.ability3

import android.net.Uri
import android.os.Bundle
import app.webview.bridge.AbilityActivityRequestCode
import app.webview.bridge.ActivityResultAbility
import app.webview.bridge.BackInterceptor
import app.webview.bridge.BackPressAbility
import app.webview.bridge.CloseInterceptor
import app.webview.bridge.LifecycleAbility
import app.webview.bridge.LifecycleListener
import app.webview.bridge.TitleAbility
import app.webview.chrome.InterfaceOrderSorter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * 管理多个JsBridge实例
 *
 */
abstract class JsBridgeManager(val jsBridges: List<AbsJsBridge>) {

    /**
     * Stays null until bindArguments runs; only that method writes it.
     */
    var url: String? = null
        private set
    /**
     * Same life cycle as url: written only by bindArguments.
     */
    var args: Bundle? = null
        private set

    val lifecycleAbilities: MutableList<LifecycleListener> = arrayListOf()

    // 监听ActivityResult请求
    protected val activityResultAbilities: MutableList<ActivityResultAbility> = arrayListOf()

    protected val pageAbilities: MutableList<TitleAbility> = arrayListOf()

    val pageStateAbilities: MutableList<BackInterceptor> = arrayListOf()

    val navigationAbilities: MutableList<CloseInterceptor> = arrayListOf()

    // 监听容器可见变化
    protected val visibilityAbilities: MutableList<LifecycleAbility> = arrayListOf()

    val backPressAbilities: MutableList<BackPressAbility> = arrayListOf()

    init {
        // Each bridge is logged, then its abilityGroupList is scanned in order, so list order
        // follows bridge order and then group order.
        jsBridges.forEach {
            val javascriptInterfaceName = it.getJavascriptInterfaceName()
            WebContainer.webProvider.logger.d("WV-JsBridgeManager", "#init# addJavascriptInterface, bridge=$it, javascriptInterfaceName=$javascriptInterfaceName")
            // 分类Ability
            for (ability in it.abilityGroupList) {
                // The checks are independent ifs, not else-ifs, so an ability implementing several
                // interfaces is added to every matching list.
                if (ability is LifecycleListener) {
                    lifecycleAbilities.add(ability)
                }
                if (ability is ActivityResultAbility) {
                    activityResultAbilities.add(ability)
                }
                if (ability is TitleAbility) {
                    pageAbilities.add(ability)
                }
                if (ability is BackInterceptor) {
                    pageStateAbilities.add(ability)
                }
                if (ability is CloseInterceptor) {
                    navigationAbilities.add(ability)
                }
                if (ability is LifecycleAbility) {
                    visibilityAbilities.add(ability)
                }
                if (ability is BackPressAbility) {
                    backPressAbilities.add(ability)
                }
            }
        }

        // Must run after classification because it sorts the lists filled above; request code
        // assignment follows because it reads activityResultAbilities.
        initAbilityInvokeOrder()


        initActivityResultRequestCode()
    }

    private fun initAbilityInvokeOrder() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8185,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 对Ability进行排序
        val provider = WebContainer.config?.bridgeClassProvider
        // Without a configured provider, every list keeps its insertion order.
        if (provider != null) {
            val defaultBridgeClasses = provider.handlerClasses
            val bridgeClasses = provider.bridgeClasses
            // Both class lists are validated before any sorting, and an invalid entry throws in
            // every build, not only in debug builds.
            validateAbilityClasses(defaultBridgeClasses)
            validateAbilityClasses(bridgeClasses)

            // Only pageStateAbilities and navigationAbilities are reordered, by handlerClasses and
            // bridgeClasses respectively; all other lists stay in insertion order.
            InterfaceOrderSorter
                .sortInterfaces(pageStateAbilities, defaultBridgeClasses)
            InterfaceOrderSorter.sortInterfaces(navigationAbilities, bridgeClasses)
        }
    }

    private fun validateAbilityClasses(abilityClasses: List<Class<*>>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(abilityClasses),
                this,
                changeQuickRedirect,
                false,
                8186,
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null or empty list is accepted without any check.
        if (abilityClasses == null || abilityClasses.isEmpty()) {
            return
        }
        for (clazz in abilityClasses) {
            // Each class must be JsAbility or a subtype of it; the first one that is not stops
            // construction with IllegalArgumentException.
            if (JsAbility::class.java.isAssignableFrom(clazz)) {
                continue
            }
            throw IllegalArgumentException(clazz.name + " not extends AbilityForWeb")
        }
    }

    /**
     * 初始化期间检查各 AbilityAdapter 的 AbilityActivityRequestCode 标记的 RequestCode 值，
     * 并且根据检查出的 RequestCode 集合来补齐未指定 RequestCode 的场景，进行 RequestCode 自动分配。
     *
     * 调试期启用严格模式，框架使用者通过代码探测模式的逻辑，清楚地提醒使用者处理。
     */
    private fun initActivityResultRequestCode() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8165,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Maps each explicit wantCode to the adapter that declared it, filled in a first pass so
        // that the second pass can avoid those codes.
        val requestCodeAbilityAdapters = HashMap<Int, ActivityResultAbility>()

        activityResultAbilities.forEach { abilityAdapter ->
            val classFields = abilityAdapter.javaClass.declaredFields.filterNotNull()

            // mapNotNull keeps only fields carrying the annotation, because
            // findRequestCodeAnnotation returns null for the rest.
            val existRequestCodeArray = classFields.mapNotNull(this::findRequestCodeAnnotation)
            // Debug builds reject an adapter with no annotated field; release builds simply give
            // it no code.
            if (WebContainer.debug && existRequestCodeArray.isEmpty()) {
                throw IllegalStateException(
                    "${abilityAdapter.javaClass.name} implement IOnActivityResult, " +
                            "but none of the fields are marked by AbilityActivityRequestCode"
                )
            }

            // 检查所有执行过的 RequestCode 是否有重叠使用行为（Int.MIN_VALUE 表示未指定 wantCode）
            existRequestCodeArray.filter { it.code != Int.MIN_VALUE }
                .forEach {
                    // put returns the earlier owner of a code. Debug builds throw on a duplicate.
                    // In release builds the later adapter replaces the earlier one in the map, and
                    // both fields still receive the same code in the second pass.
                    val exist = requestCodeAbilityAdapters.put(it.code, abilityAdapter)
                    if (WebContainer.debug && exist != null) {
                        throw IllegalStateException("wantCode ${it.code} is duplicate, at ${exist.javaClass.name} and ${abilityAdapter.javaClass.name}")
                    }
                }
        }

        // 标记有 AbilityActivityRequestCode 标记的字段
        var counter = 1

        // Only explicit wantCodes are in this key set, and auto-assigned codes are never added to
        // it.
        val existRequestCodes = requestCodeAbilityAdapters.keys
        activityResultAbilities.forEach { abilityAdapter ->
            val classFields = abilityAdapter.javaClass.declaredFields.filterNotNull()
            // The second pass walks adapters in the same order and writes a code into every
            // annotated field.
            val filteredFields = classFields.filter {
                it.isAnnotationPresent(AbilityActivityRequestCode::class.java)
            }
            filteredFields.forEach {
                // Makes private fields writable by setInt below.
                it.isAccessible = true

                val adapterClass = abilityAdapter.javaClass
                // Final fields are rejected only in debug builds.
                if (WebContainer.debug && Modifier.isFinal(it.modifiers)) {
                    throw IllegalArgumentException("can not use final modifier on AbilityActivityRequestCode marked field, class=${adapterClass.name}, field=${it.name}")
                }

                // Skips codes already claimed by an explicit wantCode. Example: with explicit
                // codes {1, 2, 4} and counter at 1, the first unspecified field gets 3, and the
                // next one skips 4 and gets 5.
                while (existRequestCodes.contains(counter)) {
                    counter++
                }

                // The !! relies on filteredFields holding only annotated fields, for which
                // findRequestCodeAnnotation returns a value.
                val requestCode = findRequestCodeAnnotation(it)!!
                if (requestCode.code == Int.MIN_VALUE) {
                    // 未指定 wantCode 时分配一个未被占用的 RequestCode
                    checkRequestCode(abilityAdapter.javaClass, it, counter)
                    // The field must accept an int through reflection, or setInt throws.
                    it.setInt(abilityAdapter, counter)
                    // Auto codes never repeat each other because counter only grows and always
                    // moves past the code it just used.
                    counter++
                } else {
                    checkRequestCode(abilityAdapter.javaClass, it, requestCode.code)
                    // An explicit wantCode is written as declared, after the same range check.
                    it.setInt(abilityAdapter, requestCode.code)
                }
            }
        }
    }

    /**
     * Range check for one code, naming the class and field in its error message.
     */
    private fun checkRequestCode(
        annotatedClass: Class<*>,
        annotatedField: Field,
        requestCode: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(annotatedClass, annotatedField, requestCode),
                this,
                changeQuickRedirect,
                false,
                8169,
                arrayOf<Class<*>>(Class::class.java, Field::class.java, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The range check is enforced only in debug builds, so release builds accept any value.
        if (!WebContainer.debug) {
            return
        }
        // Any code above 4999 is rejected.
        if (requestCode > 4999) {
            throw IllegalArgumentException("AbilityActivityRequestCode max is 9999, current=$requestCode, class=${annotatedClass.name}, field=${annotatedField.name}")
        }
    }

    private fun findRequestCodeAnnotation(field: Field): RequestCode? {
        val redirect = PatchProxy.proxy(
            arrayOf<Any>(field),
            this,
            changeQuickRedirect,
            false,
            8167,
            arrayOf<Class<*>>(Field::class.java),
            RequestCode::class.java
        )
        if (redirect.isSupported) {
            return redirect.result as RequestCode?
        }
        // Fields without the annotation produce null.
        val abilityActivityRequestCode =
            field.getAnnotation(AbilityActivityRequestCode::class.java)
                ?: return null
        val wantCode = abilityActivityRequestCode.wantCode
        return RequestCode(wantCode)
    }

    /**
     * Carries the wantCode read from one annotation, where Int.MIN_VALUE means no code was chosen.
     */
    internal class RequestCode(code: Int) {
        val code: Int

        init {
            this.code = code
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * 绑定外部参数
     *
     */
    fun bindArguments(url: String?, args: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(url, args),
                this,
                changeQuickRedirect,
                false,
                8183,
                arrayOf<Class<*>?>(String::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Stored before notifying abilities, so they can read url and args during onBindArguments.
        this.url = url
        this.args = args

        // A null url is replaced before parsing, so Uri.parse is never handed null.
        val uri: Uri = Uri.parse(url ?: "")

        // Every ability of every bridge is notified, not only those in the classified lists.
        jsBridges.forEach { jsBridge ->
            jsBridge.abilityGroupList.forEach {
                // Each ability has its own try block, so in release builds one failure does not
                // stop the others.
                try {
                    it.onBindArguments(uri, args)
                } catch (th: Throwable) {
                    if (WebContainer.debug) {
                        // In debug builds the first failure is rethrown and the remaining
                        // abilities are not notified.
                        throw th
                    } else {
                        WebContainer.webProvider.errorReporter.report(
                            "WV-JsBridgeManager#onBindArguments",
                            th
                        )
                    }
                }
            }
        }
    }

    /**
     * 当页面可见性变化
     *
     */
    fun dispatchVisibleChanged(visible: Boolean) {
        // The Boolean is passed to the proxy as byte 1 or 0.
        if (PatchProxy.proxy(
                arrayOf<Any>((if (visible) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                8170,
                arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only abilities implementing LifecycleAbility are told, in the order they were collected.
        visibilityAbilities.forEach {
            try {
                it.onVisibleChanged(visible)
            } catch (th: Throwable) {
                if (WebContainer.debug) {
                    throw th
                } else {
                    WebContainer.webProvider.errorReporter.report(
                        "WV-JsBridgeManager#onVisibleChanged",
                        th
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
