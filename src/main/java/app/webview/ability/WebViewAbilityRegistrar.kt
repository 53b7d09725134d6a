/*
 * Debug kit entry that gathers every bridge method exposed to JavaScript into AbilityDebugInfo
 * records. init first passes two redirect checks, then takes the BridgeRegistry's bridge map and
 * names each bridge by its JavaScript interface name. It then scans each ability class's declared
 * methods for the two ability annotations. With no WebContainer config the list stays empty;
 * otherwise one record is built per annotated method.
 */
package app.webview.ability

import android.content.Context
import f.k.debugkit.annotation.KitInfo
import f.k.debugkit.base.BaseKit
import f.k.debugkit.base.DebugKitRoot
import app.webview.bridge.AbilityDebugInfo
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeMethod
import app.webview.bridge.BridgeRegistry
import app.webview.ability3.BridgeClassMap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import com.ralsavex.zzkit.core.kit.KitType
import java.util.LinkedList
import java.util.Objects

@KitInfo(group = DebugKitRoot::class,
        type = KitType.TEXT,
        name = "WebView Ability",
        sortNum = 0)
class WebViewAbilityRegistrar : BaseKit() {
    override fun init(context: Context?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 4689,
                        arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4688,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // WebContainer在程序的任一地方初始化时，能力就被收集了，这是一个前置依赖，必须保证
        val list = listOf(AbilityMethodForJs::class.java,
                BridgeMethod::class.java
        )
        // requireNonNull throws here if the registry instance is null, before any scanning starts.
        val classMap = BridgeRegistry.getInstance()
        Objects.requireNonNull(classMap)
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(list), classMap, BridgeClassMap.changeQuickRedirect, false,
                8126, arrayOf<Class<*>>(List::class.java), List::class.java)
        val abilities: List<AbilityDebugInfo> = if (proxyResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            proxyResult.result as List<AbilityDebugInfo>
        } else if (WebContainer.config == null) {
            LinkedList()
        } else {
            val abilityInfos = LinkedList<AbilityDebugInfo>()
            // 以 JS 接口名为键收集各 bridge 的能力类
            val bridges = classMap.bridgeMap.mapKeys {
                (it.key.java.newInstance() as AbsJsBridge).getJavascriptInterfaceName()
            }
            // Each bridge class is instantiated through its no-argument constructor just to read
            // its name; if two bridges report the same name, mapKeys keeps only the later one.
            for ((bridgeName, abilityClasses) in bridges) {
                for (abilityClass in abilityClasses) {
                    // declaredMethods covers only methods declared on the class itself, not
                    // inherited ones.
                    val declaredMethods = abilityClass.declaredMethods
                    for (method in declaredMethods) {
                        // Annotations are tried in list order and the loop breaks on the first
                        // match, so a method carrying both is recorded once, as
                        // AbilityMethodForJs.
                        for (abilityAnnotationClass in list) {
                            val annotation = method.getAnnotation(abilityAnnotationClass) ?: continue
                            val nameResult = PatchProxy.proxy(arrayOf<Any?>(annotation), classMap,
                                    BridgeClassMap.changeQuickRedirect, false, 8127,
                                    arrayOf<Class<*>>(Annotation::class.java), String::class.java)
                            val abilityName = if (nameResult.isSupported) {
                                nameResult.result as String?
                            } else when (annotation) {
                                is BridgeMethod -> annotation.name
                                is AbilityMethodForJs -> annotation.name
                                else -> null
                            }
                            // For example, a method open annotated BridgeMethod with name x, in
                            // class a.B on bridge b, yields (b, a.B, open, x, BridgeMethod).
                            abilityInfos.add(AbilityDebugInfo(bridgeName, abilityClass.name, method.name,
                                    abilityName, abilityAnnotationClass.simpleName))
                            break
                        }
                    }
                }
            }
            abilityInfos
        }
        for (abilityInfo in abilities) {
            val abilityClassName = abilityInfo._owner
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
