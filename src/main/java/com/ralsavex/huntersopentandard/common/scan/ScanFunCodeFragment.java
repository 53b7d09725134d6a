/*
 * Runs a camera QR-code scanning screen inside a fragment. Once camera permission is present,
 * init() binds the views, reads the arguments, sizes the centre overlay to the viewfinder frame,
 * registers for surface callbacks and prepares the beep. When the preview surface exists, the
 * camera driver opens and a CaptureActivityHandler decodes frames. A non-empty decoded text is
 * posted as a ScanResultEvent on the EventBus, and then the host activity finishes. The album
 * button opens an image picker, and the chosen path goes to the same handler for still-image
 * decoding, with canDecode reporting false meanwhile. A non-empty timeout tip is shown by a
 * TimeoutTipTask after 30 seconds.
 */
package com.ralsavex.huntersopentandard.common.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.dortefen.lib.core.util.log.Logger;
import com.ralsavex.base.permission.PermissionChecker;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.event.EventBus;
import com.ralsavex.huntersopentandard.common.neko.CheckBaseFragment;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.common.util.statusbar.StatusBarTheme;
import com.ralsavex.huntersopentandard.common.util.statusbar.StatusBarUtil;
import com.ralsavex.huntersopentandard.model.event.scan.ScanResultEvent;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.zxing.ViewfinderView;
import com.ralsavex.uilib.zxing.camera.CameraManager;
import com.ralsavex.uilib.zxing.decode.CaptureActivityHandler;
import com.ralsavex.uilib.zxing.decode.CaptureCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import lib.common.router.RouteIntentProvider;
import app.router.RouteBusProvider;
import lib.common.util.helper.AppHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as its own surface, click, capture and route callback, so the camera lifecycle, the decode
 * results and the UI all meet in this one object.
 */
@RouteParam
public class ScanFunCodeFragment extends CheckBaseFragment implements SurfaceHolder.Callback, View.OnClickListener, CaptureCallback, RouteIntentProvider {


    /**
     * 扫描解析引擎
     */
    private CaptureActivityHandler decodeHandler;
    /**
     * 可以相机曝光的view
     */
    private QRCodeFinderView1 viewfinderView;
    /**
     * Starts INVISIBLE in init(). The flash toggle is reached through this button or through
     * flashLightLayout, and both go to the same onClick case.
     */
    private ImageView flashLightButton;
    /**
     * 闪光灯按钮中的icon
     */
    private ImageView flashLightImage;
    private ZZLinearLayout inputCodeLayout;
    private ZZLinearLayout flashLightLayout;
    /**
     * Its colour follows flashOn: onClick switches it and onPause resets it.
     */
    private ZZTextView flashLightText;
    /**
     * 是否处于解析图片状态
     */
    private boolean decodingImage = false;
    /**
     * Prepared once in initBeep from R.raw.beep. It stays null when the ringer is not in normal
     * mode or loading fails, and playBeepAndVibrate checks for that.
     */
    private MediaPlayer beepPlayer;
    /**
     * 闪光灯开关，true：打开，false:关闭
     */
    private boolean flashOn = false;
    /**
     * Both are set to true in initBeep, and beepEnabled drops to false when the ringer mode is not
     * normal.
     */
    private boolean beepEnabled, vibrateEnabled;
    /**
     * Guards initCamera so the camera opens once per surface lifetime. surfaceCreated or a
     * permission grant sets it, and setupPreview and surfaceDestroyed clear it.
     */
    private boolean cameraInitialized;
    /**
     * Created afresh by setupPreview on each init(). onClick, releaseCamera and onDestroy all act
     * on it.
     */
    private CameraManager cameraManager;
    private ZZFrameLayout scanCenterLayout;
    /**
     * 扫码描述
     */
    private String qrCodeDescription;

    /**
     * 无结果时展示的文案
     */
    @RouteParam(name = "timeoutTip")
    private String timeoutTip;
    /**
     * 根view
     */
    private View rootView;

    /**
     * 选择图片的地址
     */
    private String currentImagePath = null;


    /**
     * 判断是否显示打开本地图片扫码
     */
    @RouteParam(name = "photoAlbumVisible")
    private String photoAlbumVisible = "0";

