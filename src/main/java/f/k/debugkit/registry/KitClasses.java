package f.k.debugkit.registry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.debug.DebugPageKit;
import app.webview.ability.WebViewAbilityRegistrar;
import f.k.debugkit.base.BaseKit;
import f.k.debugkit.base.DebugKitRoot;

/**
 * The @KitInfo classes (AbilityRegistry's KitInfo entries); there is no annotation processor, so
 * they are listed here. KitRegistry makes the kits.
 */
public final class KitClasses {

    public static final List<Class<? extends BaseKit>> KITS = Collections.unmodifiableList(Arrays.<Class<? extends BaseKit>>asList(
            DebugKitRoot.class,
            DebugPageKit.class,
            WebViewAbilityRegistrar.class
    ));

    private KitClasses() {
    }
}
