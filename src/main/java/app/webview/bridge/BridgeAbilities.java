package app.webview.bridge;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.webview.ability3.JsAbility;
import app.webview.title.HeaderVisibleHandler;
import app.webview.title.TitleBarHandler;
import f.k.f.bridge.web.SlideBridge;
import webview.bridge.clipboard.ClipboardBridge;
import webview.bridge.system.AppLaunchBridge;

/**
 * The @JsBridge classes (AbilityRegistry's JsBridge entries); there is no annotation processor, so
 * they are listed here. One is added once its file is in the build. BridgeRegistry hands them to
 * WebContainerJsBridge.
 */
public final class BridgeAbilities {

    public static final List<Class<? extends JsAbility>> ABILITIES = Collections.unmodifiableList(Arrays.<Class<? extends JsAbility>>asList(
            SlideBridge.class,
            ClipboardBridge.class,
            TitleBarHandler.class,
            HeaderVisibleHandler.class,
            AppLaunchBridge.class
    ));

    private BridgeAbilities() {
    }
}