    /**
     * 扫码页title
     */
    private TextView scanTitleView;

    /**
     * Per-channel gain for MediaPlayer.setVolume, on its 0.0 to 1.0 scale.
     */
    private static final float BEEP_VOLUME = 0.1f;

    @RouteParam(name = "inputCodeViewVisible")
    private int inputCodeViewVisible = 0;

    @RouteParam(name = "type")
    private int qr_type = 1000;

    /**
     * Returns early without a rootView, since every lookup below needs it. onCreateView calls it
     * when permission is already granted, and onRequestPermissionsResult calls it after a grant.
     */
    private void init() {
        if (rootView == null) {
            return;
        }
        Bundle bundle = getArguments();
        // Plain Bundle keys are read only when the arguments carry no RouteBus. If the album key
        // is absent, photoAlbumVisible becomes null, and "0".equals(null) is false, so the album
        // entry is shown, as it is for any value other than "0".
        if (null != bundle && RouteBusProvider.fromBundle(getArguments()) == null) {
            photoAlbumVisible = bundle.getString(KEY_FOR_PHOTO_ALBUM_VISIBLE);
            bundle.getString(KEY_FOR_QRCODE_TITLE);
            qrCodeDescription = bundle.getString(KEY_FOR_QRCODEDES);
            timeoutTip = bundle.getString("KEY_FOR_TIMEOUT_TIP");
        }

        // Must be bound before getFramingRect is read below.
        viewfinderView = rootView.findViewById(R.id.fragment_scan_qrcode_viewfinder);

        flashLightButton = rootView.findViewById(R.id.fragment_scan_qrcode_flash_light);
        flashLightButton.setOnClickListener(this);
        flashLightButton.setVisibility(View.INVISIBLE);
        flashLightImage = rootView.findViewById(R.id.img_flash_light);
        rootView.findViewById(R.id.fragment_scan_qrcode_back).setOnClickListener(this);
        inputCodeLayout = rootView.findViewById(R.id.ll_input_code_number);
        flashLightLayout = rootView.findViewById(R.id.ll_flash_light);
        flashLightText = rootView.findViewById(R.id.tv_flash_light);
        scanCenterLayout = rootView.findViewById(R.id.scan_qrcode_center_layout);
        scanTitleView = rootView.findViewById(R.id.scan_title_tip);
        inputCodeLayout.setOnClickListener(this);
        flashLightLayout.setOnClickListener(this);
        // Sizes the placeholder to the status bar height so the content starts below it, because
        // shouldFitSystemWindows returns false.
        View statusBarPlaceHolder = rootView.findViewById(R.id.status_bar_place_holder);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarPlaceHolder.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight();
        statusBarPlaceHolder.setLayoutParams(layoutParams);
        View photoAlbumLayout = rootView.findViewById(R.id.fragment_scan_qrcode_album);
        photoAlbumLayout.setOnClickListener(this);
        if ("0".equals(photoAlbumVisible)) {
            photoAlbumLayout.setVisibility(View.GONE);
        } else {
            photoAlbumLayout.setVisibility(View.VISIBLE);
        }
        setScanTitle(qr_type);
        if (!TextUtils.isEmpty(qrCodeDescription)) {
            TextView tipView = rootView.findViewById(R.id.scan_desc_tip);
            tipView.setText(qrCodeDescription);
        }
        // A non-empty tip starts a 30-second timer; an empty or null tip starts no timer at all.
        if (!TextUtils.isEmpty(timeoutTip)) {
            scheduleTimeoutTip(timeoutTip);
        }
        // Makes the centre overlay exactly as large as the viewfinder framing rect and centres it
        // horizontally. For example, a 600x600 frame gives a 600x600 layout that lines up with the
        // scan window.
        Rect scanCenterFrame = viewfinderView.getFramingRect();
        RelativeLayout.LayoutParams centerLayoutLayoutParams = (RelativeLayout.LayoutParams) scanCenterLayout.getLayoutParams();
        centerLayoutLayoutParams.width = scanCenterFrame.width();
        centerLayoutLayoutParams.height = scanCenterFrame.height();
        centerLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scanCenterLayout.setLayoutParams(centerLayoutLayoutParams);
        // setupPreview creates cameraManager, which the click handler and the surface callbacks
        // use later, so it must run here.
        setupPreview();
        initBeep();
    }


