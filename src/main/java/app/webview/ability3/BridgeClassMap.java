/*
 * Holds a mutable map from each JS bridge's Kotlin class to the list of JsAbility classes grouped
 * under it. The map starts empty, and callers fill it.
 */
package app.webview.ability3;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

public final class BridgeClassMap {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Map<KClass<? extends AbsJsBridge>, List<Class<? extends JsAbility>>> bridgeMap = new HashMap<>();

}
