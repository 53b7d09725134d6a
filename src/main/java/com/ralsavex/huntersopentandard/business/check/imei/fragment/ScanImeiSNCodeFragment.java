/*
 * Scans a code from the camera preview, or decodes one image picked from the album, and passes the
 * decoded text on. onCreateView inflates the layout and asks for camera permission. Once
 * permission is granted, initViews binds the views, reads the arguments, registers for surface
 * callbacks and loads the beep. surfaceCreated opens the camera through CameraManager2 and builds
 * a CaptureActivityHandler, which calls back handleDecode for live frames or handleDecodeResult
 * for album images; both paths end in handleResult. surfaceDestroyed tears down the handler and
 * the driver, so the camera lives only as long as the preview surface. Most methods first offer
 * the call to PatchProxy and skip their own body when a patch handles it.
 */
package com.ralsavex.huntersopentandard.business.check.imei.fragment;

import lib.common.util.helper.AppHelper;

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
import android.os.Message;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.base.StandardBaseFragment;
import com.ralsavex.huntersopentandard.business.check.imei.view.QRCodeSnImeiFinderView;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.zxing.ViewfinderView;
import com.ralsavex.uilib.zxing.decoding.CaptureActivityHandler;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.info.locator.ComponentRegistry;
import app.info.locator.ServiceLocator;
import f.k.p.h0.camera.CameraManager2;
import f.k.p.h0.decode.CaptureView;
import app.base.prefs.ServiceRegistry;
import lib.common.router.RouteJumper;
import app.router.UrlRouter;
import app.event.EventBusUtils;
import f.k.f.t.a.model.CheckTextVo;
import app.imei.patch.ImeiPatchBase;
import app.imei.fragment.listener.ScanImeiSnPreviewRunnable;
import app.dialog.model.AlertLayoutParams;
import app.dialog.builder.DialogBuilder;
import app.core.widget.dialog.callback.DialogSubscriber;
import app.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements CaptureView so the capture handler can reach this fragment's viewfinder, crop rect,
 * handler and decode callbacks, and RouteJumper so the router can open it through jump.
 */
@NBSInstrumented
@RouteParam
public class ScanImeiSNCodeFragment extends StandardBaseFragment implements SurfaceHolder.Callback, View.OnClickListener, CaptureView, RouteJumper {


    /**
     * Static hook passed to every PatchProxy call made on this fragment's methods; the launch
     * steps in jump pass the LaunchArgs class's own hook instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Route parameters filled by name; initViews overwrites the token and from values from plain
     * bundle keys when the arguments carry no RouteBus.
     */
    @RouteParam(name = "mCommandCtrlToken")
    private String mCommandCtrlToken;
    @RouteParam(name = "from")
    private int mFrom;
    public String description;
    public QRCodeSnImeiFinderView finderView;
    public ImageView flashIcon;
    public ZZLinearLayout inputCodeLayout;
    public ZZLinearLayout flashLayout;
    public ZZTextView flashText;
    public ZZFrameLayout centerLayout;
    public TextView titleText;
    public View rootView;
    /**
     * Set when an album image is handed to the decoder. isScanning reports its opposite, and only
     * recaptureWhenDecodeFailed clears it.
     */
    public boolean pickedFromAlbum = false;
    /**
     * vibrateOnScan and playBeep are set by initSound and read by handleDecode.
     */
    public boolean vibrateOnScan;
    public CameraManager2 cameraManager;
    public ImageView flashButton;
    public boolean playBeep;
    /**
     * Created once by initBeepSound. It stays null when the beep asset fails to load, and
     * handleDecode then plays no sound.
     */
    public MediaPlayer beepPlayer;
    public boolean surfaceReady;// 相机预览视图是否已准备好
    /**
     * Path of the image chosen in the album picker. onActivityResult and surfaceCreated both send
     * it to the decoder, each only when it finds captureHandler non-null.
     */
    public String albumImagePath = null;
    public boolean flashOn = false;// 闪光灯是否已打开
    @RouteParam(name = "timeoutTip")
    private String timeoutTip;
    @RouteParam(name = "photoAlbumVisible")
    private String photoAlbumVisible = "0";//相册按钮是否显示
    @RouteParam(name = "inputCodeViewVisible")
    private int inputCodeViewVisible = 0; //输入二维码编号相关布局是否展示
    /**
     * Chooses the title in setFragmentTitle; the default 1000 gives the generic scan title.
     */
    @RouteParam(name = "type")
    private int qr_type = 1000;
    /**
     * Exists only from openCamera until surfaceDestroyed; message sends check it for null, and
     * getHandler may return null.
     */
    public CaptureActivityHandler captureHandler;


