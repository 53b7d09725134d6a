package app.webview.bridge;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.webview.ability3.JsAbility;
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
            TorchBridge.class
    ));

    private BridgeAbilities() {
    }
}
