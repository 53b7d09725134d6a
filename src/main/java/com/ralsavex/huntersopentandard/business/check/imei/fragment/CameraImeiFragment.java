/*
 * Shows a camera preview for photographing an IMEI, gates it on the CAMERA runtime permission, and
 * turns captured frames into image files. onCreateView inflates the layout, binds the views, wires
 * the throttled capture button and registers the fragment as the CameraView's listener. onResume
 * either starts the camera or walks the request, rationale and settings-dialog path, and onPause
 * stops the camera. When the camera reports it is open, onState takes one capture, and onData
 * discards that frame through the shared ignoreNextFrame flag. Later frames are written on an IO
 * thread by ImageWriteAction and handed to ImagePathClipAction on the main thread.
 */
package com.ralsavex.huntersopentandard.business.check.imei.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.base.StandardBaseFragment;
import com.ralsavex.huntersopentandard.business.check.widget.CapturePhotoView;
import com.ralsavex.wizcamera.CameraView;

import app.base.prefs.ServiceRegistry;
import com.ralsavex.wizcamera.CameraErrorListener;
import app.imei.fragment.listener.CameraPermissionListener;
import app.imei.fragment.listener.CameraReleaseAction;
import app.imei.fragment.listener.CameraVisibilityRunnable;
import app.imei.fragment.listener.ImagePathClipAction;
import app.imei.fragment.listener.ImageWriteAction;
import app.listener.ListenerWrapper;
import com.jakewharton.rxbinding.view.RxView;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.dialog.builder.DialogBuilder;
import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.res.entity.DialogCallbackEntity;
import app.dialog.res.ResBinder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * IMEI 拍照页面
 */
@NBSInstrumented
public class CameraImeiFragment extends StandardBaseFragment implements View.OnClickListener, CameraErrorListener, ListenerWrapper.Listener {

    /**
     * Hook passed to every PatchProxy.proxy call in this class; the anonymous dialog callback
     * declares its own copy. When a call reports isSupported, the method returns at once and its
     * own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for the permission checks, the dialogs, the settings launch and the UI-thread posts in
     * setCameraVisibility.
     */
    public BaseActivity activity;
    /**
     * Per-instance flag that is not written to the saved-state bundle here, so a recreated
     * fragment starts again at false. Once it is true, onResume without the permission goes
     * straight to the settings dialog instead of asking again.
     */
    private boolean cameraPermissionRequested;
    public CapturePhotoView capturePhotoView;

    public CameraView cameraView;

    public View cancelButton;

    // 相机打开后主动拍的一张，其回调数据不处理
    public boolean ignoreNextFrame;

    public LinearLayout writeImeiLayout;
    public LinearLayout openLightLayout;

    public View mongoliaLayer;

    /**
     * Mirrors the flash value last sent from onClick: false matches setFlash(0) and the closed
     * icon. It starts false without any setFlash call in this class.
     */
    public boolean lightOn = false;

    public ImageView lightIcon;

    public String imagePath;

