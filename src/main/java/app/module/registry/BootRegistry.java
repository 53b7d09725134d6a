package app.module.registry;

import app.init.CodeCoverageInitializer;
import app.init.DeviceIdInitializer;
import app.init.FrescoInitializer;
import app.init.HotfixInit;
import app.init.PrivacyInit;
import com.ralsavex.zpm.ZpmInitializer;
import app.init.ForegroundInitializer;
import app.init.NetworkInit;
import app.init.StorageInit;
import app.init.ToolsInit;
import app.localstorage.LocalStorageInitializer;
import app.init.AppUpdateInitializer;
import app.init.Lego4ApmInitializer;
import com.ralsavex.module.webview.common.init.IPv6Boot;
import app.midevia.MideViaPlugin;
import app.network.header.NetworkHeaderModule;
import app.provider.LoginInitializer;
import app.routing.ZZRouterPlugin;
import app.webview.WebViewConfigurator;

import lego.config2.LegoInitializer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The @BootModule classes that ModuleManager runs; there is no annotation processor, so they are
 * listed here (the same classes as AbilityRegistry's BootModule entries). Order here is not
 * start-up order: ModuleManager orders by dependencies.
 */
public final class BootRegistry {

    public static final List<Class<? extends BootStep>> STEPS = Collections.unmodifiableList(Arrays.<Class<? extends BootStep>>asList(
            ToolsInit.class,
            ForegroundInitializer.class,
            ZpmInitializer.class,
            DeviceIdInitializer.class,
            CodeCoverageInitializer.class,
            StorageInit.class,
            NetworkInit.class,
            NetworkHeaderModule.class,
            MideViaPlugin.class,
            FrescoInitializer.class,
            LoginInitializer.class,
            LegoInitializer.class,
            LocalStorageInitializer.class,
            AppUpdateInitializer.class,
            IPv6Boot.class,
            ZZRouterPlugin.class,
            WebViewConfigurator.class,
            Lego4ApmInitializer.class,
            HotfixInit.class,
            PrivacyInit.class
    ));

    private BootRegistry() {
    }
}
