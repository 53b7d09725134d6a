/*
 * Runs a feature's runtime-permission flow on Android: an optional help dialog, then the system
 * request, then a verdict reported through PermissionCallback. checkPermissions decides whether to
 * show the help dialog, then hands off to requestPermissions. That method stores the activity,
 * values, callback and finish flag in the singleton before asking the system with request code 2.
 * onRequestPermissionsResult reads that state back and either reports at once or shows a settings
 * alert whose BackButtonListener and SettingsButtonListener read the same state. reset clears it
 * after each verdict, so one request is pending at a time and a new one overwrites the old.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.uilib.dialog.ZZAlert;

import app.base.prefs.ServiceRegistry;
import app.dialog.res.DimenRes;
import app.dialog.res.DismissAlertOnClickListener;
import app.dialog.res.DismissOnClickListener;
import app.dialog.res.DrawableRes;
import app.dialog.res.FirstButtonClickListener;
import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;
import app.dialog.res.MessageGravityRunnable;
import app.dialog.res.SecondButtonClickListener;
import app.dialog.res.DialogStyleRes;
import app.dialog.builder.DialogBuilder;
import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.res.entity.DialogCallbackEntity;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FunctionPermissionChecker {

    /**
     * Patch redirect shared by this class and its listeners; each proxied method checks it with
     * its own id and, when a patch reports isSupported, returns the patch result instead of
     * running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static FunctionPermissionChecker instance;

    /**
     * Lazily builds the shared instance; the class lock and the second null check stop two threads
     * from each creating one.
     */
    public static FunctionPermissionChecker getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 563, new Class[0], FunctionPermissionChecker.class);
        if (proxyResult.isSupported) return (FunctionPermissionChecker) proxyResult.result;
        if (instance == null) {
            synchronized (FunctionPermissionChecker.class) {
                if (instance == null) {
                    instance = new FunctionPermissionChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the verdict of a request: onAllowed when nothing blocking is missing, onCancel
     * otherwise.
     */
    public interface PermissionCallback {
        void onAllowed();

        void onCancel();
    }

    /**
     * Pending-request state, set by requestPermissions and read by onRequestPermissionsResult and
     * both alert listeners; reset nulls it again.
     */
    public Activity activity;
    public PermissionCallback callback;
    public PermissionValue[] permissions;
    /**
     * Not cleared by reset; requestPermissions overwrites it before each stored request.
     */
    public boolean finishActivity = false;

    /**
     * 检查并申请功能权限，需要时先弹出帮助说明弹框
     */
    public void checkPermissions(Activity activity, boolean finishActivity, PermissionValue[] permissionValues, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(finishActivity ? (byte) 1 : (byte) 0), permissionValues, callback}, this, changeQuickRedirect, false, 564, new Class[]{Activity.class, boolean.class, PermissionValue[].class, PermissionCallback.class}, void.class).isSupported) {
            return;
        }
        // The help dialog is only possible for a FragmentActivity, because showing it needs the
        // support fragment manager; other activities go straight to the system request.
        boolean isNeedAlert = false;
        if (activity instanceof FragmentActivity) {
            isNeedAlert = checkPermissionHasDialogValue(activity, permissionValues);
        }
        if (isNeedAlert) {
            DialogBuilder dialogBuilder = DialogBuilder.create();
            dialogBuilder.dialogType = "titleContentSingleBtnType";
            dialogBuilder.dialogParams = getDialogCustomParams(activity, permissionValues);
            dialogBuilder.layoutParams = getDialogLayoutParams();
            // Any callback from the help dialog continues to the system request with the original
            // arguments.
            dialogBuilder.subscriber = new DialogSubscriber() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallback(DialogCallbackEntity callbackEntity) {
                    if (PatchProxy.proxy(new Object[]{callbackEntity}, this, changeQuickRedirect, false, 587, new Class[]{DialogCallbackEntity.class}, void.class).isSupported) {
                        return;
                    }
                    FunctionPermissionChecker.this.requestPermissions(activity, finishActivity, permissionValues, callback);
                }
            };
            dialogBuilder.show(((FragmentActivity) activity).getSupportFragmentManager());
        } else {
            // No help needed, or not a FragmentActivity: request directly.
            requestPermissions(activity, finishActivity, permissionValues, callback);
        }
    }

    /**
     * 检测是否需要弹框提示
     */
    private boolean checkPermissionHasDialogValue(Context activity, PermissionValue[] permissionValues) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permissionValues}, this, changeQuickRedirect, false, 582, new Class[]{Context.class, PermissionValue[].class}, boolean.class);
        if (proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        // A null context means no help dialog.
        if (activity == null) {
            return false;
        }
        int dialogNum = 0;
        boolean isAllowPermission = false;
        // The two tests are independent: help is needed when at least one value asks for the
        // forward dialog and at least one value, not necessarily the same one, is ungranted. A
        // null value is skipped by the first test and counts as granted in the second through
        // isPermissionGranted's exception path.
        for (PermissionValue permissionValue : permissionValues) {
            if (permissionValue != null && permissionValue.isNeedForwardDialog()) {
                dialogNum += 1;
            }
            if (!isPermissionGranted(activity, permissionValue)) {
                isAllowPermission = true;
            }
        }
        return dialogNum > 0 && isAllowPermission;
    }

    /**
     * 帮助弹框的内容
     */
    private AlertContentParams<String> getDialogCustomParams(Context activity, PermissionValue[] permissionValues) {
        // Title "帮助" with a single confirm button; the body holds the descriptions of the
        // ungranted permissions.
        AlertContentParams<String> params = new AlertContentParams<>();
        params.title = "帮助";
        params.content = getBasePermissionDescription(activity, permissionValues);
        params.buttons = new String[]{"我知道了"};
        return params;
    }

    /**
     * 帮助弹框的基础参数
     */
    private AlertLayoutParams getDialogLayoutParams(){
        AlertLayoutParams layoutParams = new AlertLayoutParams();
        // Neither back nor an outside touch closes the help dialog, so the user must tap its
        // button to move on.
        layoutParams.cancelable = false;
        layoutParams.canceledOnTouchOutside = false;
        layoutParams.messageGravity = 0;
        return layoutParams;
    }

    /**
     * 未授权权限的帮助文案
     */
    private String getBasePermissionDescription(Context activity, PermissionValue[] permissionValues) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permissionValues}, this, changeQuickRedirect, false, 583, new Class[]{Context.class, PermissionValue[].class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        // Slots for granted or null values stay null, so only missing permissions add text.
        String[] needRequestPermission = new String[permissionValues.length];
        for (int i = 0;i < permissionValues.length;i++) {
            if (permissionValues[i] != null && permissionValues[i].getPermission() != null && !isPermissionGranted(activity, permissionValues[i])) {
                needRequestPermission[i] = permissionValues[i].getPermission();
            }
        }
        return getPermissionDescription(needRequestPermission);
    }

    /**
     * 拼接权限对应的帮助文案，重复的文案只出现一次
     */
    private String getPermissionDescription(String[] permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 584, new Class[]{String[].class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        // Each description is appended once: one already contained in the text so far is skipped,
        // so two permissions mapping to the same description yield it a single time.
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            String description = PermissionDescriptions.permissionDescriptions.get(permission);
            if (description != null && builder.indexOf(description) < 0) {
                builder.append(description);
            }
        }
        return builder.toString();
    }

    private void requestPermissions(Activity activity, boolean finishActivity, PermissionValue[] permissionValues, PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(finishActivity ? (byte) 1 : (byte) 0), permissionValues, callback}, this, changeQuickRedirect, false, 565, new Class[]{Activity.class, boolean.class, PermissionValue[].class, PermissionCallback.class}, void.class).isSupported) {
            return;
        }

        // Null only when the activity or the value array is null, and the request then ends as
        // cancelled; an empty array means everything is already granted.
        PermissionValue[] lackPermissions = getPermissionsNotGranted(activity, permissionValues);
        if (lackPermissions == null) {
            if (callback != null) {
                callback.onCancel();
            }
            // Clears any state left by an earlier request.
            reset();
            return;
        }

        // Must match the code checked in onRequestPermissionsResult, which ignores any other code.
        final int reqCode = 2;
        if (lackPermissions.length == 0) {
            // 没有需要申请的权限，直接回调成功
            if (callback != null) {
                callback.onAllowed();
            }
            reset();
            return;
        }

        // Stored before asking the system because onRequestPermissionsResult and the alert
        // listeners read these fields. The full value list is kept, not only the missing ones, so
        // later checks re-test everything.
        this.activity = activity;
        this.permissions = permissionValues;
        this.callback = callback;
        this.finishActivity = finishActivity;
        // Only the missing values are requested; e.g. camera granted and location missing asks for
        // location alone.
        requestPermissions(activity, reqCode, lackPermissions);
        LogUtil.logFormat("checkFunctionPermissions lackLength=%s", lackPermissions.length);
    }

    /**
     * 申请权限
     */
    private void requestPermissions(@NonNull Activity activity, int reqCode, PermissionValue[] permissionValues) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(reqCode), permissionValues}, this, changeQuickRedirect, false, 567, new Class[]{Activity.class, int.class, PermissionValue[].class}, void.class).isSupported) {
            return;
        }
        // Null values leave null entries in the string array.
        int length = permissionValues.length;
        String[] permission = new String[length];
        for (int i = 0; i < length; i++) {
            if (permissionValues[i] != null) {
                permission[i] = permissionValues[i].getPermission();
            }
        }
        // With nothing to ask, the result handler runs at once with empty arrays, and
        // isAllPermissionsGranted then decides from the stored values alone.
        if (permissionValues.length == 0) {
            ServiceRegistry.getLogger().logMessage("ZZFunctionPermissionChecker", "get permissions size = 0");
            onRequestPermissionsResult(reqCode, new String[0], new int[0]);
        } else {
            try {
                // The system delivers the outcome to the activity; this class acts on it only when
                // it is passed on to its onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, permission, reqCode);
            } catch (Exception e) {
                // 申请失败时也走结果回调，保证流程能结束
                ServiceRegistry.getLogger().logMessage("ZZFunctionPermissionChecker", e.toString());
                onRequestPermissionsResult(reqCode, new String[0], new int[0]);
            }
        }
    }

    /**
     * 校验是否已经授权
     */
    public boolean isPermissionGranted(@NonNull Context context, PermissionValue permissionValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permissionValue}, this, changeQuickRedirect, false, 568, new Class[]{Context.class, PermissionValue.class}, boolean.class);
        if (proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        // An exception, e.g. from a null value, is logged and counted as granted, so such a value
        // is not requested, blocked or counted as missing.
        try {
            return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permissionValue.getPermission());
        } catch (Exception e) {
            ServiceRegistry.getLogger().logMessage("ZZFunctionPermissionChecker", e.toString());
            return true;
        }
    }

    private PermissionValue[] getPermissionsNotGranted(Activity activity, PermissionValue[] permissionValues) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permissionValues}, this, changeQuickRedirect, false, 578, new Class[]{Activity.class, PermissionValue[].class}, PermissionValue[].class);
        if (proxyResult.isSupported) return (PermissionValue[]) proxyResult.result;
        if (activity == null || permissionValues == null) return null;
        // Collects the ungranted values in input order into an array of exactly that size, empty
        // when all are granted.
        List<PermissionValue> pl = new ArrayList<PermissionValue>();
        for (PermissionValue pv : permissionValues) {
            if (!isPermissionGranted(activity, pv)) {
                pl.add(pv);
            }
        }
        PermissionValue[] list;
        list = new PermissionValue[pl.size()];
        if (pl.size() > 0) {
            for (int i = 0; i < pl.size(); i++) {
                list[i] = pl.get(i);
            }
        }
        return list;
    }

    /**
     * 是否有需要阻断的权限没有被授予
     */
    public final boolean hasBlockingPermission(@NonNull Context context, PermissionValue[] permissionValues) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permissionValues}, this, changeQuickRedirect, false, 571, new Class[]{Context.class, PermissionValue[].class}, boolean.class);
        if (proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        // No values means nothing blocks.
        if (permissionValues == null) {
            return false;
        }
        boolean result = false;
        // Does not stop early; the result is true if any value is both ungranted and marked
        // isNeedBlock.
        for (PermissionValue permissionValue : permissionValues) {
            if (!isPermissionGranted(context, permissionValue) && isPermissionGrantedAfterRequestBlock(context, permissionValue)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 权限未授予且需要阻断
     */
    private boolean isPermissionGrantedAfterRequestBlock(Context context, PermissionValue permissionValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permissionValue}, this, changeQuickRedirect, false, 572, new Class[]{Context.class, PermissionValue.class}, boolean.class);
        if (proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        // True only for a value that is not granted and has isNeedBlock set.
        return !isPermissionGranted(context, permissionValue) && permissionValue.isNeedBlock();
    }

    /**
     * Must be called on the same instance whose state requestPermissions stored, since every
     * branch below reads that state.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 573, new Class[]{int.class, String[].class, int[].class}, void.class).isSupported) {
            return;
        }
        // 判断是权限申请回调
        if (requestCode != 2) {
            return;
        }
        // Success needs both no denial from the system and a live re-check of every stored value.
        if (isAllPermissionsGranted(grantResults)) {
            if (callback != null) {
                callback.onAllowed();
            }
            // Clears the state so a later request starts fresh.
            reset();
        } else {
            // 有未授予且需要弹框引导的权限
            if (checkNeedShowDialog(activity, this.permissions)) {
                // The state is not reset here because the alert's buttons still need it;
                // BackButtonListener resets it when pressed. With no dialog needed and a null
                // activity, no callback runs and the state stays set.
                showRequestPermissionsAlertDialog();
            } else if (activity != null) {
                // 如果有的权限没打开，也是致命的情况
                if (hasBlockingPermission(activity, this.permissions)) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    if (finishActivity) {
                        // finishActivity is the flag stored by requestPermissions for this
                        // request.
                        activity.finish();
                    }
                } else {
                    // 如果有的权限没打开，但是不是致命的情况，依然回调合法
                    if (callback != null) {
                        callback.onAllowed();
                    }
                }
                // Reached for both the blocking and the non-blocking outcome.
                reset();
            }
        }
    }

    private boolean isAllPermissionsGranted(int[] grantResults) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{grantResults}, this, changeQuickRedirect, false, 574, new Class[]{int[].class}, boolean.class);
        if (proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        // Any denial reported by the system fails at once; an empty array passes this loop.
        for (int code : grantResults) {
            if (code == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        // Each stored value is then checked against the live state, which also decides the empty
        // results coming from the zero-length and exception paths.
        if (permissions != null) {
            for (PermissionValue value : permissions) {
                if (value != null) {
                    if (!isPermissionGranted(activity, value)) {
                        value.getPermission();
                        return false;
                    }
                    value.getPermission();
                }
            }
        }
        return true;
    }

    /**
     * 检查是否需要弹框的权限
     */
    private boolean checkNeedShowDialog(Context context, PermissionValue[] permissionValues) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permissionValues}, this, changeQuickRedirect, false, 569, new Class[]{Context.class, PermissionValue[].class}, boolean.class);
        if (proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        // True as soon as one value is ungranted and has isNeedDialog set; a null array gives
        // false.
        if (permissionValues != null) {
            for (PermissionValue permissionValue : permissionValues) {
                if (isPermissionGrantedAfterRequestDialog(context, permissionValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPermissionGrantedAfterRequestDialog(Context context, PermissionValue permissionValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permissionValue}, this, changeQuickRedirect, false, 570, new Class[]{Context.class, PermissionValue.class}, boolean.class);
        if (proxyResult.isSupported) return ((Boolean) proxyResult.result).booleanValue();
        // Same shape as the block test, but keyed on isNeedDialog.
        return !isPermissionGranted(context, permissionValue) && permissionValue.isNeedDialog();
    }

    /**
     * 显示是否需要打开设置的弹框
     */
    private void showRequestPermissionsAlertDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 576, new Class[0], void.class).isSupported) {
            return;
        }
        // Without a usable activity the alert is skipped; no callback runs and the state stays
        // set.
        if (activity == null || ServiceRegistry.getActivityResources().isActivityInvalid(activity)) return;

        ZZAlert.Builder builder = new ZZAlert.Builder(activity);
        builder.title = "帮助";
        builder.message = getSettingPermissionDescription(activity, permissions);
        // Back re-checks blocking permissions and reports a verdict; settings opens the
        // app-details screen and leaves the request pending.
        ZZAlert.ClickListener backListener = new BackButtonListener(this);
        builder.negativeText = "返回";
        builder.negativeListener = backListener;
        ZZAlert.ClickListener settingsListener = new SettingsButtonListener(this);
        builder.positiveText = "设置";
        builder.positiveListener = settingsListener;
        // Not cancelable, so the alert closes only through its buttons.
        builder.cancelable = false;
        createAlert(builder).show();
    }

    /**
     * 设置引导弹框的文案
     */
    private String getSettingPermissionDescription(Context activity, PermissionValue[] permissionValues) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, permissionValues}, this, changeQuickRedirect, false, 580, new Class[]{Context.class, PermissionValue[].class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        // A null array gives an empty message.
        if (permissionValues == null) {
            return "";
        }
        // Same selection as getBasePermissionDescription: only non-null, ungranted permissions
        // fill slots.
        String[] needRequestPermission = new String[permissionValues.length];
        for (int i = 0;i < permissionValues.length;i++) {
            if (permissionValues[i] != null && permissionValues[i].getPermission() != null && !isPermissionGranted(activity, permissionValues[i])) {
                needRequestPermission[i] = permissionValues[i].getPermission();
            }
        }
        return getSettingPermissionContent(needRequestPermission);
    }

    /**
     * 帮助文案后追加去设置中开启对应权限的提示
     */
    private String getSettingPermissionContent(String[] permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 581, new Class[]{String[].class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            String description = PermissionDescriptions.permissionDescriptions.get(permission);
            // Same duplicate rule as getPermissionDescription.
            if (description != null && builder.indexOf(description) < 0) {
                builder.append(description);
            }
        }
        builder.append("请在\"设置-权限管理\"中开启");
        boolean hasPermissionName = false;
        // A name is skipped when its text already appears anywhere in the builder, including
        // inside a description, so both location permissions add "定位" only once.
        for (String permission : permissions) {
            String permissionName = getPermissionName(permission);
            // getPermissionName returns empty for null or unlisted permissions, so those add no
            // name.
            if (!permissionName.isEmpty() && builder.indexOf(permissionName) < 0) {
                builder.append(permissionName);
                builder.append('、');
                hasPermissionName = true;
            }
        }
        // Example: camera and fine location missing end in "开启相机、定位" once the trailing separator
        // is removed, then "相关权限。"; with no names the text reads "开启相关权限。".
        if (hasPermissionName) {
            // 去掉最后一个分隔符
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.append("相关权限。").toString();
    }

    /**
     * 权限在系统设置中显示的名称
     */
    private static String getPermissionName(String permission) {
        // The patch lookup goes through PermissionDescriptions' redirect, not this class's.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, null, PermissionDescriptions.changeQuickRedirect, true, 558, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        if (permission == null) {
            return "";
        }
        // Both location permissions share one name; anything unlisted maps to the empty string.
        switch (permission) {
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
                return "定位";
            case "android.permission.READ_PHONE_STATE":
                return "手机信息";
            case "android.permission.CALL_PHONE":
                return "拨打电话";
            case "android.permission.CAMERA":
                return "相机";
            case "android.permission.WRITE_CALENDAR":
                return "日历";
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return "存储";
            case "android.permission.RECORD_AUDIO":
                return "录音";
            default:
                return "";
        }
    }

    /**
     * 按构建参数生成弹框
     */
    public static ZZAlert createAlert(ZZAlert.Builder builder) {
        // The patch lookup uses the builder's redirect, with the builder as the patched instance.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], builder, ZZAlert.Builder.changeQuickRedirect, false, 10899, new Class[0], ZZAlert.class);
        if (proxyResult.isSupported) return (ZZAlert) proxyResult.result;
        LayoutInflater inflater = (LayoutInflater) builder.context.getSystemService("layout_inflater");
        // A zero or negative theme id falls back to the default alert style.
        if (builder.themeResId <= 0) {
            builder.themeResId = DialogStyleRes.alert_style;
        }
        ZZAlert alert = new ZZAlert(builder.context, builder.themeResId);
        builder.contentView = inflater.inflate(DialogLayoutRes.uilib_alert_view, null);
        // The close button and the icon are hidden; the close button keeps its space (INVISIBLE)
        // while the icon is removed (GONE).
        builder.contentView.findViewById(DialogIdRes.close_btn).setVisibility(View.INVISIBLE);
        ((ImageView) builder.contentView.findViewById(DialogIdRes.zz_alert_icon)).setVisibility(View.GONE);
        CharSequence title = builder.title;
        // A null or whitespace-only title hides the title view.
        if (title != null && title.toString().trim().length() != 0) {
            ((TextView) builder.contentView.findViewById(DialogIdRes.zz_alert_title)).setText(builder.title);
        } else {
            ((TextView) builder.contentView.findViewById(DialogIdRes.zz_alert_title)).setVisibility(View.GONE);
        }
        Button positiveButton = (Button) builder.contentView.findViewById(DialogIdRes.zz_alert_positive);
        Button neutralButton = (Button) builder.contentView.findViewById(DialogIdRes.zz_alert_neutral);
        Button negativeButton = (Button) builder.contentView.findViewById(DialogIdRes.zz_alert_negative);
        // The neutral button and its divider are hidden, so at most two buttons show.
        neutralButton.setVisibility(View.GONE);
        builder.contentView.findViewById(DialogIdRes.zz_alert_second_line).setVisibility(View.GONE);
        String positiveText = builder.positiveText;
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            // With a listener, the positive click goes through FirstButtonClickListener; without
            // one, the click only dismisses.
            if (builder.positiveListener != null) {
                positiveButton.setOnClickListener(new FirstButtonClickListener(builder, alert));
            } else {
                positiveButton.setOnClickListener(new DismissOnClickListener(builder, alert));
            }
        } else {
            // No positive text leaves the negative button alone, so it takes the single-button
            // background.
            positiveButton.setVisibility(View.GONE);
            builder.contentView.findViewById(DialogIdRes.zz_alert_single_line).setVisibility(View.GONE);
            negativeButton.setBackgroundResource(DrawableRes.alert_single_button_background);
        }
        String negativeText = builder.negativeText;
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            if (builder.negativeListener != null) {
                negativeButton.setOnClickListener(new SecondButtonClickListener(builder, alert));
            } else {
                negativeButton.setOnClickListener(new DismissAlertOnClickListener(builder, alert));
            }
        } else {
            // Without negative text the button still shows, labelled "取消", with the single-button
            // background and no click listener set here.
            negativeButton.setText("取消");
            negativeButton.setBackgroundResource(DrawableRes.alert_single_button_background);
        }
        if (builder.message != null) {
            TextView messageView = (TextView) builder.contentView.findViewById(DialogIdRes.zz_alert_message);
            messageView.setText(builder.message);
            // The gravity adjustment is posted to the view's queue rather than run now.
            messageView.post(new MessageGravityRunnable(builder));
        } else {
            ((TextView) builder.contentView.findViewById(DialogIdRes.zz_alert_message)).setVisibility(View.GONE);
        }
        alert.setContentView(builder.contentView);
        WindowManager.LayoutParams attributes = alert.getWindow().getAttributes();
        // The width comes from a dimension resource in pixels; the other window attributes are
        // kept.
        attributes.width = (int) builder.context.getResources().getDimension(DimenRes.alert_dialog_content_width);
        alert.getWindow().setAttributes(attributes);
        // Uses the builder's flag, which showRequestPermissionsAlertDialog sets to false.
        alert.setCancelable(builder.cancelable);
        alert.payload = builder.payload;
        // Only payload carries over from the builder; extraPayload is cleared.
        alert.extraPayload = null;
        return alert;
    }

    /**
     * 清空本次权限申请的状态
     */
    public void reset() {
        // finishActivity is left as is; requestPermissions sets it again before storing the next
        // request.
        activity = null;
        permissions = null;
        callback = null;
    }
}
