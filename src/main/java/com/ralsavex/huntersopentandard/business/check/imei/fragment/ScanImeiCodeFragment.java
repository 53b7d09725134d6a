/*
 * Runs a camera scanning screen that decodes a code either from the live preview or from one image
 * picked from the album, then finishes the hosting activity once a result arrives. onCreateView
 * inflates the layout and calls initViews only when the camera permission is already held;
 * otherwise it asks for the permission. initViews wires the buttons, sizes the overlay and
 * registers the preview surface callback. surfaceCreated then opens the camera and creates the
 * CaptureActivityHandler, which drives decoding and calls back into handleDecode or
 * handleDecodeResult. surfaceDestroyed quits that handler and releases the camera, so the two
 * calls must stay paired.
 */
package com.ralsavex.huntersopentandard.business.check.imei.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.base.StandardBaseFragment;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.zxing.QRCodeFinderView;
import com.ralsavex.uilib.zxing.ViewfinderView;
import com.ralsavex.uilib.zxing.decoding.CaptureActivityHandler;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.imei.fragment.listener.ScanImeiPermissionCallback;
import app.info.locator.ServiceLocator;
import app.permission2.PermissionHelper;
import app.permission2.PermissionSpec;
import app.privacy.config.PermissionConfig.Permissions;
import app.privacy.config.PermissionConfig.UsageScenes;
import app.privacy.scene.db.PermissionMessages;
import app.router.UrlRouter;
import app.dialog.builder.DialogBuilder;
import app.check.listener.NoOpUnrecognizedQrDialogCallback;
import app.dialog.model.AlertLayoutParams;
import f.k.p.h0.camera.CameraManager2;
import f.k.p.h0.decode.CaptureView;
import app.base.prefs.ServiceRegistry;
import app.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Description: 扫描Imei的fragment
 */
@NBSInstrumented
@RouteParam
public class ScanImeiCodeFragment extends StandardBaseFragment implements SurfaceHolder.Callback, View.OnClickListener, CaptureView {
    /**
     * Passed to every PatchProxy.proxy call; whenever the proxy reports the call as supported, the
     * method returns the proxy's result or does nothing instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true once an album image has been picked; isScanning returns its negation, so live
     * scanning is reported as off from then on. Only a failed decode with no attached activity
     * sets it back to false.
     */
    public boolean fromAlbum = false; // 是否从图片来
    /**
     * Holds the first path returned by the picker. surfaceCreated sends it to the handler again
     * whenever it is non-empty, so a recreated surface decodes the same image again.
     */
    public String albumImagePath = null;
    public ZZFrameLayout centerLayout;
    public ZZTextView flashLightLabel;
    /**
     * Tracks whether the torch is on. onClick toggles it; onPause resets only the icon and label,
     * and surfaceDestroyed resets it after turning the torch off.
     */
    public boolean flashOn = false;
    public ImageView flashLightIcon;
    public String qrTitle;
    public String qrDescription;
    /**
     * A non-empty value makes initViews call showTimeoutTip.
     */
    @RouteParam(name = "timeoutTip")
    private String timeoutTip;
    public ZZLinearLayout flashLayout;
    /**
     * Created in initPreview and bound to this fragment as its capture view; every torch call and
     * the release in surfaceDestroyed go through it.
     */
    public CameraManager2 cameraManager;
    /**
     * Created in initCamera only while it is null, and nulled in surfaceDestroyed, so getHandler
     * can return null before the surface exists or after it is gone.
     */
    public CaptureActivityHandler captureHandler;
    public QRCodeFinderView viewfinderView;
    @RouteParam(name = "from")
    private int mFrom;
    public ImageView flashLightButton;
    public ZZLinearLayout inputCodeLayout;
    /**
     * The value "0" hides the album entry and any other value shows it; initViews reads it with
     * "0" as the default, so a missing key keeps the entry hidden.
     */
    public String albumVisible = "0";

    // 是否有预览
    public boolean surfaceReady;

    // 提示音是否开启
    public boolean beepEnabled;
    // 震动是否开启
    public boolean vibrateEnabled;
    public MediaPlayer beepPlayer;
    /**
     * Set by handleResult just before the activity is finished.
     */
    public Result lastResult;
    @RouteParam(name = "type")
    private String type;