    /**
     * Called only after the camera permission is granted, from requestPermission or
     * onRequestPermissionsResult, and returns early while the layout has not been inflated.
     */
    public final void initViews() {
        // When a patch handles this call, the body is skipped; the same pattern opens most methods
        // below.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3110, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (rootView == null) {
            return;
        }
        Bundle bundle = getArguments();
        // Plain bundle keys are read only when the arguments carry no RouteBus; otherwise the
        // route-parameter fields keep their values.
        if (bundle != null && UrlRouter.getRouteBus(bundle) == null) {
            mCommandCtrlToken = bundle.getString("token");
            mFrom = bundle.getInt("from");
            photoAlbumVisible = bundle.getString("KEY_FOR_PHOTO_ALBUM_VISIBLE");
            bundle.getString("KEY_FOR_QRCODE_TITLE");
            description = bundle.getString("KEY_FOR_QRCODEDES");
            timeoutTip = bundle.getString("KEY_FOR_TIMEOUT_TIP");
        }
        finderView = rootView.findViewById(R.id.fragment_scan_qrcode_viewfinder);
        flashButton = rootView.findViewById(R.id.fragment_scan_qrcode_flash_light);
        flashButton.setOnClickListener(this);

        // The separate flash button starts hidden; the light is toggled from flashLayout, which
        // shares its click case in onClick.
        flashButton.setVisibility(View.INVISIBLE);

        flashIcon = rootView.findViewById(R.id.img_flash_light);
        rootView.findViewById(R.id.fragment_scan_qrcode_back).setOnClickListener(this);
        inputCodeLayout = rootView.findViewById(R.id.ll_input_code_number);
        flashLayout = rootView.findViewById(R.id.ll_flash_light);
        flashText = rootView.findViewById(R.id.tv_flash_light);
        centerLayout = rootView.findViewById(R.id.scan_qrcode_center_layout);
        titleText = rootView.findViewById(R.id.scan_title_tip);


        //输入编号布局监听
        inputCodeLayout.setOnClickListener(this);
        flashLayout.setOnClickListener(this);