    public String draftId;

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3056, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity, so this fragment
        // can only attach to one.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before the patch check, and fragmentOnCreateEnd is called on both the
        // early-return path and the normal path, so each started trace is closed.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3057, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
            return;
        }
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment", container);
        // On the patched path the method returns the patched view and skips inflation, binding and
        // all three init steps, but it still closes the trace.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3058, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment");
            return patchedView;
        }

        View view = inflater.inflate(R.layout.fragment_imei_camera_hunter, container, false);

        ResBinder.bind(this, view);

        // Order matters: initView assigns cameraView and capturePhotoView, which initListener and
        // initCamera dereference. Calling either of them first would hit null fields.
        initView(view);

        initListener();

        initCamera();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment");
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3059, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cameraView = view.findViewById(R.id.camera);
        this.capturePhotoView = view.findViewById(R.id.capturePhoto);
        this.cancelButton = view.findViewById(R.id.cancel);
        this.mongoliaLayer = view.findViewById(R.id.mongolia_layer);
        cancelButton.setOnClickListener(this);

        this.writeImeiLayout = view.findViewById(R.id.lly_write_imei);
        this.openLightLayout = view.findViewById(R.id.lly_open_light);

        // Both layouts start hidden. The light layout still gets the click listener, so the toggle
        // in onClick works whenever the layout is shown.
        writeImeiLayout.setVisibility(View.GONE);
        openLightLayout.setVisibility(View.GONE);
        openLightLayout.setOnClickListener(this);
        this.lightIcon = view.findViewById(R.id.iv_light);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // throttleFirst passes the first click in each 350 ms window and drops the rest. For
        // example, taps at 0, 100 and 400 ms reach CameraReleaseAction twice, at 0 and at 400.
        RxView.clicks(capturePhotoView)
                .throttleFirst(350L, TimeUnit.MILLISECONDS)
                .subscribe(new CameraReleaseAction(this));
    }

    private void initCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Configures the view before any start() call in onResume. Camera callbacks go through the
        // ListenerWrapper, while errors go straight to this fragment.
        cameraView.setMethod(1);
        cameraView.setCropOutput(true);
        cameraView.setCameraListener(ListenerWrapper.wrap(this));
        cameraView.setErrorListener(this);
    }

    @Override
    public void onStart() {
        // The session start and end calls bracket super.onStart so that the whole call is
        // measured.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment");
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3062, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment");
            return;
        }
        super.onResume();
        // The branches are checked in order. If the permission is granted, the preview is shown
        // and started. If it was already asked for in this instance, the settings dialog opens. If
        // a rationale is due, the explanatory dialog is shown. Otherwise the system prompt is
        // requested with code 1, which onRequestPermissionsResult matches.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraView.setVisibility(View.VISIBLE);
            cameraView.start();
        } else if (cameraPermissionRequested) {
            showCameraPermissionDialog();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            // The flag is set before either prompt, so a later resume without the permission does
            // not prompt again and falls through to the settings dialog.
            cameraPermissionRequested = true;
            showRequestCameraPermissionDialog();
        } else {
            cameraPermissionRequested = true;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides and stops the preview on each unpatched pause; onResume restarts it only if the
        // permission is still granted.
        cameraView.setVisibility(View.GONE);
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3067, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        // Cancel closes the whole host activity, not just this fragment.
        if (id == R.id.cancel) {
            getActivity().finish();
        } else if (id == R.id.lly_open_light) {
            // The icon and flash are chosen from the old value of lightOn, which is flipped only
            // afterwards. For example, with lightOn false a tap shows the open icon, calls
            // setFlash(1) and leaves lightOn true.
            if (!lightOn) {
                lightIcon.setImageResource(R.drawable.ic_light_open);
                cameraView.setFlash(1);
            } else {
                lightIcon.setImageResource(R.drawable.ic_light_closed);
                cameraView.setFlash(0);
            }
            lightOn = !lightOn;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shown when the permission is still missing after it was asked for once, or when the system
     * prompt is denied. It offers to exit or to open the app's system settings page. The back key
     * cannot dismiss it, but a touch outside can.
     */
    private void showCameraPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder build = DialogBuilder.create();
        build.type = "titleContentLeftAndRightTwoBtnType";

        AlertContentParams params = new AlertContentParams();
        //弹框中间的content文字
        params.content = "示例应用需要使用您的相机，来进行拍照。请在\"设置-应用管理-示例助手-权限管理\"中开启对应的权限。";
        params.buttons = new String[]{"退出", "设置"};
        build.params = params;

        //设置弹框特性
        AlertLayoutParams layoutParams = new AlertLayoutParams();
        layoutParams.cancelable = false;
        layoutParams.canceledOnTouchOutside = true;
        layoutParams.messageGravity = 0;
        build.layoutParams = layoutParams;

        build.callback = new DialogSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallback(DialogCallbackEntity entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 3081, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // entity.code identifies the pressed button, and any other code is ignored.
                switch (entity.code) {
                    // 右侧"设置"按钮：打开应用详情设置页
                    case 1002:
                        // Returns before reading the package name when the fragment has no host
                        // activity.
                        if (activity == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI tells ACTION_APPLICATION_DETAILS_SETTINGS which app's
                        // page to open, here this app's own package.
                        intent.setData(Uri.parse("package:" +
                                activity.getPackageName()));
                        // A failed launch, for example when no activity handles the intent, is
                        // logged instead of crashing, and the dialog flow simply ends.
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            ServiceRegistry.getLogger().error("AppPermissionChecker", e);
                        }
                        break;

                    // 左侧"退出"按钮
                    case 1001:
                        activity.finish();
                        break;

                    default:
                        break;
                }
            }
        };
        build.show(activity.getSupportFragmentManager());
    }

    /**
     * Rationale dialog with a single confirm button. Both cancel flags are off, so only that
     * button closes it. Its result goes to CameraPermissionListener, which receives this fragment.
     */
    private void showRequestCameraPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder build = DialogBuilder.create();
        build.type = "titleContentLeftAndRightTwoBtnType";

        AlertContentParams<String> params = new AlertContentParams<>();
        params.title = "拍照，需要您您提供相机权限哦。";
        params.buttons = new String[]{"确定"};
        build.params = params;

        AlertLayoutParams layoutParams = new AlertLayoutParams();
        layoutParams.cancelable = false;
        layoutParams.canceledOnTouchOutside = false;
        layoutParams.messageGravity = 0;
        build.layoutParams = layoutParams;
        build.callback = new CameraPermissionListener(this);

        build.show(activity.getSupportFragmentManager());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports each visibility change to the tracing session before the framework handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 3063, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Reacts only to a denial of the single-permission request made with code 1 in onResume. A
        // grant is not handled here; the camera starts only from onResume's permission check.
        if (requestCode == 1 && permissions.length == 1 && grantResults.length == 1
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showCameraPermissionDialog();
        }
    }

    @Override
    public void onState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3073, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only state 2 counts as open, and every other state hides the camera view. State 1 also
        // shows a failure toast; for example, state 1 leads to setCameraVisibility(false) plus the
        // toast.
        boolean opened = state == 2;
        setCameraVisibility(opened);
        // 相机打开后先拍一张，并忽略这次的回调数据
        if (state == 2 && cameraView != null) {
            // The flag is raised before captureImage, so the onData call that follows finds it set
            // and drops that frame.
            ignoreNextFrame = true;
            cameraView.captureImage();
        }
        if (state == 1) {
            ToastBuilder.make("相机打开失败", ToastStyle.defaultStyle).show();
        }
    }

    private void setCameraVisibility(final boolean visibility) {
        if (PatchProxy.proxy(new Object[]{visibility ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3055, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility changes are posted through runOnUiThread, so the view is touched on the UI
        // thread. When the host activity is null, the change is dropped.
        Activity hostActivity = this.activity;
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new CameraVisibilityRunnable(this, visibility));
        }
    }

    @Override
    public void onData(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3072, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag drops exactly one delivery. The first onData after onState set it is discarded
        // and the flag cleared, even when that frame came from a user capture.
        if (ignoreNextFrame) {
            ignoreNextFrame = false;
            return;
        }
        // A second patch point that sits after the flag is consumed, so a patched handler here
        // still leaves the warm-up frame discarded.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3074, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Writing runs on the IO scheduler and ImagePathClipAction runs on the main thread. The
        // frame bytes are passed to ImageWriteAction as received, without copying here.
        Observable.create(new ImageWriteAction(this, data)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ImagePathClipAction(this));
    }

    @Override
    public void onCameraError(Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 3070, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null exception is logged as an empty string, so this call never passes null text to
        // the logger.
        ServiceRegistry.getLogger().log("onCameraError", exception == null ? "" : exception.toString());
    }

    @Override
    public void onCameraEvent(String s, String s1) {
        if (PatchProxy.proxy(new Object[]{s, s1}, this, changeQuickRedirect, false, 3071, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both strings are concatenated as they are, so a null value appears as the text "null" in
        // the message.
        ServiceRegistry.getLogger().log("onCameraEvent", "s:" + s + ",s1:" + s1);
    }

    /**
     * 按时间生成尚不存在的图片文件
     *
     * @param fragment   所属页面
     * @param storageDir 图片存储路径
     * @param attempt    拼在文件名中的序号
     * @return 尚不存在的图片文件
     */
    public static File createImageFile(CameraImeiFragment fragment, File storageDir, int attempt) {
        // There are two patch points: one for the static method itself and one keyed to the
        // fragment instance. The fragment argument is used only for these checks.
        PatchProxyResult staticResult = PatchProxy.proxy(new Object[]{fragment, storageDir, new Integer(attempt)}, null, changeQuickRedirect, true, 3076, new Class[]{CameraImeiFragment.class, File.class, Integer.TYPE}, File.class);
        if (staticResult.isSupported) {
            return (File) staticResult.result;
        }
        PatchProxyResult result = PatchProxy.proxy(new Object[]{storageDir, new Integer(attempt)}, fragment, changeQuickRedirect, false, 3075, new Class[]{File.class, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }

        // The name is IMG_, the current time to the second in the default locale, and the attempt
        // number. Two calls in the same second with the same attempt therefore share a prefix,
        // which the loop below resolves.
        String imageFileNamePrefix = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) +
                "_" + attempt;
        // If storageDir is null, java.io.File resolves the name relative to the process's working
        // directory.
        File imageFile = new File(storageDir, imageFileNamePrefix + ".jpg");
        // Counts up until a free name is found. For example, if IMG_<time>_2.jpg exists,
        // IMG_<time>_2_1.jpg is tried, then IMG_<time>_2_2.jpg, and so on. The file is not created
        // here, so the returned name was free only when it was checked.
        int suffix = 0;
        while (imageFile.exists()) {
            suffix++;
            imageFile = new File(storageDir, imageFileNamePrefix + "_" + suffix + ".jpg");
        }
        return imageFile;
    }


    @Override
    public void onDestroy() {
        // Camera shutdown happens in onPause; this override adds only the patch check before
        // super.onDestroy.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }
}
