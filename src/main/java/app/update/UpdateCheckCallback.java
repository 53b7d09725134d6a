/*
 * Handles the response of an app update check. On error or failure it clears the activity's busy
 * state when showDialog is set and may show an error toast. On success it stores the online
 * version name, posts an UpdateCheckEvent, and compares the built-in version 1.0.7 with the online
 * one to decide whether an update is needed. It then shows a forced or an optional update dialog,
 * the optional one only while the shared static ApkUpdateUtil.firstCheck is still true. Each
 * method first offers the call to a patch hook through PatchProxy and returns early if the hook
 * handles it.
 */
package app.update;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.upgrade.vo.CheckApkUpdateNewVo;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import app.base.prefs.ServiceRegistry;
import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.event.EventBusUtils;
import app.info.locator.ServiceLocator;
import app.info.locator.StringChecker;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.update.event.UpdateCheckEvent;
import app.util.VersionUtils;
import app.util.LogUtil;

public class UpdateCheckCallback extends ZZCallback<CheckApkUpdateNewVo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, the busy state is cleared on every outcome and onFail shows its toast; when
     * false, onFail stays silent.
     */
    public final boolean showDialog;
    public final BaseActivity activity;
    public UpdateCheckCallback(boolean showDialog, BaseActivity activity) {
        this.showDialog = showDialog;
        this.activity = activity;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // If a patch registered in changeQuickRedirect supports this method, the patch runs
        // instead and the body is skipped; every method here opens this way.
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4626, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showDialog) {
            activity.setOnBusy(false);
        }
        // Unlike onFail, this network-error toast is shown even when showDialog is false.
        ToastBuilder.makeText(ServiceRegistry.getActivityResources().getString(R.string.network_error_please_retry), ToastStyle.error).show();
    }

    @Override
    public void onFail(int code, @Nullable String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 4625, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showDialog) {
            activity.setOnBusy(false);
        }
        if (showDialog) {
            // Falls back to the generic network-error string when the server message is null or
            // empty.
            ToastBuilder.makeText(TextUtils.isEmpty(message) ? ServiceLocator.appContext.getString(R.string.network_error_please_retry) : message, ToastStyle.error).show();
        }
    }

    @Override
    public void onSuccess(@Nullable CheckApkUpdateNewVo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4627, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        respondToCheckUpdate(data);
    }

    private void respondToCheckUpdate(CheckApkUpdateNewVo checkApkUpdateNewVo) {
        if (PatchProxy.proxy(new Object[]{checkApkUpdateNewVo}, this, changeQuickRedirect, false, 4624, new Class[]{CheckApkUpdateNewVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showDialog) {
            activity.setOnBusy(false);
        }
        // Saved before the event is posted, so anything reacting to UpdateCheckEvent reads the new
        // value; a null response stores an empty string.
        ServiceLocator.preferences.putString("ONLINE_VERSION_NAME", checkApkUpdateNewVo == null ? "" : checkApkUpdateNewVo.getVerCodeName());
        EventBusUtils.post(new UpdateCheckEvent());
        boolean needUpdate;
        // A patch may decide needUpdate outright; otherwise an update needs the server's update
        // flag, a non-empty package URL and an online version newer than 1.0.7.
        PatchProxyResult needUpdateResult = PatchProxy.proxy(new Object[]{checkApkUpdateNewVo}, null, ApkUpdateUtil.changeQuickRedirect, true, 4618, new Class[]{CheckApkUpdateNewVo.class}, Boolean.TYPE);
        if (needUpdateResult.isSupported) {
            needUpdate = (Boolean) needUpdateResult.result;
        } else if (checkApkUpdateNewVo != null && checkApkUpdateNewVo.getUpdate()) {
            if (!((StringChecker) ServiceLocator.stringChecker).isEmpty(checkApkUpdateNewVo.getPackageUrl(), true)) {
                // 当前版本 1.0.7 与线上版本逐段比较，结果小于 0 表示线上版本更新
                String onlineVersion = checkApkUpdateNewVo.getVerCodeName();
                PatchProxyResult compareResult = PatchProxy.proxy(new Object[]{"1.0.7", onlineVersion}, null, VersionUtils.changeQuickRedirect, true, 4633, new Class[]{String.class, String.class}, Integer.TYPE);
                int compare;
                if (compareResult.isSupported) {
                    compare = (Integer) compareResult.result;
                } else if (onlineVersion != null) {
                    String trimmedVersion = onlineVersion.trim();
                    if (!trimmedVersion.isEmpty()) {
                        // Both strings are split on literal dots; the escape is needed because a
                        // bare dot in a regex matches any character.
                        String[] localParts = "1.0.7".split("\\.");
                        String[] onlineParts = trimmedVersion.split("\\.");
                        int index = 0;
                        // Skips the leading segments that are textually equal, e.g. 1.0.7 against
                        // 1.1.0 stops at index 1.
                        while (index < localParts.length && index < onlineParts.length && localParts[index].equals(onlineParts[index])) {
                            index++;
                        }
                        if (index < localParts.length && index < onlineParts.length) {
                            // A segment that does not parse as an integer counts as
                            // Integer.MAX_VALUE, so a non-numeric online segment makes compare
                            // negative and requests an update.
                            int onlineNumber = Integer.MAX_VALUE;
                            int localNumber = Integer.MAX_VALUE;
                            try {
                                localNumber = Integer.valueOf(localParts[index]);
                            } catch (Exception ignored) {
                            }
                            try {
                                onlineNumber = Integer.valueOf(onlineParts[index]);
                            } catch (Exception ignored) {
                            }
                            // For 1.0.7 against 1.1.0 this gives 0 - 1 = -1, so an update is
                            // needed; against 1.0.5 it gives 7 - 5 = 2, so none is.
                            compare = localNumber - onlineNumber;
                        } else {
                            compare = localParts.length - onlineParts.length;
                        }
                    } else {
                        // A blank online version counts as older than the local one, so no update
                        // is offered.
                        compare = 1;
                    }
                } else {
                    compare = 1;
                }
                // Only a strictly newer online version, with compare below zero, leads to a
                // prompt.
                needUpdate = compare < 0;
            } else {
                needUpdate = false;
            }
        } else {
            needUpdate = false;
        }
        if (needUpdate) {
            // Two further patch hooks can take over the prompt; the dialog code runs only if
            // neither does and the response is not null.
            if (!PatchProxy.proxy(new Object[]{activity, checkApkUpdateNewVo}, null, ApkUpdateUtil.changeQuickRedirect, true, 4621, new Class[]{BaseActivity.class, CheckApkUpdateNewVo.class}, Void.TYPE).isSupported
                    && !PatchProxy.proxy(new Object[]{activity, checkApkUpdateNewVo}, null, ApkUpdateUtil.changeQuickRedirect, true, 4615, new Class[]{BaseActivity.class, CheckApkUpdateNewVo.class}, Void.TYPE).isSupported
                    && checkApkUpdateNewVo != null) {
                // A force-update value of 1 gets a dialog with exit and update buttons, shown on
                // every check regardless of firstCheck.
                if (checkApkUpdateNewVo.getForceUpdate() == 1) {
                    LogUtil.log("ApkUpdateUtil:强更，展示弹窗");
                    DialogBuilder builder = DialogBuilder.newInstance();
                    builder.type = "titleContentLeftGravityLeft_AndRightTwoBtnType";
                    AlertContentParams contentParams = new AlertContentParams<>();
                    contentParams.title = "更新提示";
                    contentParams.content = checkApkUpdateNewVo.getMark();
                    contentParams.buttonTexts = new String[]{"退出", "立即更新"};
                    builder.content = contentParams;
                    AlertLayoutParams layoutParams = new AlertLayoutParams();
                    // Both flags are false, so the forced prompt cannot be dismissed without
                    // pressing one of its buttons.
                    layoutParams.cancelable = false;
                    layoutParams.cancelOnTouchOutside = false;
                    builder.layoutParams = layoutParams;
                    builder.callback = new ForceUpdateListener(activity, checkApkUpdateNewVo);
                    builder.show(activity.getSupportFragmentManager());
                } else if (!ApkUpdateUtil.firstCheck) {
                    LogUtil.log("ApkUpdateUtil:非强更，不是sFirstCheck，不展示弹窗");
                } else {
                    // Cleared before showing, so later checks skip the optional prompt even if the
                    // user dismisses this one.
                    ApkUpdateUtil.firstCheck = false;
                    LogUtil.log("ApkUpdateUtil:非强更，是sFirstCheck，展示弹窗");
                    DialogBuilder builder = DialogBuilder.newInstance();
                    builder.type = "titleContentLeftGravityLeft_AndRightTwoBtnType";
                    AlertContentParams contentParams = new AlertContentParams<>();
                    contentParams.title = "更新提示";
                    contentParams.content = checkApkUpdateNewVo.getMark();
                    contentParams.buttonTexts = new String[]{"下次再说", "立即更新"};
                    builder.content = contentParams;
                    AlertLayoutParams layoutParams = new AlertLayoutParams();
                    // The back action may dismiss the optional prompt, but touches outside it do
                    // not.
                    layoutParams.cancelable = true;
                    layoutParams.cancelOnTouchOutside = false;
                    builder.layoutParams = layoutParams;
                    builder.callback = new OptionalUpdateListener(activity, checkApkUpdateNewVo);
                    builder.show(activity.getSupportFragmentManager());
                }
            }
        }
    }
}