    public View rootView;

    /**
     * With the camera permission already granted, the views are wired at once. Without it, the
     * layout is still returned, but initViews is not called here. The ScanImeiPermissionCallback
     * receives this fragment in that branch.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiCodeFragment", container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3086, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View patchedView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiCodeFragment");
            return patchedView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_scan_imei_code, container, false);
            PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
            if (permissionHelper.isGranted(ServiceLocator.appContext.getContext(), "", "android.permission.CAMERA")) {
                initViews();
            } else {
                FragmentActivity activity = getActivity();
                // RequestParams comes from the patch proxy when supported, else from
                // Companion.create(). It is then given the usage scene and a camera PermissionSpec
                // whose message is built from the camera label.
                PatchProxyResult paramsResult = PatchProxy.proxy(new Object[0], null, RequestParams.changeQuickRedirect, true, 6540, new Class[0], RequestParams.class);
                permissionHelper.requestPermissions(activity,
                        (paramsResult.isSupported ? (RequestParams) paramsResult.result : RequestParams.Companion.create())
                                .setUsageScene(UsageScenes.realPersonAuth)
                                .addPermission(new PermissionSpec("android.permission.CAMERA",
                                        PermissionMessages.buildPermissionMessage(Permissions.camera.getLabel(), "实人认证"))),
                        new ScanImeiPermissionCallback(this));
            }
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiCodeFragment");
            return rootView;
        }
    }

    /**
     * Does nothing while rootView is null, so it must run after onCreateView. It reads arguments,
     * binds and wires the views, sizes the center overlay, then starts the preview and loads the
     * beep.
     */
    public final void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3087, new Class[0], Void.TYPE).isSupported) {
            if (rootView != null) {
                Bundle data = getArguments();
                // Arguments are copied into the fields only when a bundle exists and
                // UrlRouter.resolveArguments yields null; in every other case the fields keep the
                // values they already hold.
                if (null != data && UrlRouter.resolveArguments(getArguments()) == null) {
                    data.getString("token");
                    // getInt returns 0 when the "from" key is absent.
                    mFrom = data.getInt("from");
                    albumVisible = data.getString("KEY_FOR_PHOTO_ALBUM_VISIBLE", "0");
                    qrTitle = data.getString("KEY_FOR_QRCODE_TITLE");
                    qrDescription = data.getString("KEY_FOR_QRCODEDES");
                    timeoutTip = data.getString("KEY_FOR_TIMEOUT_TIP");
                }
                viewfinderView = rootView.findViewById(R.id.fragment_scan_qrcode_viewfinder);
                flashLightButton = rootView.findViewById(R.id.fragment_scan_qrcode_flash_light);
                flashLightButton.setOnClickListener(this);
                // The flash button starts invisible; the flash layout below is wired to the same
                // toggle in onClick.
                flashLightButton.setVisibility(View.INVISIBLE);
                flashLightIcon = rootView.findViewById(R.id.img_flash_light);
                rootView.findViewById(R.id.fragment_scan_qrcode_back).setOnClickListener(this);
                inputCodeLayout = rootView.findViewById(R.id.ll_input_code_number);
                flashLayout = rootView.findViewById(R.id.ll_flash_light);
                flashLightLabel = rootView.findViewById(R.id.tv_flash_light);
                centerLayout = rootView.findViewById(R.id.scan_qrcode_center_layout);
                inputCodeLayout.setOnClickListener(this);
                flashLayout.setOnClickListener(this);
                final View albumLayout = rootView.findViewById(R.id.fragment_scan_qrcode_album);
                albumLayout.setOnClickListener(this);
                if ("0".equals(albumVisible)) {
                    albumLayout.setVisibility(View.GONE);
                } else {
                    albumLayout.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(qrTitle)) {
                    final TextView scanTitle = rootView.findViewById(R.id.scan_title_tip);
                    scanTitle.setText(qrTitle);
                }

                if (!TextUtils.isEmpty(qrDescription)) {
                    final TextView descriptionTip = rootView.findViewById(R.id.scan_desc_tip);
                    descriptionTip.setText(qrDescription);
                }

                if (!TextUtils.isEmpty(timeoutTip)) {
                    showTimeoutTip();
                }

                // The overlay is sized to the viewfinder's framing rect. For example, a 600×600
                // rect makes the center layout 600×600, centered horizontally. getCropRect returns
                // the same rect, so the visible frame and the decode area match.
                Rect scanRect = viewfinderView.getFramingRect();
                RelativeLayout.LayoutParams centerLayoutParams = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
                centerLayoutParams.width = scanRect.width();
                centerLayoutParams.height = scanRect.height();
                centerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                centerLayout.setLayoutParams(centerLayoutParams);


                // initBeepSound calls getActivity() without a null check, so this order relies on
                // the fragment being attached.
                initPreview();
                // 加载声音
                initBeepSound();
            }
        }
    }

    /**
     * 初始化预览界面
     */
    private void initPreview() {
        // Creates the camera manager with the application context and this fragment, then
        // registers this fragment as the surface callback. The camera is therefore opened in
        // surfaceCreated rather than here.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3088, new Class[0], Void.TYPE).isSupported) {
            surfaceReady = false;
            cameraManager = CameraManager2.create(ServiceLocator.appContext.getContext(), this);
            SurfaceHolder surfaceHolder = ((SurfaceView) rootView.findViewById(R.id.fragment_scan_qrcode_preview)).getHolder();
            // 如果surface已经创建过了
            if (surfaceReady) {
                initCamera(surfaceHolder);
            } else {
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }
    }

    public final void initCamera(SurfaceHolder surfaceHolder) {
        // Opens the camera on the given surface and starts with the torch off. An IOException or
        // RuntimeException returns early, leaving captureHandler unset, so no decoding starts.
        if (!PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 3090, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            try {
                // 根据surface初始化camera
                cameraManager.openDriver(surfaceHolder);
                cameraManager.turnOffTorch();
            } catch (IOException ioe) {
                return;
            } catch (RuntimeException e) {
                return;
            }

            // The handler is kept across calls while non-null. If its constructor throws, the
            // failure is only logged and getHandler keeps returning null.
            if (captureHandler == null) {
                try {
                    captureHandler = new CaptureActivityHandler(this, null, "utf-8", cameraManager);
                } catch (Exception e) {
                    LogUtil.log(30, "new CaptureActivityHandler Exception: %s" + e.getMessage());
                }
            }

            // 配置相机环境
            cameraManager.configure(getActivity());

            // 保持屏幕常亮
            if (null != getActivity()) {
                // Keeps the screen on while the preview runs.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public final void handleResult(Result rawResult) {
        // Stores the result, then finishes the activity unless it is already finishing. Nothing
        // here sets an activity result, so the decoded value leaves this fragment only through
        // lastResult.
        if (!PatchProxy.proxy(new Object[]{rawResult}, this, changeQuickRedirect, false, 3097, new Class[]{Result.class}, Void.TYPE).isSupported) {
            lastResult = rawResult;
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void drawViewfinder() {
        // Delegates redrawing of the scan frame to the finder view.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3094, new Class[0], Void.TYPE).isSupported) {
            viewfinderView.drawViewfinder();
        }
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public boolean isScanning() {
        // Live scanning counts as active until an album image has been chosen.
        return !fromAlbum;
    }

    @Override
    public Rect getCropRect(Point previewSize) {
        // previewSize is not used; the crop is always the viewfinder's framing rect, unless the
        // patch proxy supplies one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{previewSize}, this, changeQuickRedirect, false, 3093, new Class[]{Point.class}, Rect.class);
        if (proxyResult.isSupported) {
            return (Rect) proxyResult.result;
        } else {
            return viewfinderView.getFramingRect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker launched from onClick with request code 111. It returns quietly on
        // any other code, a non-OK result, a missing "dataList" extra or an empty list, and uses
        // only the first path.
        if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 3101, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
                if (data == null || !data.hasExtra("dataList")) {
                    return;
                }
                Bundle bundle = data.getExtras();
                ArrayList<String> list = bundle.getStringArrayList("dataList");
                if (ServiceRegistry.getCollectionUtils().isEmpty(list)) {
                    return;
                }
                albumImagePath = list.get(0);
                fromAlbum = true;
                // When the handler does not exist yet, the path is still stored, and
                // surfaceCreated posts it once the camera is open.
                if (!TextUtils.isEmpty(albumImagePath) && captureHandler != null) {
                    setBusyWithFlags(true, false);
                    // Marks the view busy, then posts a decode_img message carrying the path, so
                    // decoding runs on the handler rather than here.
                    captureHandler.obtainMessage(R.id.decode_img, albumImagePath).sendToTarget();
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(v);
        // Handles four targets. The input-code row does nothing, both flash views toggle the
        // torch, the album row opens the picker, and the back button finishes the activity.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3100, new Class[]{View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            switch (v.getId()) {
                case R.id.ll_input_code_number:
                    break;
                case R.id.fragment_scan_qrcode_flash_light:
                case R.id.ll_flash_light:
                    if (!flashOn) {
                        flashLightIcon.setImageResource(R.drawable.ic_scan_qrcode_flash_light_open);
                        cameraManager.turnOnTorch();
                        flashOn = true;
                        // The label turns white while the torch is on and grey when it is off;
                        // onPause applies the same grey reset.
                        flashLightLabel.setTextColor(Color.parseColor("#FFFFFF"));

                    } else {
                        flashLightIcon.setImageResource(R.drawable.ic_scan_qrcode_flash_light);
                        cameraManager.turnOffTorch();
                        flashOn = false;
                        flashLightLabel.setTextColor(Color.parseColor("#BBBAB9"));
                    }

                    break;
                case R.id.fragment_scan_qrcode_album:
                    // 从相册选择图片
                    com.ralsavex.zzrouter.vo.RouteBus bus = UrlRouter.newRouteBus();
                    bus.module = "core";
                    bus.page = "selectPic";
                    bus.action = "jump";
                    // Asks the picker for a single image, using the tip text shown when the limit
                    // is reached, and disables its confirm-without-picture option and its
                    // take-picture option.
                    RouteBus selectBus = bus.putInt("SIZE", 1)
                            .putString("key_max_pic_tip", "只能选择1张图片哦")
                            .putBoolean("key_can_click_btn_when_no_pic", false)
                            .putBoolean("SHOW_TIP_WIN", false)
                            .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                            .putBoolean("key_perform_take_picture", false)
                            .putString("fromSource", "");
                    // This code must match the 111 checked in onActivityResult, or the picked
                    // image is ignored.
                    selectBus.requestCode = 111;
                    selectBus.jump(this);
                    break;
                case R.id.fragment_scan_qrcode_back:
                    getActivity().finish();
                    break;
            }
        }
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        // Destroys the finder view and detaches the completion listener, so a beep that finishes
        // later no longer rewinds the player.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3105, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            if (viewfinderView != null) {
                viewfinderView.destroy();
            }

            if (beepPlayer != null) {
                beepPlayer.setOnCompletionListener(null);
            }
        }
    }


    @Override
    public void onPause() {
        // Pauses the finder animation and resets the flash icon, label and flag. The torch itself
        // is switched off in surfaceDestroyed when the preview goes away.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3103, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            if (viewfinderView != null) {
                viewfinderView.pause();
            }

            if (flashOn) {
                flashLightIcon.setImageResource(R.drawable.ic_scan_qrcode_flash_light);
                flashOn = false;
                flashLightLabel.setTextColor(Color.parseColor("#BBBAB9"));
            }
        }
    }

    @Override
    public void onResume() {
        // Resumes the finder view only when the body runs; the session end call is made on both
        // branches.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiCodeFragment");
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3102, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiCodeFragment");
        } else {
            super.onResume();
            if (viewfinderView != null) {
                viewfinderView.resume();
            }
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiCodeFragment");
        }
    }

    @Override
    public void handleDecode(Result rawResult) {
        // Plays the beep and vibrates for 200 ms only when each is enabled and available. The
        // inner proxy check covers just this feedback, so handleResult still runs when it is
        // skipped.
        if (!PatchProxy.proxy(new Object[]{rawResult}, this, changeQuickRedirect, false, 3095, new Class[]{Result.class}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3099, new Class[0], Void.TYPE).isSupported) {
                // 振动和声音
                if (beepEnabled && beepPlayer != null) {
                    beepPlayer.start();
                }

                // vibrateEnabled is always true once initBeepSound has run, so this depends only
                // on the fragment being attached.
                if (vibrateEnabled && getActivity() != null) {
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(200L);
                }
            }
            handleResult(rawResult);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation after a destroy, since surfaceReady guards
        // it. Any stored album path is then resent for decoding.
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3091, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            if (!surfaceReady) {
                surfaceReady = true;
                initCamera(holder);
            }
            if (!TextUtils.isEmpty(albumImagePath) && captureHandler != null) {
                setBusyWithFlags(true, false);
                captureHandler.obtainMessage(R.id.decode_img, albumImagePath).sendToTarget();
            }
        }
    }

    /**
     * Size and format changes are ignored; the camera is configured once in initCamera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears surfaceReady so the next surfaceCreated reopens the camera.
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3092, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            surfaceReady = false;

            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3089, new Class[0], Void.TYPE).isSupported) {
                if (captureHandler != null) {
                    // The handler is quit and nulled before the camera is released, so initCamera
                    // builds a fresh one for the next surface.
                    captureHandler.quit();
                    captureHandler = null;
                }
                cameraManager.turnOffTorch();
                cameraManager.release();
                flashOn = false;
            }
        }
    }

    @Override
    public void handleDecodeResult(Result result) {
        // Receives the outcome of an album decode after clearing the busy state. A non-null result
        // finishes the screen through handleResult.
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3096, new Class[]{Result.class}, Void.TYPE).isSupported) {
            setBusy(false);
            if (result == null) {
                // With no activity, the album mode is dropped and a decode_failed message is
                // posted so the handler can return to live scanning.
                if (getActivity() == null) {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3106, new Class[0], Void.TYPE).isSupported) {
                        fromAlbum = false;
                        if (captureHandler != null) {
                            captureHandler.obtainMessage(R.id.decode_failed).sendToTarget();
                        }
                    }
                } else {
                    // With an activity, a non-cancelable dialog tagged "scanQRDialogUnrecognize"
                    // is shown. Its callback does nothing, and fromAlbum stays true in this
                    // branch.
                    DialogBuilder request = DialogBuilder.create();
                    request.tag = "scanQRDialogUnrecognize";
                    AlertLayoutParams layoutParams = new AlertLayoutParams();
                    layoutParams.cancelable = false;
                    layoutParams.messageGravity = 0;
                    request.layoutParams = layoutParams;
                    request.subscriber = new NoOpUnrecognizedQrDialogCallback();
                    request.show(getActivity().getSupportFragmentManager());
                }
            } else {
                handleResult(result);
            }
        }
    }

    @Override
    public boolean isBackEnabled() {
        // Returns false unless the patch proxy supplies a value.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3104, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return false;
        }
    }

    // region 展示超时提示

    public final void showTimeoutTip() {
    }
    // endregion

    // region 扫码声音相关

    private void initBeepSound() {
        // Vibration is always enabled, while the beep stays enabled only in normal ringer mode.
        // The player is built once and prepared at 0.1 volume. An IOException leaves it null, so
        // handleDecode skips the beep.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3098, new Class[0], Void.TYPE).isSupported) {
            vibrateEnabled = true;
            beepEnabled = true;
            AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                beepEnabled = false;
            }
            if (beepEnabled && beepPlayer == null) {
                // Routes the volume keys to the music stream that the beep plays on.
                getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
                beepPlayer = new MediaPlayer();
                beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                beepPlayer.setOnCompletionListener(completionListener);
                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
                try {
                    beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                            file.getLength());
                    file.close();
                    beepPlayer.setVolume(0.1f, 0.1f);
                    beepPlayer.prepare();
                } catch (IOException e) {
                    beepPlayer = null;
                }
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            if (!PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 3108, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                // Rewinding keeps the player prepared, so the next start() in handleDecode replays
                // from the beginning.
                player.seekTo(0);
            }
        }
    };
    // endregion

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The tracing calls bracket the superclass call so creation time is measured around it.
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        // Session start is recorded before the superclass call and its end after it, the same
        // pattern as onCreate.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiCodeFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiCodeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to the tracing session before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
