package app.webview.bridge;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.webview.ability3.JsAbility;
import app.modules.base.webview.ability.common.app.navigation.NavigationAbility;
import app.modules.base.webview.ability.common.app.refresh.RefreshAbility;
import app.modules.base.webview.ability.common.app.share.ShareAbility;
import app.modules.base.webview.ability.common.app.share.ShareHandler;
import app.modules.base.webview.ability.common.system.screen.ScreenBridge;
import app.modules.base.webview.ability.common.system.screen.VibrateBridge;
import com.ralsavex.module.webview.common.ability.app.calendar.CalendarRemindAbility;
import com.ralsavex.module.webview.common.ability.app.callback.EventBusAbility;
import com.ralsavex.module.webview.common.ability.system.media.RecordAbility;
import app.image.save.ImageSaveHandler;
import app.qrcode.bridge.QrCodeScanJsBridge;
import app.webview.bridge.cookie.GetCookieBridge;
import app.webview.bridge.keyboard.KeyboardFrameBridge;
import app.webview.bridge.keyboard.SoftInputBridge;
import app.webview.bridge.permission.CheckSystemPermissionBridge;
import app.webview.bridge.permission.PermissionGrantBridge;
import com.ralsavex.module.webview.common.ability.app.storage.SaveImageToAlbumAbility;
import com.ralsavex.module.webview.common.ability.system.sysinfo.DeviceInfoAbility;
import f.k.i.w.a.a.b.device.DeviceInfoBridge;
import f.k.i.w.a.a.b.shake.ShakeBridge;
import webview.bridge.support.FeatureSupportBridge;
import webview.bridge.system.SystemBrowserBridge;
import webview.bridge.system.SystemSettingsBridge;
import webview.bridge.torch.TorchBridge;
import app.webview.title.HeaderVisibleHandler;
import app.webview.title.TitleBarHandler;
import f.k.f.bridge.web.SlideBridge;
import webview.bridge.clipboard.ClipboardBridge;
import webview.bridge.system.AppLaunchBridge;

import app.webview.ability2.ContainerMarkAbility;
import app.webview.ability2.LifecycleEventAbility;
import app.webview.bridge.urlloading.CloseUrlLoadingBridge;
import app.webview.title.ResetRightButtonHandler;
import com.ralsavex.huntersopentandard.module.network.header.ShellWriteReadAbility;
import com.ralsavex.module.web_local_storage.WebLocalStorageAbility;
import com.ralsavex.module.webview.common.ability.app.callback.PageCallbackAbility;
import com.ralsavex.module.webview.common.ability.app.callback.PageStackAbility;
import com.ralsavex.module.webview.common.ability.app.netproxy.NetProxyAbility;
import f.k.f.bridge.web.JumpHandler;
import webcontainer.plugins.layout.BackgroundColorPlugin;
import webcontainer.plugins.layout.HeadVisibilityPlugin;
import webcontainer.plugins.layout.LazyImagePlugin;
import webcontainer.plugins.layout.LoadingStylePlugin;
import webcontainer.plugins.layout.NativeTitlePlugin;
import webcontainer.plugins.layout.ProgressBarPlugin;

import app.web.prerender.PrerenderCommandHandler;
import com.ralsavex.module.webview.common.ability.app.setup.ZPMPageIdAbility;
import webview.dialog.bridge.TouchOutsideBridge;
import webview.dialog.bridge.UpdateHalfWebViewBridge;
import com.ralsavex.uilib.moredialog.ability.MoreDialogAbility;

/**
 * The @JsBridge classes (AbilityRegistry's JsBridge entries); there is no annotation processor, so
 * they are listed here. BridgeRegistry hands them to WebContainerJsBridge.
 */
public final class BridgeAbilities {

    public static final List<Class<? extends JsAbility>> ABILITIES = Collections.unmodifiableList(Arrays.<Class<? extends JsAbility>>asList(
            NetProxyAbility.class,
            SlideBridge.class,
            ClipboardBridge.class,
            TitleBarHandler.class,
            HeaderVisibleHandler.class,
            AppLaunchBridge.class,
            ImageSaveHandler.class,
            QrCodeScanJsBridge.class,
            GetCookieBridge.class,
            KeyboardFrameBridge.class,
            SoftInputBridge.class,
            CheckSystemPermissionBridge.class,
            PermissionGrantBridge.class,
            SaveImageToAlbumAbility.class,
            DeviceInfoAbility.class,
            DeviceInfoBridge.class,
            ShakeBridge.class,
            FeatureSupportBridge.class,
            SystemBrowserBridge.class,
            SystemSettingsBridge.class,
            TorchBridge.class,
            CloseUrlLoadingBridge.class,
            LifecycleEventAbility.class,
            ResetRightButtonHandler.class,
            PageCallbackAbility.class,
            PageStackAbility.class,
            ContainerMarkAbility.class,
            ShellWriteReadAbility.class,
            JumpHandler.class,
            WebLocalStorageAbility.class,
            LoadingStylePlugin.class,
            NativeTitlePlugin.class,
            ProgressBarPlugin.class,
            HeadVisibilityPlugin.class,
            BackgroundColorPlugin.class,
            LazyImagePlugin.class,
            EventBusAbility.class,
            NavigationAbility.class,
            ScreenBridge.class,
            VibrateBridge.class,
            RefreshAbility.class,
            ShareAbility.class,
            ShareHandler.class,
            CalendarRemindAbility.class,
            RecordAbility.class,
            PrerenderCommandHandler.class,
            ZPMPageIdAbility.class,
            TouchOutsideBridge.class,
            UpdateHalfWebViewBridge.class,
            MoreDialogAbility.class
    ));

    private BridgeAbilities() {
    }
}