        // Gives the placeholder the status bar's height so the content below it starts under the
        // status bar.
        View status_bar_place_holder = rootView.findViewById(R.id.status_bar_place_holder);
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) status_bar_place_holder.getLayoutParams();
        mLayoutParams.height = ((ComponentRegistry) ServiceLocator.componentRegistry).getStatusBarHeight();
        status_bar_place_holder.setLayoutParams(mLayoutParams);

        View albumView = rootView.findViewById(R.id.fragment_scan_qrcode_album);
        albumView.setOnClickListener(this);

        // Only the exact string "0" hides the album entry; any other value shows it, including
        // null, which Bundle.getString returns for a missing key.
        if ("0".equals(photoAlbumVisible)) {
            albumView.setVisibility(View.GONE);
        } else {
            albumView.setVisibility(View.VISIBLE);
        }


        // 0 shows the code-entry row; any other value hides it.
        if (inputCodeViewVisible == 0) {
            inputCodeLayout.setVisibility(View.VISIBLE);
        } else {
            inputCodeLayout.setVisibility(View.GONE);
        }

        // Runs after titleText is bound, since setFragmentTitle writes into it.
        setFragmentTitle(qr_type);
        if (!TextUtils.isEmpty(description)) {
            TextView descTip = rootView.findViewById(R.id.scan_desc_tip);
            descTip.setText(description);
        }

        if (!TextUtils.isEmpty(timeoutTip)) {
            startTimeout();
        }

        // Sizes the center layout to the finder's framing rect so the overlay lines up with the
        // scan window; getCropRect hands the decoder the same rect.
        Rect rect = finderView.getFramingRect();
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
        params.width = rect.width();
        params.height = rect.height();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerLayout.setLayoutParams(params);
        // Camera setup comes after the views are bound, because initCameraManager looks up the
        // preview SurfaceView through rootView.
        initCameraManager();
        initSound();
    }


    private void initCameraManager() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3111, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Reset so that the check below registers this fragment as the surface callback; the
        // camera is then opened from surfaceCreated once the preview surface exists.
        surfaceReady = false;
        // CameraManager2.create receives this fragment as its CaptureView.
        cameraManager = CameraManager2.create(ServiceLocator.appContext.getContext(), this);
        SurfaceView surfaceView = rootView.findViewById(R.id.fragment_scan_qrcode_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }


    }

    /**
     * Opens the camera on the given surface, makes sure a capture handler exists and starts the
     * preview; surfaceCreated calls it once per surface.
     */
    public final void openCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 3114, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The light is switched off right after opening so the hardware matches flashOn, which
        // starts false.
        try {
            cameraManager.openDriver(surfaceHolder);
            cameraManager.closeFlashLight();
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }

        // Reused while it exists; surfaceDestroyed nulls it, so the next surface gets a fresh
        // handler. A constructor failure is only logged, which leaves captureHandler null and
        // makes every message send below skip.
        if (captureHandler == null) {
            try {
                captureHandler = new CaptureActivityHandler(this, null,
                        "utf-8", cameraManager);
            } catch (Exception e) {
                LogUtil.log(30, "new CaptureActivityHandler Exception: %s" + e.getMessage());
            }
        }
        cameraManager.startPreview(getActivity());

        if (getActivity() != null) {

            //屏幕常亮
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * Vibration is always enabled. The beep is enabled only in normal ringer mode, so silent and
     * vibrate modes get no sound.
     */
    private void initSound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        vibrateOnScan = true;
        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Activity.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // 扫码成功播放声音功能控制
        initBeepSound(playBeep);
    }

    /**
     * Decides from the playBeep field, which initSound has just set, and builds the player only
     * once. prepare runs synchronously so handleDecode can call start directly. On an IOException
     * beepPlayer is nulled and handleDecode plays nothing.
     */
    private void initBeepSound(boolean playSound) {
        if (playBeep && beepPlayer == null) {
            // The hardware volume keys then adjust the music stream that the beep plays on.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            MediaPlayer mp = new MediaPlayer();
            beepPlayer = mp;
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mp.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Plays at 0.10 of the stream volume on both channels.
                mp.setVolume(0.10f, 0.10f);
                mp.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * Rewinds after each play so that the next start in handleDecode plays the beep from its
     * beginning.
     */
    public final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 3137, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            mp.seekTo(0);
        }
    };


    /**
     * 设置不同状态下的title
     */
    private void setFragmentTitle(int formSource) {
        if (PatchProxy.proxy(new Object[]{formSource}, this, changeQuickRedirect, false, 3112, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 1002 and 1004 share the buyer text; an unlisted code leaves the title from the layout
        // unchanged.
        switch (formSource) {
            case 1001:
                titleText.setText(getString(R.string.please_scan_seller_goods_code));
                break;
            case 1002:
            case 1004:
                titleText.setText(getString(R.string.please_scan_buyer_goods_code));
                break;
            case 1003:
                titleText.setText(getString(R.string.please_scan_logistics_goods_code));
                break;
            case 1000:
                titleText.setText(getString(R.string.scan_qrcode));
                break;
            default:
                break;
        }
    }

    public final void startTimeout() {

    }

    @Override
    public boolean isBackEnabled() {
        // Returns false unless a patch supplies another value.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3129, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3115, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag makes the camera open only once per surface lifetime; surfaceDestroyed clears
        // it for the next surface.
        if (!surfaceReady) {
            surfaceReady = true;
            openCamera(holder);
        }
        // 如果使用“相册”扫码，则立刻识别图片
        if (!TextUtils.isEmpty(albumImagePath) && captureHandler != null) {
            setBusyWithFlags(true, false);
            Message msg = captureHandler.obtainMessage(R.id.decode_img, albumImagePath);
            msg.sendToTarget();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3116, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared so that the next surfaceCreated reopens the camera.
        surfaceReady = false;
        // The teardown block has its own patch hook, separate from this callback's. The handler is
        // quit and nulled before the driver closes, and the next openCamera builds a new one.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3113, new Class[0], Void.TYPE).isSupported) {
            if (captureHandler != null) {
                captureHandler.quit();
                captureHandler = null;
            }
            cameraManager.closeFlashLight();
            cameraManager.closeDriver();
            // Reset to match the light that closeFlashLight just switched off; onPause resets the
            // icon and text.
            flashOn = false;
        }
    }

    @Override
    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3118, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates the overlay redraw to the finder view.
        finderView.drawViewfinder();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        // The finder view serves as the ViewfinderView that the capture side draws on.
        return finderView;
    }

    /**
     * Live camera path: after the beep and a 200 ms vibration, it hands the result to
     * handleResult, the same step the album path uses.
     */
    @Override
    public void handleDecode(Result rawResult) {
        if (PatchProxy.proxy(new Object[]{rawResult}, this, changeQuickRedirect, false, 3119, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // The feedback block has its own patch hook. The beep is skipped when the player failed to
        // load or the ringer was not in normal mode.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3123, new Class[0], Void.TYPE).isSupported) {
            // 展示识别处理后，播放声音
            if (playBeep && beepPlayer != null) {
                beepPlayer.start();
            }

            if (vibrateOnScan && getActivity() != null) {
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
            }
        }
        handleResult(rawResult);
    }

    /**
     * Album image path: it clears the busy state set before the decode message was sent, then
     * forwards a decoded result to handleResult.
     */
    @Override
    public void handleDecodeResult(Result result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3120, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }
        setBusy(false);
        // A null result means the image gave no code. Without an activity it falls back to
        // recaptureWhenDecodeFailed; with one it shows a dialog tagged scanQRDialogUnrecognize
        // that the user can't cancel.
        if (result == null) {
            if (getActivity() == null) {
                recaptureWhenDecodeFailed();
            } else {
                DialogBuilder dialogBuilder = DialogBuilder.create();
                dialogBuilder.tag = "scanQRDialogUnrecognize";
                AlertLayoutParams alertLayoutParams = new AlertLayoutParams();
                alertLayoutParams.cancelable = false;
                alertLayoutParams.messageGravity = 0;
                dialogBuilder.layoutParams = alertLayoutParams;
                dialogBuilder.subscriber = new DialogSubscriber() {

                };
                dialogBuilder.show(getActivity().getSupportFragmentManager());
            }
        } else {
            handleResult(result);
        }
    }

    private void recaptureWhenDecodeFailed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3132, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing pickedFromAlbum makes isScanning true again before control returns to the
        // capture handler through its decode_failed message; nothing is sent while no handler
        // exists.
        pickedFromAlbum = false;
        if (captureHandler != null) {
            captureHandler.obtainMessage(R.id.decode_failed).sendToTarget();
        }
    }

    public final void handleResult(Result result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3121, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // The decoded text leaves this fragment only as a CheckTextVo posted on the event bus. The
        // router then opens core/mainPage from the application context rather than from the
        // activity.
        CheckTextVo vo = new CheckTextVo(result.getText());
        EventBusUtils.post(vo);
        RouteBus routeBus = UrlRouter.newRouteBus();
        routeBus.module = "core";
        routeBus.page = "mainPage";
        routeBus.method = "jump";
        routeBus.jump(ServiceLocator.appContext.getContext());
    }

    @Override
    public Handler getHandler() {
        // Null before the first surfaceCreated and after surfaceDestroyed.
        return captureHandler;
    }

    @Override
    public boolean isScanning() {
        // False only while an album image is in the decoder, from onActivityResult until
        // recaptureWhenDecodeFailed.
        return !pickedFromAlbum;
    }

    /**
     * Router entry: it wraps this fragment in JumpingEntrancePublicActivity and starts that
     * activity. Each step below first offers the call to the LaunchArgs patch hook and builds the
     * intent inline only when no patch applies.
     */
    @Override
    public Intent jump(Context context, RouteBus routerBus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, routerBus}, this, changeQuickRedirect, false, 3131, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        JumpingEntrancePublicActivity.LaunchArgs params = new JumpingEntrancePublicActivity.LaunchArgs();

        // 以当前 Fragment 作为目标页面
        PatchProxyResult targetResult = PatchProxy.proxy(new Object[]{context, ScanImeiSNCodeFragment.class}, params,
                JumpingEntrancePublicActivity.LaunchArgs.changeQuickRedirect, false, 237,
                new Class[]{Context.class, Class.class}, JumpingEntrancePublicActivity.LaunchArgs.class);
        if (targetResult.isSupported) {
            params = (JumpingEntrancePublicActivity.LaunchArgs) targetResult.result;
        } else {
            params.context = context;
            params.intent = new Intent(context, JumpingEntrancePublicActivity.class);
            // The inline target step keeps the context for the launch at the end and names this
            // fragment's class in the intent.
            params.intent.putExtra("jumping_intent_target", ScanImeiSNCodeFragment.class.getName());
        }

        // 透传路由参数
        PatchProxyResult extrasResult = PatchProxy.proxy(new Object[]{routerBus}, params,
                JumpingEntrancePublicActivity.LaunchArgs.changeQuickRedirect, false, 243,
                new Class[]{RouteBus.class}, JumpingEntrancePublicActivity.LaunchArgs.class);
        if (extrasResult.isSupported) {
            params = (JumpingEntrancePublicActivity.LaunchArgs) extrasResult.result;
        } else {
            Intent intent = params.intent;
            if (intent != null) {
                // Copies the route extras onto the intent unchanged.
                intent.putExtras(routerBus.extras);
            }
        }

        // Boolean arguments reach the patch hook boxed as a Byte: 1 here matches the inline true
        // for a dark status bar, and 0 below matches false for the head bar.
        PatchProxyResult darkModeResult = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, params,
                JumpingEntrancePublicActivity.LaunchArgs.changeQuickRedirect, false, 241,
                new Class[]{Boolean.TYPE}, JumpingEntrancePublicActivity.LaunchArgs.class);
        if (darkModeResult.isSupported) {
            params = (JumpingEntrancePublicActivity.LaunchArgs) darkModeResult.result;
        } else {
            Intent intent = params.intent;
            if (intent != null) {
                intent.putExtra("jumping_intent_set_status_bar_dark_mode", true);
            }
        }

        PatchProxyResult headBarResult = PatchProxy.proxy(new Object[]{new Byte((byte) 0)}, params,
                JumpingEntrancePublicActivity.LaunchArgs.changeQuickRedirect, false, 240,
                new Class[]{Boolean.TYPE}, JumpingEntrancePublicActivity.LaunchArgs.class);
        if (headBarResult.isSupported) {
            params = (JumpingEntrancePublicActivity.LaunchArgs) headBarResult.result;
        } else {
            Intent intent = params.intent;
            if (intent != null) {
                intent.putExtra("jumping_intent_use_head_bar", false);
            }
        }

        // The page is launched with the ignore-login extra set to true, through the same
        // hook-or-inline pattern.
        PatchProxyResult ignoreLoginResult = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, params,
                JumpingEntrancePublicActivity.LaunchArgs.changeQuickRedirect, false, 242,
                new Class[]{Boolean.TYPE}, JumpingEntrancePublicActivity.LaunchArgs.class);
        if (ignoreLoginResult.isSupported) {
            params = (JumpingEntrancePublicActivity.LaunchArgs) ignoreLoginResult.result;
        } else {
            Intent intent = params.intent;
            if (intent != null) {
                intent.putExtra("jumping_intent_ignore_login", true);
            }
        }

        // 启动页面，非 Activity 的 Context 需要新任务栈
        if (!PatchProxy.proxy(new Object[0], params, JumpingEntrancePublicActivity.LaunchArgs.changeQuickRedirect, false, 248,
                new Class[0], Void.TYPE).isSupported) {
            Intent intent = params.intent;
            if (intent != null) {
                Context launchContext = params.context;
                if (launchContext != null) {
                    if (launchContext instanceof Activity) {
                        launchContext.startActivity(intent);
                    } else {
                        // Starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK. It is added only when the intent has no flags
                        // yet, so flags set earlier are kept as they are.
                        if (intent.getFlags() == 0) {
                            params.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        params.context.startActivity(params.intent);
                    }
                }
            }
        }
        // The page has already been started above; the returned Intent is a new, empty one.
        return new Intent();
    }


    @Override
    public Rect getCropRect(Point screenResolution) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{screenResolution}, this, changeQuickRedirect, false, 3117, new Class[]{Point.class}, Rect.class);
        if (proxyResult.isSupported) {
            return (Rect) proxyResult.result;
        }
        // Returns the finder's framing rect, the same rect that sizes centerLayout in initViews;
        // the screen resolution passed in is not used.
        return finderView.getFramingRect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3126, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the requestCode set by the album click. Only the first path in dataList is used,
        // which matches the SIZE 1 limit sent to the picker.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("dataList")) {
            Bundle bundle = data.getExtras();
            ArrayList<String> list = bundle.getStringArrayList("dataList");
            if (!AppHelper.getListUtil().isEmpty(list)) {
                albumImagePath = list.get(0);
                // If captureHandler is null here, the path stays stored, and surfaceCreated sends
                // it once the camera has been reopened.
                pickedFromAlbum = true;
                if (!TextUtils.isEmpty(albumImagePath) && captureHandler != null) {
                    setBusyWithFlags(true, false);
                    Message msg = captureHandler.obtainMessage(R.id.decode_img, albumImagePath);
                    msg.sendToTarget();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Every exit from this method, including the patched early return, pairs onClickEventEnter
        // with onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3124, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            case R.id.fragment_scan_qrcode_back:
                // The back action has its own patch hook. It posts an ImeiPatchBase event before
                // finishing the activity, and skips finish when the activity is gone or already
                // finishing.
                if (!PatchProxy.proxy(new Object[]{""}, this, changeQuickRedirect, false, 3125, new Class[]{String.class}, Void.TYPE).isSupported) {
                    ImeiPatchBase deleteImeiEvent = new ImeiPatchBase();
                    EventBusUtils.post(deleteImeiEvent);

                    final Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
                break;
            case R.id.fragment_scan_qrcode_album:
                // Opens the picker for a single image; the choice comes back to onActivityResult
                // under requestCode 111.
                RouteBus routeBus = UrlRouter.newRouteBus();
                routeBus.module = "core";
                routeBus.page = "selectPic";
                routeBus.method = "jump";
                RouteBus selectPicBus = routeBus
                        .putInt("SIZE", 1)
                        .putString("key_max_pic_tip", "只能选择1张图片哦")
                        .putBoolean("key_can_click_btn_when_no_pic", false)
                        .putBoolean("SHOW_TIP_WIN", false)
                        .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                        .putBoolean("key_perform_take_picture", false)
                        .putString("fromSource", "");
                selectPicBus.requestCode = 111;
                selectPicBus.jumpFromFragment(this);
                break;
            case R.id.ll_input_code_number:
                //输入条形码文字
                break;
            case R.id.ll_flash_light:
            case R.id.fragment_scan_qrcode_flash_light:
                //手电筒
                if (!flashOn) {
                    flashIcon.setImageResource(R.drawable.ic_scan_qrcode_flash_light_open);
                    cameraManager.openFlashLight();
                    flashOn = true;
                    String mColorNumber = "#FFFFFF";
                    flashText.setTextColor(Color.parseColor(mColorNumber));
                } else {
                    flashIcon.setImageResource(R.drawable.ic_scan_qrcode_flash_light);
                    cameraManager.closeFlashLight();
                    flashOn = false;
                    String mColorNumber = "#BBBAB9";
                    flashText.setTextColor(Color.parseColor(mColorNumber));
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment", container);
        // Both the patched and the normal path close the NBS create-view span before returning.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3109, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View view = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment");
            return view;
        }
        // rootView must be set before requestPermission runs, because initViews returns early
        // while it is null.
        rootView = inflater.inflate(R.layout.fragment_scan_imei_sn_qrcode, container, false);
        requestPermission();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment");
        return rootView;
    }

    private void requestPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3134, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int permission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA);

        // Without the permission, setup waits for onRequestPermissionsResult with request code 1;
        // with it, setup runs at once inside onCreateView.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            initViews();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 3135, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked and the request code is not, which fits the single
        // CAMERA request. An empty array, as Android gives for an interrupted request, counts as a
        // denial and finishes the activity. On a grant, ScanImeiSnPreviewRunnable is posted to the
        // UI thread after initViews.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initViews();
            requireActivity().runOnUiThread(new ScanImeiSnPreviewRunnable(this));
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

        // Cancels and nulls the finder's timer and task so that no animation tick runs after the
        // fragment is gone; a cancelled java.util.Timer cannot schedule again. The check goes
        // through the finder class's own patch hook.
        if (finderView != null) {
            // 停止扫描框的动画计时器
            if (!PatchProxy.proxy(new Object[0], finderView, QRCodeSnImeiFinderView.changeQuickRedirect, false, 3311,
                    new Class[0], Void.TYPE).isSupported) {
                TimerTask timerTask = finderView.timerTask;
                if (timerTask != null) {
                    timerTask.cancel();
                    finderView.timerTask = null;
                }
                Timer timer = finderView.timer;
                if (timer != null) {
                    timer.cancel();
                    finderView.timer = null;
                }
            }
        }

        // Detaches this fragment's completion listener from the player.
        if (beepPlayer != null) {
            beepPlayer.setOnCompletionListener(null);
        }
    }

    @Override
    public void onPause() {
        // The NBS pause call runs before the patch check, so it is recorded even when a patch
        // takes over.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Stops the finder animation, and onResume restarts it. Both check finderView for null
        // because it stays null until the permission is granted.
        if (finderView != null) {
            finderView.stopScan();
        }

        // Only the flag, the icon and the text are reset here. The light itself is switched off by
        // closeFlashLight in surfaceDestroyed, and again when openCamera reopens the driver.
        if (flashOn) {
            flashIcon.setImageResource(R.drawable.ic_scan_qrcode_flash_light);
            flashOn = false;
            String mColorNumber = "#BBBAB9";
            flashText.setTextColor(Color.parseColor(mColorNumber));
        }
    }

    @Override
    public void onResume() {
        // The NBS resume span is closed on both the patched and the normal path.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment");
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3127, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment");
            return;
        }
        super.onResume();
        if (finderView != null) {
            finderView.startScan();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is marked finished after it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        // The NBS start span wraps super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to NBS before passing it on to the base class.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
