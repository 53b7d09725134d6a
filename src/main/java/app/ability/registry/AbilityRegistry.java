/*
 * Keeps a static map from an interface or marker class to the set of classes registered as its
 * implementors, filled by the static initializer when the class loads. register adds one pair,
 * creating the map and the per-key HashSet on first use; getAbilities reads a key back, and
 * AbilityLookup copies that set into a list. Registration runs during class initialization, so the
 * table is built before getAbilities can run. Each method first offers its arguments to
 * PatchProxy.proxy and skips its own body when the result is isSupported.
 */
package app.ability.registry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.module.network.header.ShellWriteReadAbility;
import com.ralsavex.module.web_local_storage.WebLocalStorageAbility;
import com.ralsavex.module.webview.common.ability.app.calendar.CalendarRemindAbility;
import com.ralsavex.module.webview.common.ability.app.callback.EventBusAbility;
import com.ralsavex.module.webview.common.ability.app.callback.PageCallbackAbility;
import com.ralsavex.module.webview.common.ability.app.callback.PageStackAbility;
import com.ralsavex.module.webview.common.ability.app.netproxy.NetProxyAbility;
import com.ralsavex.module.webview.common.ability.app.setup.ZPMPageIdAbility;
import com.ralsavex.module.webview.common.ability.app.storage.SaveImageToAlbumAbility;
import com.ralsavex.module.webview.common.ability.system.media.RecordAbility;
import com.ralsavex.module.webview.common.ability.system.sysinfo.DeviceInfoAbility;
import com.ralsavex.module.webview.common.init.IPv6Boot;
import com.ralsavex.uilib.moredialog.ability.MoreDialogAbility;

import app.pelretec.PelreTecInitializer;
import app.bridge.kraken.TypeMarker;
import app.localstorage.LocalStorageInitializer;
import app.module.registry.BootModule;
import app.webview.ability2.ContainerMarkAbility;
import app.webview.ability2.LifecycleEventAbility;
import app.webview.bridge.cookie.GetCookieBridge;
import app.image.save.ImageSaveHandler;
import app.webview.bridge.keyboard.KeyboardFrameBridge;
import app.webview.bridge.keyboard.SoftInputBridge;
import webcontainer.plugins.layout.BackgroundColorPlugin;
import webcontainer.plugins.layout.HeadVisibilityPlugin;
import webcontainer.plugins.layout.LazyImagePlugin;
import webcontainer.plugins.layout.LoadingStylePlugin;
import webcontainer.plugins.layout.NativeTitlePlugin;
import webcontainer.plugins.layout.ProgressBarPlugin;
import app.modules.base.webview.ability.common.app.navigation.NavigationAbility;
import app.webview.bridge.permission.CheckSystemPermissionBridge;
import app.webview.bridge.permission.PermissionGrantBridge;
import app.qrcode.bridge.QrCodeScanJsBridge;
import app.modules.base.webview.ability.common.app.refresh.RefreshAbility;
import app.modules.base.webview.ability.common.app.share.ShareAbility;
import app.modules.base.webview.ability.common.app.share.ShareHandler;
import webview.bridge.support.FeatureSupportBridge;
import app.webview.title.HeaderVisibleHandler;
import app.webview.title.ResetRightButtonHandler;
import app.webview.title.TitleBarHandler;
import app.webview.bridge.urlloading.CloseUrlLoadingBridge;
import webview.bridge.clipboard.ClipboardBridge;
import f.k.i.w.a.a.b.device.DeviceInfoBridge;
import webview.bridge.system.AppLaunchBridge;
import webview.bridge.system.SystemBrowserBridge;
import webview.bridge.system.SystemSettingsBridge;
import app.modules.base.webview.ability.common.system.screen.ScreenBridge;
import app.modules.base.webview.ability.common.system.screen.VibrateBridge;
import f.k.i.w.a.a.b.shake.ShakeBridge;
import webview.bridge.torch.TorchBridge;
import app.webview.bridge.JsBridge;
import webview.dialog.bridge.TouchOutsideBridge;
import webview.dialog.bridge.UpdateHalfWebViewBridge;
import app.web.prerender.PrerenderCommandHandler;
import f.k.debugkit.annotation.KitInfo;
import f.k.debugkit.base.DebugKitRoot;
import app.debug.DebugPageKit;
import lego.config2.LegoInitializer;
import app.provider.LoginInitializer;
import app.network.header.NetworkHeaderModule;
import app.midevia.MideViaPlugin;
import app.routing.ZZRouterPlugin;
import app.init.AppUpdateInitializer;
import app.init.CodeCoverageInitializer;
import app.init.DeviceIdInitializer;
import app.init.ForegroundInitializer;
import app.init.FrescoInitializer;
import app.init.HotfixInit;
import app.init.Lego4ApmInitializer;
import app.init.ListenInit;
import app.init.LogInit;
import app.init.NetworkInit;
import app.init.PrivacyInit;
import app.init.StorageInit;
import app.init.ToolsInit;
import app.webview.WebViewConfigurator;
import f.k.f.bridge.web.JumpHandler;
import f.k.f.bridge.web.SlideBridge;
import app.webview.ability.WebViewAbilityRegistrar;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 记录接口实现类的映射关系
 *
 */

