package app.bridge.kraken;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.webview.ability3.JsAbility;
import com.dortefen.ralsavex.webview.ability.app.slideCaptcha.SlideCaptchaAbility;
import com.ralsavex.module.webview.ability.app.callback.TitleBarSetPageBackAction;
import com.ralsavex.huntersopentandard.common.webview.ability.jump.GoToTargetUrlAbility;
import com.ralsavex.module.webview.ability.app.dialog.DialogAbility;
import com.ralsavex.module.webview.common.ability.app.cookie.CookieAbility;
import com.ralsavex.module.webview.ability.app.dialog.TransferInfoByDialogAbility;
import com.ralsavex.module.webview.ability.system.battery.BatteryAbility;
import com.ralsavex.module.webview.common.ability.app.keyboard.KeyboardFrameChangeAbility;
import com.ralsavex.module.webview.common.ability.app.skeleton.SkeletonAbility;
import com.ralsavex.module.webview.common.ability.app.statusbar.StatusBarAbility;
import com.ralsavex.module.webview.common.ability.app.titlebar.TitleBarAbility;
import com.ralsavex.module.webview.common.ability.app.titlebar.TitleBarSetHeaderVisible;
import com.ralsavex.module.webview.common.ability.app.titlebar.TitleBarResetRightAllButton;
import com.ralsavex.module.webview.common.ability.app.urlquery.NeedHideHeaderAbility;
import com.ralsavex.module.webview.common.ability.system.shake.ShakeAbility;
import com.ralsavex.module.webview.common.ability.app.callback.CloseByMarkAbility;
import com.ralsavex.module.webview.common.ability.app.loadingStyle.CloseLoadingStyleAbility;
import com.ralsavex.module.webview.common.ability.app.usable.SupportAbility;
import com.ralsavex.module.webview.common.ability.system.jump.OpenUrlInSysBrowerAbility;
import com.ralsavex.module.webview.common.ability.system.media.MediaAbility;
import com.ralsavex.module.webview.ability.app.callback.BackInterceptAbility;
import com.ralsavex.module.webview.common.ability.system.capture.CaptureAbility;
import com.dortefen.ralsavex.webview.ability.app.dialog.CloseLoadingDialogAbility;
import com.ralsavex.module.webview.ability.system.share.NativeShareAbility;
import com.ralsavex.module.webview.ability.app.browser.BrowserImageAndVideoAbility;
import com.ralsavex.module.webview.ability.app.browser.BrowserImagesAbility;

/**
 * The @AbilityAnnotation classes (AbilityBase abilities); there is no annotation processor, so they
 * are listed here. BridgeRegistry hands them to KrakenJsBridge.
 */
public final class KrakenAbilities {

    public static final List<Class<? extends JsAbility>> ABILITIES = Collections.unmodifiableList(Arrays.<Class<? extends JsAbility>>asList(
            SlideCaptchaAbility.class,
            TitleBarSetPageBackAction.class,
            com.ralsavex.module.webview.ability.app.setup.SimpleSetupAbility.class,
            TransferInfoByDialogAbility.class,
            BatteryAbility.class,
            KeyboardFrameChangeAbility.class,
            SkeletonAbility.class,
            TitleBarAbility.class,
            TitleBarSetHeaderVisible.class,
            ShakeAbility.class,
            StatusBarAbility.class,
            com.ralsavex.module.webview.common.ability.system.jump.SimpleJumpAbility.class,
            com.ralsavex.module.webview.ability.system.jump.SimpleJumpAbility.class,
            SupportAbility.class,
            OpenUrlInSysBrowerAbility.class,
            MediaAbility.class,
            CloseByMarkAbility.class,
            CloseLoadingStyleAbility.class,
            DialogAbility.class,
            GoToTargetUrlAbility.class,
            CookieAbility.class,
            com.ralsavex.module.webview.ability.system.sysinfo.SystemInfoAbility.class,
            TitleBarResetRightAllButton.class,
            NeedHideHeaderAbility.class,
            BackInterceptAbility.class,
            CaptureAbility.class,
            CloseLoadingDialogAbility.class,
            com.ralsavex.module.webview.common.ability.system.sysinfo.SystemInfoAbility.class,
            NativeShareAbility.class,
            BrowserImagesAbility.class,
            BrowserImageAndVideoAbility.class
    ));

    private KrakenAbilities() {
    }
}
