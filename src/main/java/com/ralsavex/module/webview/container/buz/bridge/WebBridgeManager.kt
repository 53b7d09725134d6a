/*
 * Builds the JavaScript bridges for one web container, exposes each bridge on its WebView, and
 * sorts every ability the bridges hold into lists by the interfaces it implements. Construction
 * then runs the configured intercept registration and, last, writes request codes into annotated
 * ability fields by reflection. After that, the host forwards activity results, permission
 * results, back and close presses, page-load checks and lifecycle events, and each one goes to the
 * matching list in bridge order. Most dispatchers report an ability that throws and move on to the
 * next, so one failing ability does not stop the rest.
 */
package com.ralsavex.module.webview.container.buz.bridge

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.core.WebContainerHolder
import com.ralsavex.module.webview.core.ability.AbilityRegistry
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * H5与N通信的管理器
 */
internal class WebBridgeManager(
    context: Context,
    webContainerLayout: WebContainerLayout
) : LifecycleObserver {
    /**
     * Created once. Every later dispatch and bindArguments call walks these bridges or the lists
     * below, and init is the only place the lists are filled.
     */
    private val bridges: List<AbilityBridge> = AbilityBridgeFactory.createBridges(context, webContainerLayout)
    private val lifecycleAbilities = ArrayList<LifecycleAbility>()
    private val activityResultAbilities = ArrayList<ActivityResultAbility>()
    private val permissionAbilities = ArrayList<PermissionAbility>()
    private val backInterceptAbilities = ArrayList<BackInterceptAbility>()
    private val closeInterceptAbilities = ArrayList<CloseInterceptAbility>()
    private val webViewAbilities = ArrayList<WebViewLoadAbility>()

    /**
     * The checks are separate ifs, so an ability that implements several interfaces lands in each
     * matching list. Lists keep bridge order, then group order, and dispatch later uses that same
     * order.
     */
    init {
        for (bridge in bridges) {
            val javascriptInterfaceName = bridge.getJavascriptInterfaceName()
            // Each bridge is reachable from page JavaScript under the name it reports.
            webContainerLayout.webView.addJavascriptInterface(bridge, javascriptInterfaceName)
            WebContainerHolder.getConfig().getLogger().log("WebBridgeManager", "#init# addJavascriptInterface, bridge=$bridge, javascriptInterfaceName=$javascriptInterfaceName")
            val groupList = bridge.getAbilityGroupList()
            for (abilityBase in groupList) {
                if (abilityBase is LifecycleAbility) {
                    lifecycleAbilities.add(abilityBase)
                }
                if (abilityBase is ActivityResultAbility) {
                    activityResultAbilities.add(abilityBase)
                }
                if (abilityBase is PermissionAbility) {
                    permissionAbilities.add(abilityBase)
                }
                if (abilityBase is BackInterceptAbility) {
                    backInterceptAbilities.add(abilityBase)
                }
                if (abilityBase is CloseInterceptAbility) {
                    closeInterceptAbilities.add(abilityBase)
                }
                if (abilityBase is WebViewLoadAbility) {
                    webViewAbilities.add(abilityBase)
                }
            }
        }
        // Runs after the lists are filled because it passes the back and close intercept lists to
        // AbilityRegistry. Request codes are assigned last.
        loadAbilityConfig()
        assignRequestCodes()
    }

    /**
     * Null or empty input is accepted. Any class that is not assignable to AbilityBase throws
     * IllegalArgumentException in every build, which aborts construction.
     */
    private fun validateAbilityClasses(classes: List<Class<*>>?) {
        if (classes.isNullOrEmpty()) {
            return
        }
        for (clazz in classes) {
            if (!AbilityBase::class.java.isAssignableFrom(clazz)) {
                throw IllegalArgumentException("${clazz.name} not extends AbilityForWeb")
            }
        }
    }

    /**
     * Checked only in debug builds. In release, a final annotated field reaches field.setInt with
     * no check.
     */
    private fun checkNotFinalField(c: Class<*>, field: Field) {
        if (!WebContainerHolder.isDebug()) {
            return
        }
        if (Modifier.isFinal(field.modifiers)) {
            throw IllegalArgumentException("can not use final modifier on AbilityActivityRequestCode marked field, class=${c.name}, field=${field.name}")
        }
    }

    /**
     * Debug-only guard: any code above 4999 throws, so both assigned and wanted codes must stay at
     * or below 4999 in debug runs. Release builds write any value.
     */
    private fun checkRequestCodeRange(c: Class<*>, field: Field, requestCode: Int) {
        if (!WebContainerHolder.isDebug()) {
            return
        }
        if (requestCode > 4999) {
            throw IllegalArgumentException("AbilityActivityRequestCode max is 9999, current=$requestCode, class=${c.name}, field=${field.name}")
        }
    }

    /**
     * 为标记了AbilityActivityRequestCode的字段赋值request code：
     * 1、被标记的成员不可使用final关键字修饰，调试模式下会报错。
     * 2、指定了wantCode的直接使用该值，调试模式下检查是否重复。
     * 3、未指定wantCode的从1开始依次分配未被占用的值。
     */
    private fun assignRequestCodes() {
        // Pass one maps each explicit wantCode to the ability that asked for it. In release, a
        // duplicate wantCode silently keeps the later ability in the map.
        val wantCodeMap = HashMap<Int, ActivityResultAbility>()
        for (activityResultAbility in activityResultAbilities) {
            val fields = activityResultAbility.javaClass.declaredFields
            val list = ArrayList<AbilityActivityRequestCode>()
            for (field in fields) {
                val annotation = field.getAnnotation(AbilityActivityRequestCode::class.java)
                if (annotation != null) {
                    list.add(annotation)
                }
            }
            // Debug-only: an ActivityResultAbility with no annotated field fails construction.
            if (WebContainerHolder.isDebug() && list.isEmpty()) {
                throw IllegalStateException("${activityResultAbility.javaClass.name} implement IOnActivityResult, but none of the fields are marked by AbilityActivityRequestCode")
            }
            val tempWantCodeList = ArrayList<Int>()
            for (item in list) {
                // Int.MIN_VALUE marks a field that has no wantCode. Such fields are numbered in
                // pass two.
                if (item.wantCode != Int.MIN_VALUE) {
                    tempWantCodeList.add(item.wantCode)
                }
            }
            for (wantCode in tempWantCodeList) {
                val pre = wantCodeMap.put(wantCode, activityResultAbility)
                if (pre != null && WebContainerHolder.isDebug()) {
                    throw IllegalStateException("wantCode $wantCode is duplicate, at ${pre.javaClass.name} and ${activityResultAbility.javaClass.name}")
                }
            }
        }
        // Pass two starts auto codes at 1 and skips every wanted code. Example: with wantCodes {1,
        // 3}, three unmarked fields A, B and C get 2, 4 and 5, in the order declaredFields returns
        // them.
        val existWantCodes = wantCodeMap.keys
        var baseRequestCode = 1
        for (activityResultAbility in activityResultAbilities) {
            val fields = activityResultAbility.javaClass.declaredFields
            for (field in fields) {
                if (!field.isAnnotationPresent(AbilityActivityRequestCode::class.java)) {
                    continue
                }
                val annotation = field.getAnnotation(AbilityActivityRequestCode::class.java)
                // Needed because annotated fields may be private.
                field.isAccessible = true
                checkNotFinalField(activityResultAbility.javaClass, field)
                // Also runs for wanted-code fields, but it only moves the counter past reserved
                // values, so it does not change what those fields receive.
                while (existWantCodes.contains(baseRequestCode)) {
                    baseRequestCode++
                }
                if (annotation.wantCode == Int.MIN_VALUE) {
                    checkRequestCodeRange(activityResultAbility.javaClass, field, baseRequestCode)
                    field.setInt(activityResultAbility, baseRequestCode)
                    // The counter advances only after an auto assignment, so wanted-code fields
                    // never use up an auto number.
                    baseRequestCode++
                } else {
                    checkRequestCodeRange(activityResultAbility.javaClass, field, annotation.wantCode)
                    field.setInt(activityResultAbility, annotation.wantCode)
                }
            }
        }
    }

    private fun loadAbilityConfig() {
        // With no config, nothing is validated or registered.
        val abilityConfig = WebContainerHolder.getAbilityConfig() ?: return
        val backInterceptList = abilityConfig.getBackInterceptClasses()
        val closeInterceptList = abilityConfig.getCloseInterceptClasses()
        validateAbilityClasses(backInterceptList)
        validateAbilityClasses(closeInterceptList)
        // The casts succeed at runtime because generic types are erased. The list and the
        // configured classes are handed to AbilityRegistry.register.
        AbilityRegistry.register(backInterceptAbilities as MutableList<AbilityBase>, backInterceptList);
        AbilityRegistry.register(closeInterceptAbilities as MutableList<AbilityBase>, closeInterceptList);
    }

    /**
     * 是否含有该方法
     *
     * @param abilityMethodName 能力方法名
     * @return true表示 存在
     */
    fun hasAbilityMethod(abilityMethodName: String): Boolean {
        // Returns true as soon as any bridge reports the name, so bridge order does not affect the
        // result.
        for (bridge in bridges) {
            if (bridge.containsAbilityMethod(abilityMethodName)) {
                return true
            }
        }
        return false
    }

    /**
     * 处理Activity onActivityResult
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every ability receives every result, whatever the requestCode. Telling its own codes
        // apart, such as those assignRequestCodes wrote, is left to the ability.
        for (activityResultAbility in activityResultAbilities) {
            try {
                activityResultAbility.onActivityResult(requestCode, resultCode, data)
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onActivityResult", th)
            }
        }
    }

    /**
     * 后退时是否拦截
     */
    fun dispatchBackIntercept(): Boolean {
        // The first ability that returns true wins, and later ones are not asked. An ability that
        // throws counts as not intercepting.
        for (backInterceptAbility in backInterceptAbilities) {
            try {
                if (backInterceptAbility.onBackMayBeIntercept()) {
                    return true
                }
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onBackMayBeIntercept", th)
            }
        }
        return false
    }

    /**
     * 外部可手动绑定的bundle参数
     *
     * @param url    当前容器所装载的页面url
     * @param bundle 可放置数据的Bundle
     */
    fun bindArguments(url: String?, bundle: Bundle?) {
        // A null url is parsed as an empty string. Every ability in every bridge is called, not
        // only those in the sorted lists.
        val parse = Uri.parse(url ?: "")
        for (bridge in bridges) {
            val groupList = bridge.getAbilityGroupList()
            for (abilityBase in groupList) {
                try {
                    abilityBase.onBindArguments(parse, bundle)
                } catch (th: Throwable) {
                    WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onBindArguments", th)
                }
            }
        }
    }

    /**
     * 关闭时是否拦截
     */
    fun dispatchCloseIntercept(): Boolean {
        // Same rule as back: the first true stops the walk, and an ability that throws counts as
        // false.
        for (abilityBase in closeInterceptAbilities) {
            try {
                if (abilityBase.onCloseMayBeIntercept()) {
                    return true
                }
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onCloseMayBeIntercept", th)
            }
        }
        return false
    }

    /**
     * 权限申请结果回调
     */
    fun dispatchPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Every permission ability receives every result, whatever the requestCode.
        for (abilityBase in permissionAbilities) {
            try {
                abilityBase.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onRequestPermissionsResult", th)
            }
        }
    }

    /**
     * 是否接管WebView的加载事件
     *
     * @param webView WebView
     * @return 有无处理此事件
     */
    fun shouldOverrideLoad(webView: WebView): Boolean {
        // An empty list means the load is not overridden. This guard also keeps result non-null
        // below, because the loop then assigns it at least once.
        if (webViewAbilities.isEmpty()) {
            return false
        }
        var result: WebViewLoadAbility.Result? = null
        // Stops at the first consumed result. If no result is consumed, the last ability's result
        // decides. There is no try/catch here, so an ability that throws passes the exception to
        // the caller.
        for (webViewAbility in webViewAbilities) {
            val tempResult = webViewAbility.onShouldOverrideLoad(webView)
            result = tempResult
            if (result.isConsumed)
                break
        }
        return result!!.value()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // These handlers run only once this observer is added to a Lifecycle.
        for (abilityBase in lifecycleAbilities) {
            try {
                abilityBase.onCreate()
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onCreate", th)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Abilities get onDestroy before the bridges do.
        for (abilityBase in lifecycleAbilities) {
            try {
                abilityBase.onDestroy()
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onDestroy", th)
            }
        }
        for (bridge in bridges) {
            try {
                bridge.onDestroy()
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onDestroy", th)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Like the other lifecycle handlers, an ability that throws is reported and the loop
        // continues.
        for (abilityBase in lifecycleAbilities) {
            try {
                abilityBase.onPause()
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onPause", th)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        for (abilityBase in lifecycleAbilities) {
            try {
                abilityBase.onResume()
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onResume", th)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        for (abilityBase in lifecycleAbilities) {
            try {
                abilityBase.onStart()
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onStart", th)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        for (abilityBase in lifecycleAbilities) {
            try {
                abilityBase.onStop()
            } catch (th: Throwable) {
                WebContainerHolder.getConfig().getExceptionReporter().report("WebBridgeManager#onStop", th)
            }
        }
    }

}