    /**
     * Returns an empty Intent with no component or extras.
     */
    @Override
    public Intent getRouteIntent(Context context, RouteBus routeBus) {
        return new Intent();
    }

    @Override
    public void refreshViewfinder() {
        viewfinderView.refresh();
    }


    /**
     * Ignores the given point and returns the viewfinder's framing rect in every case, so decoding
     * and drawing share one frame.
     */
    @Override
    public Rect getFramingRect(Point point) {
        return viewfinderView.getFramingRect();
    }


    @Override
    public StatusBarTheme getStatusBarTheme() {
        return StatusBarTheme.LIGHT;
    }

    /**
     * False, because init() pads for the status bar by hand.
     */
    @Override
    public boolean shouldFitSystemWindows() {
        return false;
    }

    /**
     * Posted on rootView, so the task runs on the main thread 30 000 ms later. Each call,
     * including a re-arm from TimeoutDialogCallback, adds its own pending task.
     */
    final void scheduleTimeoutTip(String tip) {
        this.rootView.postDelayed(new TimeoutTipTask(this, tip), 30 * 1000L);
    }

    /**
     * Vibration is enabled every time. The beep player is built only in normal ringer mode, and
     * only while beepPlayer is still null, so later init() calls reuse it.
     */
    private void initBeep() {
        vibrateEnabled = true;
        beepEnabled = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // 非正常铃声模式时不播放提示音
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beepEnabled = false;
        }
        if (beepEnabled && beepPlayer == null) {
            // Lets the hardware volume keys control the music stream, the stream the beep plays
            // on.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has taken it.
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // After a load failure the player is dropped, so the scan gives vibration only.
                beepPlayer = null;
            }
        }
    }

    /**
     * Rewinds after each beep so the next start() plays from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scan_qrcode, container, false);
        // Without the camera permission, the view is returned unbound, and its set-up waits for
        // the permission result.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1, through the fragment so that its own result handler runs. init() is
            // deferred until the grant arrives in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            init();
        }
        return rootView;
    }

    /**
     * Only the first grant result is checked, since only CAMERA is requested. After a grant,
     * init() runs and the camera is opened directly, because the surface may already exist. After
     * a denial, the host activity closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            init();
            if (viewfinderView != null) {
                viewfinderView.resume();
            }
            if (!cameraInitialized) {
                cameraInitialized = true;
                initCamera(((SurfaceView) rootView.findViewById(R.id.fragment_scan_qrcode_preview)).getHolder());
            }
        } else {
            finishHostActivity();
        }
    }

    /**
     * An IOException from openDriver leaves the scanner without a camera. A RuntimeException is
     * taken as the camera being unavailable and shows the permission-denied tip. The decode
     * handler is built once and reused until releaseCamera clears it.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try  {
            cameraManager.openDriver(surfaceHolder);
            // The light is switched off right after opening so the hardware matches flashOn being
            // false.
            cameraManager.closeFlashLight();
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            PermissionChecker.showPermissionDeniedTip(getActivity(), Manifest.permission.CAMERA);
            return;
        }
        if (decodeHandler == null) {
            try {
                decodeHandler = new CaptureActivityHandler(this, null, "utf-8", cameraManager);
            } catch (Exception e) {
                Logger.error("new CaptureActivityHandler Exception: %s" + e.getMessage());
            }

        }
        cameraManager.attachActivity(getActivity());
        if (getActivity() != null) {
            // Keeps the screen on while scanning.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void setupPreview() {
        cameraInitialized = false;
        cameraManager = CameraManager.create(ActivityUtil.getAppContext(), this);
        SurfaceView previewSurfaceView = (SurfaceView) rootView.findViewById(R.id.fragment_scan_qrcode_preview);
        SurfaceHolder preSurfaceHolder = previewSurfaceView.getHolder();
        if (cameraInitialized) {
            initCamera(preSurfaceHolder);
        } else {
            // The camera opens in surfaceCreated, once the preview surface exists.
            preSurfaceHolder.addCallback(this);
            // Needed on older platform versions for camera preview; newer ones set this type
            // themselves.
            preSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    private void playBeepAndVibrate() {
        if (beepEnabled && beepPlayer != null) {
            beepPlayer.start();
        }

        if (vibrateEnabled && getActivity() != null) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms.
            vibrator.vibrate(200);
        }
    }

    @Override
    public void handleScanResult(Result rawResult) {
        // A live camera hit gets feedback first and then takes the same path as an image result.
        playBeepAndVibrate();
        handleDecode(rawResult);
    }

    @Override
    public void handleImageDecodeResult(Result rawResult) {
        // Clears the busy state that was set when the picked image was sent. A null result shows
        // the unrecognised-image dialog when an activity exists, and either way onDecodeFailed
        // lets live decoding go on.
        setOnBusy(false);
        if (null == rawResult) {
            if (getActivity() == null) {
                onDecodeFailed();
            } else {
                DialogManager dialogManager = DialogManager.create();
                dialogManager.setType("scanQRDialogUnrecognize");
                DialogWindowStyle windowStyle = new DialogWindowStyle();
                windowStyle.setCancelable(false);
                windowStyle.setPosition(0);
                dialogManager.setStyle(windowStyle);
                dialogManager.setCallback(new DialogCallback() {});
                dialogManager.show(getActivity().getSupportFragmentManager());
                onDecodeFailed();
            }
        } else {
            handleDecode(rawResult);
        }

    }


    /**
     * A null result or empty text is ignored, and scanning carries on. Otherwise the text is
     * posted once as a ScanResultEvent and the host activity finishes. An exception thrown while
     * posting is printed and swallowed, and the activity stays open.
     */
    private void handleDecode(Result rawResult) {
        String resultLog = "result:" + rawResult;
        if (null != rawResult) {
            try {
                if (!TextUtils.isEmpty(rawResult.getText())) {
                    ScanResultEvent scanResultEvent = new ScanResultEvent();
                    scanResultEvent.result = rawResult.getText();
                    EventBus.post(scanResultEvent);
                    finishHostActivity();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each resource is null-checked, because init() may never have run if permission was
        // denied.
        if (viewfinderView != null) {
            viewfinderView.destroy();
        }
        if (cameraManager != null) {
            cameraManager.release();
        }
        if (beepPlayer != null) {
            // Detaching the listener stops further seekTo callbacks on this player.
            beepPlayer.setOnCompletionListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewfinderView != null) {
            viewfinderView.pause();
        }
        // Resets only the flash icon, colour and flag here; the light itself is switched off by
        // releaseCamera when the surface goes.
        if (flashOn) {
            flashLightImage.setImageResource(R.drawable.ic_scan_qrcode_flash_light);
            flashOn = false;
            flashLightText.setTextColor(Color.parseColor("#BBBAB9"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewfinderView != null) {
            viewfinderView.resume();
        }
    }

    private void openInputCodeView() {

    }

    /**
     * Finishes the host unless it is absent or already finishing.
     */
    private void exitActivity(String photo_qr_type) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_scan_qrcode_back:
                exitActivity("");
                break;
            case R.id.ll_flash_light:
            case R.id.fragment_scan_qrcode_flash_light:
                // flashOn alone decides the toggle, and the icon, the light and the text colour
                // all switch together.
                if (!flashOn) {
                    flashLightImage.setImageResource(R.drawable.ic_scan_qrcode_flash_light_open);
                    cameraManager.openFlashLight();
                    flashOn = true;
                    flashLightText.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    flashLightImage.setImageResource(R.drawable.ic_scan_qrcode_flash_light);
                    cameraManager.closeFlashLight();
                    flashOn = false;
                    flashLightText.setTextColor(Color.parseColor("#BBBAB9"));
                }
                break;
            // Opens the image picker, limited to one picture. The chosen path comes back in
            // onActivityResult under RESULT_FOR_BACK.
            case R.id.fragment_scan_qrcode_album:
                RouteBus routeBus = RouteBusProvider.create();
                routeBus.setModule("core");
                routeBus.setPage("selectPic");
                routeBus.setAction("jump");
                routeBus.putInt("SIZE", 1);
                routeBus.putString("key_max_pic_tip", "只能选择1张图片哦");
                routeBus.putBoolean("key_can_click_btn_when_no_pic", false);
                routeBus.putBoolean("SHOW_TIP_WIN", false);
                routeBus.putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false);
                routeBus.putBoolean("key_perform_take_picture", false);
                routeBus.putString("fromSource", "");
                routeBus.setRequestCode(RESULT_FOR_BACK);
                routeBus.navigate(this);
                break;
            case R.id.ll_input_code_number:
                openInputCodeView();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for RESULT_FOR_BACK is handled, and only the first path in dataList is
        // used. decodingImage is set before the path is sent, so canDecode stops live decoding
        // while the picture is read. If decodeHandler is not ready yet, the path stays in
        // currentImagePath and surfaceCreated sends it later.
        if (requestCode == RESULT_FOR_BACK && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("dataList")) {
                    ArrayList<String> dataList = data.getExtras().getStringArrayList("dataList");
                    if (!AppHelper.getListUtil().isEmpty(dataList)) {
                        currentImagePath = dataList.get(0);
                        decodingImage = true;
                        if (!TextUtils.isEmpty(currentImagePath)) {
                            if (decodeHandler != null) {
                                setOnBusy(true, false);
                                decodeHandler.obtainMessage(R.id.decode_img, currentImagePath).sendToTarget();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 扫码详情描述
     */
    private static final String KEY_FOR_QRCODEDES = "KEY_FOR_QRCODEDES";
    /**
     * 扫码页标题
     */
    private static final String KEY_FOR_QRCODE_TITLE = "KEY_FOR_QRCODE_TITLE";
    /**
     * 是否显示打开本地图片扫码
     */
    private static final String KEY_FOR_PHOTO_ALBUM_VISIBLE = "KEY_FOR_PHOTO_ALBUM_VISIBLE";
    /**
     * Request code that links the picker launch in onClick to onActivityResult.
     */
    private static final int RESULT_FOR_BACK = 111;

    private void logQrNumber(String qrNumber) {
        String historyString = "qrNumber:" + qrNumber;
    }

    /**
     * Null before initCamera has built the handler, and again after releaseCamera.
     */
    @Override
    public Handler getHandler() {
        return decodeHandler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public boolean onBackPressedDispatch() {
        logQrNumber("");
        return super.onBackPressedDispatch();
    }

    /**
     * 读取图片时，暂停解码
     *
     * @return 是否可解码
     */
    @Override
    public boolean canDecode() {
        return !decodingImage;
    }

    /**
     * 解码图片失败
     */
    public void onDecodeFailed() {
        // Clears the flag first, so canDecode returns true again before the handler is told to
        // continue.
        decodingImage = false;
        if (decodeHandler != null) {
            decodeHandler.obtainMessage(R.id.decode_failed).sendToTarget();
        }
    }

    /**
     * 释放相机
     */
    public void releaseCamera() {
        if (decodeHandler != null) {
            // Quitting and nulling the handler makes the next initCamera build a fresh one.
            decodeHandler.quit();
            decodeHandler = null;
        }
        cameraManager.closeFlashLight();
        cameraManager.release();
        // Keeps flashOn in step with the light that was just switched off.
        flashOn = false;
    }

    /**
     * 设置扫码头部的提示tip
     *
     * @param qrCodeType
     */
    private void setScanTitle(int qrCodeType) {
        String tips = getString(R.string.scan_qrcode);
        scanTitleView.setText(tips);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (!cameraInitialized) {
            cameraInitialized = true;
            initCamera(surfaceHolder);
        }
        // Once a handler exists, a stored picked-image path is sent for decoding, which covers a
        // pick that arrived before the camera was open.
        if (!TextUtils.isEmpty(currentImagePath)) {
            if (decodeHandler != null) {
                setOnBusy(true, false);
                decodeHandler.obtainMessage(R.id.decode_img, currentImagePath).sendToTarget();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared first so that the next surfaceCreated opens the camera again.
        cameraInitialized = false;
        releaseCamera();
    }
}