public class AbilityRegistry {
    /**
     * Null until the first register call; the key is the interface or marker class and the value
     * holds its implementors. getAbilities returns these sets themselves, so a change made through
     * a returned set changes the registry.
     */
    public static Map<Class, Set<Class>> abilityMap;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        //redirect
        ChangeQuickRedirect changeQuickRedirect = AbilityRegistry.changeQuickRedirect;
        // If PatchProxy.proxy reports isSupported, none of the registrations below run, and unless
        // something else fills abilityMap, getAbilities returns null for every key.
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5222, new Class[0], void.class).isSupported) {
            // Every one of the eleven classes registered under TypeMarker is registered under
            // JsBridge further down as well; the two keys hold separate sets, so such a class
            // appears in both lookups.
            register(TypeMarker.class, ShareAbility.class);
            register(TypeMarker.class, DeviceInfoBridge.class);
            register(TypeMarker.class, SystemSettingsBridge.class);
            register(TypeMarker.class, SystemBrowserBridge.class);
            register(TypeMarker.class, TorchBridge.class);
            register(TypeMarker.class, NavigationAbility.class);
            register(TypeMarker.class, FeatureSupportBridge.class);
            register(TypeMarker.class, ScreenBridge.class);
            register(TypeMarker.class, ShakeBridge.class);
            register(TypeMarker.class, KeyboardFrameBridge.class);
            register(TypeMarker.class, PageCallbackAbility.class);

            // The JsBridge set ends up with 50 distinct classes; a HashSet keeps no insertion
            // order, so the order of these lines does not set the order in which AbilityLookup
            // returns them.
            register(JsBridge.class, ClipboardBridge.class);
            register(JsBridge.class, EventBusAbility.class);
            register(JsBridge.class, DeviceInfoBridge.class);
            register(JsBridge.class, TitleBarHandler.class);
            register(JsBridge.class, MoreDialogAbility.class);
            register(JsBridge.class, CloseUrlLoadingBridge.class);
            register(JsBridge.class, LifecycleEventAbility.class);
            register(JsBridge.class, LoadingStylePlugin.class);
            register(JsBridge.class, ResetRightButtonHandler.class);
            register(JsBridge.class, SlideBridge.class);
            register(JsBridge.class, DeviceInfoAbility.class);
            register(JsBridge.class, PrerenderCommandHandler.class);
            register(JsBridge.class, SoftInputBridge.class);
            register(JsBridge.class, PageCallbackAbility.class);
            register(JsBridge.class, SaveImageToAlbumAbility.class);
            register(JsBridge.class, NetProxyAbility.class);
            register(JsBridge.class, SystemBrowserBridge.class);
            register(JsBridge.class, TorchBridge.class);
            register(JsBridge.class, NativeTitlePlugin.class);
            register(JsBridge.class, ProgressBarPlugin.class);
            register(JsBridge.class, NavigationAbility.class);
            register(JsBridge.class, ScreenBridge.class);
            register(JsBridge.class, ShakeBridge.class);
            register(JsBridge.class, GetCookieBridge.class);
            register(JsBridge.class, CheckSystemPermissionBridge.class);
            register(JsBridge.class, TouchOutsideBridge.class);
            register(JsBridge.class, HeadVisibilityPlugin.class);
            register(JsBridge.class, RefreshAbility.class);
            register(JsBridge.class, ZPMPageIdAbility.class);
            register(JsBridge.class, BackgroundColorPlugin.class);
            register(JsBridge.class, ShareAbility.class);
            register(JsBridge.class, HeaderVisibleHandler.class);
            register(JsBridge.class, LazyImagePlugin.class);
            register(JsBridge.class, ContainerMarkAbility.class);
            register(JsBridge.class, ImageSaveHandler.class);
            register(JsBridge.class, ShellWriteReadAbility.class);
            register(JsBridge.class, PageStackAbility.class);
            register(JsBridge.class, JumpHandler.class);
            register(JsBridge.class, CalendarRemindAbility.class);
            register(JsBridge.class, RecordAbility.class);
            register(JsBridge.class, SystemSettingsBridge.class);
            register(JsBridge.class, VibrateBridge.class);
            register(JsBridge.class, FeatureSupportBridge.class);
            register(JsBridge.class, PermissionGrantBridge.class);
            register(JsBridge.class, QrCodeScanJsBridge.class);
            register(JsBridge.class, ShareHandler.class);
            register(JsBridge.class, UpdateHalfWebViewBridge.class);
            register(JsBridge.class, AppLaunchBridge.class);
            register(JsBridge.class, WebLocalStorageAbility.class);
            register(JsBridge.class, KeyboardFrameBridge.class);

            // The order of these BootModule lines is lost in the HashSet, so getAbilities hands
            // them back in hash order, not in the order written.
            register(BootModule.class, HotfixInit.class);
            register(BootModule.class, Lego4ApmInitializer.class);
            register(BootModule.class, LegoInitializer.class);
            register(BootModule.class, IPv6Boot.class);

            register(BootModule.class, PelreTecInitializer.class);
            register(BootModule.class, NetworkInit.class);
            register(BootModule.class, LoginInitializer.class);
            register(BootModule.class, ListenInit.class);
            register(BootModule.class, ZZRouterPlugin.class);
            register(BootModule.class, WebViewConfigurator.class);
            register(BootModule.class, ForegroundInitializer.class);
            register(BootModule.class, AppUpdateInitializer.class);
            register(BootModule.class, FrescoInitializer.class);
            register(BootModule.class, ToolsInit.class);
            register(BootModule.class, StorageInit.class);
            register(BootModule.class, MideViaPlugin.class);
            register(BootModule.class, DeviceIdInitializer.class);
            register(BootModule.class, CodeCoverageInitializer.class);
            register(BootModule.class, LocalStorageInitializer.class);
            register(BootModule.class, LogInit.class);
            register(BootModule.class, NetworkHeaderModule.class);
            register(BootModule.class, PrivacyInit.class);

            // KitInfo gets three implementors; registering the same pair twice would leave the set
            // unchanged, as HashSet.add ignores duplicates.
            register(KitInfo.class, WebViewAbilityRegistrar.class);
            register(KitInfo.class, DebugKitRoot.class);
            register(KitInfo.class, DebugPageKit.class);
        }
    }

    /**
     * Adds implementor to the set kept for interfaze. Nothing checks that implementor actually
     * implements interfaze, so any class pair is accepted; a pair already present leaves the set
     * as it was.
     */
    public static void register(Class interfaze, Class implementor) {
        //redirect
        ChangeQuickRedirect changeQuickRedirect = AbilityRegistry.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{interfaze, implementor}, null, changeQuickRedirect, true, 5223, new Class[]{Class.class, Class.class}, void.class).isSupported) {
            return;
        }
        // Created on the first call, so abilityMap is non-null only once at least one pair has
        // been registered.
        if (abilityMap == null) {
            abilityMap = new HashMap<>();
        }
        // A key seen for the first time gets an empty HashSet stored before the add below, so
        // later calls with the same key reuse that set; a null interfaze is a valid HashMap key
        // and is handled the same way.
        Set<Class> implementorSet = abilityMap.get(interfaze);
        if (implementorSet == null) {
            implementorSet = new HashSet<>();
            abilityMap.put(interfaze, implementorSet);
        }
        implementorSet.add(implementor);
    }

    /**
     * Returns the registry's own set for interfaze, not a copy, or null both when nothing was ever
     * registered and when this key has no entry, and callers cannot tell these two cases apart.
     * Example: getAbilities(KitInfo.class) gives the three-element set built above, while an
     * unlisted interface gives null.
     */
    public static Set<Class> getAbilities(Class interfaze) {
        //redirect
        ChangeQuickRedirect changeQuickRedirect = AbilityRegistry.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interfaze}, null, changeQuickRedirect, true, 5224, new Class[]{Class.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        } else {
            return abilityMap == null ? null : abilityMap.get(interfaze);
        }
    }
}
