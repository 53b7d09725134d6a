/*
 * Runs a camera code scanner inside a fragment. It first asks for camera permission. Once
 * permission is granted, initViews wires the views, sizes the centre layout to the finder frame,
 * and onResumeSetting creates the camera manager, registers the surface callback and prepares the
 * beep. When the preview surface exists, initCamera opens the camera and builds a
 * CaptureActivityHandler that is given this fragment as its CaptureView. A decoded, picked or
 * typed code reaches handleResult, which posts a CheckRemarkVo event with its text and finishes
 * the host activity. Torch, surface and album state are held in fields shared by the click,
 * lifecycle and surface callbacks.
 */
package com.ralsavex.huntersopentandard.business.media.scan;

import lib.common.util.helper.AppHelper;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.base.StandardBaseFragment;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.zxing.ViewfinderView;
import com.ralsavex.uilib.zxing.decoding.CaptureActivityHandler;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.event.EventBusUtils;
import f.k.f.t.a.model.CheckRemarkVo;
import app.info.locator.ImmersionCompat;
import app.info.locator.ServiceLocator;
import app.dialog.builder.DialogBuilder;
import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.model.AlertLayoutParams;
import f.k.p.h0.camera.CameraManager2;
import f.k.p.h0.decode.CaptureView;
import lib.common.router.RouteJumper;
import app.router.UrlRouter;
import app.base.prefs.ServiceRegistry;
import app.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

@RouteParam
public class ScanFunCodeFragment extends StandardBaseFragment implements SurfaceHolder.Callback, View.OnClickListener,
    CaptureView, RouteJumper {
    public View rootView;
    /**
     * Set to true in onResumeSetting for every ringer mode.
     */
    public boolean vibrateEnabled;
    /**
     * Set in onResumeSetting, and false unless the ringer mode is normal.
     */
    public boolean beepEnabled;
    public QRCodeFinderView1 finderView;
    public ZZFrameLayout centerLayout;
    public TextView titleTipView;
    public ImageView flashButton;
    public ZZLinearLayout inputCodeLayout;
    public ZZLinearLayout flashLayout;

    /**
     * Created in onResumeSetting, so initViews must have run before flash clicks or surface
     * callbacks use it.
     */
    public CameraManager2 cameraManager;
    /**
     * Built in initCamera and set to null in surfaceDestroyed; while it is null, album decodes and
     * scan restarts send no message.
     */
    public CaptureActivityHandler captureHandler;
    /**
     * Prepared once in onResumeSetting; stays null when the ringer is not normal or the raw beep
     * could not be loaded.
     */
    public MediaPlayer beepPlayer;
    /**
     * True once the camera has been opened for the current surface, so surfaceCreated and the
     * permission result do not both open it.
     */
    public boolean surfaceReady;
    /**
     * True while a picked album image is being decoded; isScanning returns its negation and
     * showAlertDialog clears it.
     */
    public boolean pickedFromAlbum = false;
    /**
     * Path of the last picked image; whenever it is non-empty, surfaceCreated sends it to the
     * handler for decoding.
     */
    public String albumImagePath = null;
    public String qrDescription;
    /**
     * Tracks whether the torch is on, so that icon, label and camera light agree.
     */
    public boolean flashOn = false;
    public ImageView flashImage;
    public ZZTextView flashLabel;

    // 是否显示相册
    @RouteParam(name = "photoAlbumVisible")
    private String photoAlbumVisible = "0";

    // 是否显示输入码
    @RouteParam(name = "inputCodeViewVisible")
    private int inputCodeViewVisible = 0;

    // 扫码类型
    @RouteParam(name = "type")
    private int qr_type = 1000;


    /**
     * Passed as both the left and right volume to MediaPlayer.setVolume, whose scale runs from 0
     * to 1.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * When non-empty, initViews schedules the timeout dialog with this text; it comes from the
     * route or the legacy KEY_FOR_TIMEOUT_TIP argument.
     */
    @RouteParam(name = "timeoutTip")
    private String timeoutTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scan_qrcode, container, false);
        // Without camera permission, view set-up waits for onRequestPermissionsResult; with it,
        // initViews runs now and the camera opens once the surface is created.
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the fragment so its own result handler runs. That handler
            // checks only grantResults[0], not the request code 1.
            requestPermissions(
                new String[]{android.Manifest.permission.CAMERA},
                1
            );
        } else {
            initViews();
        }
        return rootView;
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        // rootView is null only if onCreateView has not run yet, because
        // onRequestPermissionsResult can also call this method.
        if (rootView == null) {
            return;
        }
        // 没有路由参数时读取旧版传入的参数
        Bundle bundle = getArguments();
        // Legacy keys are read only when the arguments carry no route bus, and they then overwrite
        // the route values; a missing album key gives null, which the check below treats as
        // visible.
        if (bundle != null && UrlRouter.parseRouteBus(getArguments()) == null) {
            photoAlbumVisible = bundle.getString("KEY_FOR_PHOTO_ALBUM_VISIBLE");
            bundle.getString("KEY_FOR_QRCODE_TITLE");
            qrDescription = bundle.getString("KEY_FOR_QRCODEDES");
            timeoutTip = bundle.getString("KEY_FOR_TIMEOUT_TIP");
        }
        finderView = rootView.findViewById(R.id.fragment_scan_qrcode_viewfinder);
        flashButton = rootView.findViewById(R.id.fragment_scan_qrcode_flash_light);
        flashButton.setOnClickListener(this);
        // The flash is toggled through this button or through flashLayout, and onClick handles
        // both the same way.
        flashButton.setVisibility(View.INVISIBLE);
        flashImage = rootView.findViewById(R.id.img_flash_light);
        View backBtn = rootView.findViewById(R.id.fragment_scan_qrcode_back);
        backBtn.setOnClickListener(this);
        inputCodeLayout = rootView.findViewById(R.id.ll_input_code_number);
        flashLayout = rootView.findViewById(R.id.ll_flash_light);
        flashLabel = rootView.findViewById(R.id.tv_flash_light);
        centerLayout = rootView.findViewById(R.id.scan_qrcode_center_layout);
        titleTipView = rootView.findViewById(R.id.scan_title_tip);

        inputCodeLayout.setOnClickListener(this);
        rootView.findViewById(R.id.tv_input_code_confirm).setOnClickListener(this);
        flashLayout.setOnClickListener(this);
        View status_bar_place_holder = rootView.findViewById(R.id.status_bar_place_holder);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) status_bar_place_holder.getLayoutParams();
        // The placeholder is given the status bar height so the page content starts below the bar.
        layoutParams.height = ((ImmersionCompat) ServiceLocator.immersion).getStatusBarHeight();
        status_bar_place_holder.setLayoutParams(layoutParams);
        //相册显隐
        View album = rootView.findViewById(R.id.fragment_scan_qrcode_album);
        album.setOnClickListener(this);
        //0不显示，其他显示
        if ("0".equals(photoAlbumVisible)) {
            album.setVisibility(View.GONE);
        } else {
            album.setVisibility(View.VISIBLE);
        }
        //标题
        scanType(qr_type);

        TextView scan_desc_tip = rootView.findViewById(R.id.scan_desc_tip);
        //扫码描述
        if (!TextUtils.isEmpty(qrDescription)) {
            scan_desc_tip.setText(qrDescription);
        }
        //设置页面多久没有扫描到提示文案
        if (!TextUtils.isEmpty(timeoutTip)) {
            showTimeoutTip(timeoutTip);
        }
        // centerLayout is matched to the finder's framing rect; for example, a 600 by 600 rect
        // gives a 600 by 600 layout, centred horizontally.
        Rect dimension = finderView.getFramingRect();
        RelativeLayout.LayoutParams centerLayoutParams =
            (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
        centerLayoutParams.width = dimension.width();
        centerLayoutParams.height = dimension.height();
        centerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerLayout.setLayoutParams(centerLayoutParams);
        // 预览区域设置
        onResumeSetting();
    }

    /**
     * The title tip shows the same scan_qrcode string whatever type value is passed.
     */
    private void scanType(int type) {
        titleTipView.setText(getString(R.string.scan_qrcode));
    }

    /**
     * 30秒后显示扫码超时提示弹窗
     *
     * @param timeoutTip 提示信息
     */
    public final void showTimeoutTip(String timeoutTip) {
        // Posting on rootView runs the runnable on the main thread after 30,000 ms;
        // TimeoutTipCallback calls this method again to restart the same delay.
        rootView.postDelayed(new TimeoutTipRunnable(this, timeoutTip), 1000 * 30L);
    }

    @Override
    public void drawViewfinder() {
        finderView.drawViewfinder();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return finderView;
    }

    /**
     * The decoder gets the current handler, which is null before initCamera and after
     * surfaceDestroyed.
     */
    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Returns false while an album image is being decoded, and true at all other times.
     */
    @Override
    public boolean isScanning() {
        return !pickedFromAlbum;
    }

    /**
     * Route jumps to this page produce an empty Intent.
     */
    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        return new Intent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // finderView stays null until initViews runs, which happens only once the camera
        // permission is granted.
        if (finderView != null) {
            finderView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finderView != null) {
            finderView.release();
        }
        if (cameraManager != null) {
            cameraManager.close();
        }
        // Detaches beepCompletionListener so the player no longer calls back into this fragment.
        if (beepPlayer != null) {
            beepPlayer.setOnCompletionListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (finderView != null) {
            finderView.pause();
        }

        // Only the icon and label are reset here; the camera light itself is switched off in
        // surfaceDestroyed.
        if (flashOn) {
            flashImage.setImageResource(R.drawable.ic_scan_qrcode_flash_light);
            flashOn = false;
            flashLabel.setTextColor(Color.parseColor("#BBBAB9"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, matching the single CAMERA permission requested; an
        // empty array counts as a denial and finishes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initViews();
            if (finderView != null) {
                finderView.resume();
            }
            // initViews has just reset surfaceReady to false, so the camera opens here at once,
            // and the surfaceCreated that follows sees true and skips opening it.
            if (!surfaceReady) {
                surfaceReady = true;
                SurfaceHolder surfaceHolder = ((SurfaceView) rootView.findViewById(R.id.fragment_scan_qrcode_preview)).getHolder();
                initCamera(surfaceHolder);
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public Rect getCropRect(Point screenResolution) {
        return finderView.getFramingRect();
    }

    @Override
    public void handleDecode(final Result result) {
        playBeepSoundAndVibrate();
        handleResult(result);
    }

    /**
     * A null result or empty text does nothing, so scanning goes on; any exception, such as
     * getActivity() returning null after detach, is printed and swallowed.
     */
    public final void handleResult(final Result result) {
        String abc = "result:" + result;
        try {
            if (result != null && !TextUtils.isEmpty(result.getText())) {
                CheckRemarkVo evt = new CheckRemarkVo();
                evt.text = result.getText();
                EventBusUtils.post(evt);
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays beep sound and vibrates.
     */
    private void playBeepSoundAndVibrate() {
        // beepPlayer is null when the ringer is not normal or the sound failed to load, so no
        // sound plays in those cases.
        if (beepEnabled && beepPlayer != null) {
            beepPlayer.start();
        }
        // Vibration needs an attached activity to reach the system vibrator service.
        if (vibrateEnabled && getActivity() != null) {
            Vibrator vibrator =
                (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 打开相机并开始预览
     *
     * @param surfaceHolder 预览区域
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        // If opening fails, the method returns before any handler is built or the preview starts.
        try {
            cameraManager.open(surfaceHolder);
            // The camera always starts with its light off, which matches flashOn being false after
            // onPause and surfaceDestroyed.
            cameraManager.turnOffLight();
        } catch (IOException | RuntimeException ioe) {
            return;
        }
        // An existing handler is reused; surfaceDestroyed sets it to null, so the next opened
        // camera gets a new one.
        if (captureHandler == null) {
            try {
                captureHandler = new CaptureActivityHandler(this, null, "utf-8", cameraManager);
            } catch (Exception e) {
                LogUtil.log(30, "new CaptureActivityHandler Exception: %s" + e.getMessage());
            }
        }
        cameraManager.startPreview(getActivity());
        if (getActivity() != null) {
            // Keeps the screen awake while the preview runs.
            getActivity().getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 预览区域设置
     */
    private void onResumeSetting(){
        // Because surfaceReady is reset here, the camera opens later from surfaceCreated or from
        // onRequestPermissionsResult right after initViews returns.
        surfaceReady = false;
        cameraManager = CameraManager2
            .create(ServiceLocator.appContext.getContext(), this);
        SurfaceHolder surfaceHolder = ((SurfaceView) rootView.findViewById(R.id.fragment_scan_qrcode_preview)).getHolder();
        if (surfaceReady) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // ---- initBeepSettings start ----
        vibrateEnabled = true;
        beepEnabled = true;

        AudioManager audioService =
            (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off, but vibration stays enabled in every
        // mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beepEnabled = false;
        }
        // The player is built once; later calls keep the existing instance.
        if (beepEnabled && beepPlayer == null) {
            // The hardware volume keys then adjust the music stream, which is the same stream the
            // beep plays on.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                    file.getLength());
                // The descriptor is closed as soon as the player has its data source.
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException ioe) {
                // Any load failure leaves beepPlayer null, which turns off the beep in
                // playBeepSoundAndVibrate.
                beepPlayer = null;
            }
        }
        // ---- initBeepSettings end ----
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    public final MediaPlayer.OnCompletionListener beepCompletionListener =
        new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.seekTo(0);
            }
        };

    @Override
    public boolean isBackEnabled() {
        showToast("");
        return false;
    }

    @Override
    public void handleDecodeResult(final Result result) {
        // Clears the busy state that onActivityResult and surfaceCreated set with setBusyWithFlags
        // before they send decode_img.
        setBusy(false);
        // A null result means the album image held no readable code. With no activity, scanning
        // restarts. Otherwise a non-cancelable "unrecognised" dialog is shown, and scanning restarts too.
        if (result == null) {
            Activity activity = getActivity();
            if (activity == null) {
                showAlertDialog();
                return;
            }

            DialogBuilder dialogBuilder = DialogBuilder.create();
            dialogBuilder.alertId = "scanQRDialogUnrecognize";
            AlertLayoutParams layoutParams = new AlertLayoutParams();
            layoutParams.cancelable = false;
            layoutParams.layoutType = 0;
            dialogBuilder.layoutParams = layoutParams;
            dialogBuilder.subscriber = new DialogSubscriber() {
            };
            dialogBuilder.show(getActivity().getSupportFragmentManager());
            // The restart follows show() at once, so decoding resumes while the dialog is still on
            // screen.
            showAlertDialog();
        } else {
            handleResult(result);
        }
    }

    /**
     * 重新开始扫描
     */
    private void showAlertDialog() {
        // Clearing pickedFromAlbum makes isScanning true again; decode_failed is sent only when a
        // handler exists.
        pickedFromAlbum = false;
        if (captureHandler != null) {
            captureHandler.obtainMessage(R.id.decode_failed).sendToTarget();
        }
    }

    /**
     * Shows the input row, where a code can be typed in place of scanning it.
     */
    private void openInputCodeView() {
        rootView.findViewById(R.id.ll_input_code_view).setVisibility(View.VISIBLE);
    }

    /**
     * Returns quietly when detached or already finishing, so a second back tap does not finish the
     * activity twice.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code set on the picture-picker route in onClick; other codes and
        // non-OK results are ignored.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("dataList")) {
                Bundle bundle = data.getExtras();
                ArrayList<String> dataList = bundle.getStringArrayList("dataList");
                // Only the first path is used, matching the SIZE of 1 put on the picker route.
                if (!AppHelper.listUtil().isEmpty(dataList)) {
                    albumImagePath = dataList.get(0);
                    // pickedFromAlbum and the path are set even when the handler is null, and
                    // surfaceCreated sends the path once the camera has a handler.
                    pickedFromAlbum = true;
                    if (!TextUtils.isEmpty(albumImagePath) && captureHandler != null) {
                        setBusyWithFlags(true, false);
                        captureHandler.obtainMessage(R.id.decode_img, albumImagePath).sendToTarget();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracking SDK before any branch runs.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int i = v.getId();
        // Both flash views flip the same state; for example, when the torch is off a tap sets the
        // open icon, turns the light on, sets flashOn to true and turns the label white.
        if (i == R.id.fragment_scan_qrcode_flash_light || i == R.id.ll_flash_light) {
            if (!flashOn) {
                // 灯光打开
                flashImage.setImageResource(R.drawable.ic_scan_qrcode_flash_light_open);
                cameraManager.turnOnLight();
                flashOn = true;
                flashLabel.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                // 灯光关闭
                flashImage.setImageResource(R.drawable.ic_scan_qrcode_flash_light);
                cameraManager.turnOffLight();
                flashOn = false;
                flashLabel.setTextColor(Color.parseColor("#BBBAB9"));
            }

        } else if (i == R.id.fragment_scan_qrcode_back) {
            finishActivity();

        } else if (i == R.id.fragment_scan_qrcode_album) {
            // Routes to the core selectPic page with SIZE 1 and requestCode 111, the code
            // onActivityResult checks for.
            RouteBus routeBus = UrlRouter.newRouteBus();
            routeBus.tradeLine("core");
            routeBus.pageType("selectPic");
            routeBus.action = "jump";
            RouteBus pickPicBus = routeBus
                .putInt("SIZE", 1).putString("key_max_pic_tip", "只能选择1张图片哦")
                .putBoolean("key_can_click_btn_when_no_pic", false).putBoolean("SHOW_TIP_WIN", false)
                .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false).putBoolean("key_perform_take_picture", false)
                .putString("fromSource", "");
            pickPicBus.requestCode = 111;
            pickPicBus.jump(ScanFunCodeFragment.this);
        } else if (i == R.id.ll_input_code_number) {
            openInputCodeView();
        } else if (i == R.id.tv_input_code_confirm) {
            // The typed code goes on as a scanned one does.
            String code = ((EditText) rootView.findViewById(R.id.et_input_code)).getText().toString();
            // Empty input gives a Result with empty text, which handleResult ignores, so the page
            // stays open and no beep plays.
            handleResult(new Result(code, null, null, null));
        }
    }

    private void showToast(@NonNull String toast) {
        return;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Skips a second open when onRequestPermissionsResult has already opened the camera for
        // this surface.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }
        // A pending album path is decoded as soon as a handler exists after the camera opens.
        if (!TextUtils.isEmpty(albumImagePath) && captureHandler != null) {
            setBusyWithFlags(true, false);
            captureHandler.obtainMessage(R.id.decode_img, albumImagePath).sendToTarget();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing surfaceReady lets the next surfaceCreated open the camera again.
        surfaceReady = false;
        if (captureHandler != null) {
            // The handler is quit and set to null so that initCamera builds a fresh one for the
            // next camera.
            captureHandler.quit();
            captureHandler = null;
        }
        // cameraManager is not null here, because onResumeSetting registers this callback only
        // after creating it.
        cameraManager.turnOffLight();
        cameraManager.close();
        // Resetting flashOn means the next flash tap turns the light on.
        flashOn = false;
    }
}
