/*
 * Drives the voice call screen for both sides of a call. onCreate picks the role from roomId and
 * registers with CallManager. bindCallInfo then sets up and starts or accepts a new call, or only
 * restores the UI of a call CallManager already holds. The UI moves from ringing or connecting to
 * connected on the first onTimeUpdate, and onCallStatus ends the call at most once, guarded by
 * isCallEnded, before the activity finishes. Leaving the page while the call continues shows a
 * floating window, and onResume hides it again. The proximity listener is registered once
 * connected.
 */
package com.ralsavex.module.im.rtc.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.im.rtc.util.CallDeviceUtil;
import com.ralsavex.module.im.rtc.view.floatcall.FloatWindowManager;
import com.ralsavex.module.im.rtc.vo.GoodsInfo;
import com.ralsavex.module.im.rtc.vo.RtcCompanyInfo;
import com.ralsavex.module.zzrtc.ZZRTCManagerProxy;
import com.ralsavex.module.zzrtc.callback.IStatusCallback;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.common.util.helper.AppHelper;
import lib.common.im.module.IdRes;
import lib.common.im.module.ImLayoutRes;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import lib.common.im.module.RawRes;
import lib.common.im.module.StringRes;
import app.common.im.core.rtc.AbilityForWeb;
import app.common.im.core.rtc.CallStateListener;
import app.common.im.core.rtc.CallManager;
import lib.common.media.image.ImageLoader;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;

import java.io.IOException;

/**
 * Call page for both sides of a voice call. Whether a call is started, accepted or only resumed
 * depends on roomId and on whether CallManager is already initialized.
 */
@RouteParam
public class CallingFragment extends BaseFragment implements View.OnClickListener, IStatusCallback, CallStateListener,
        AbilityForWeb {

    /**
     * Only its presence matters here: when stringUtil does not report it empty, onCreate clears
     * isCaller.
     */
    @RouteParam(name = "roomId")
    private String roomId;

    /**
     * Only forwarded to CallManager.updateCallPage, both when the page restores a running call and
     * when it leaves via exitCall.
     */
    @RouteParam(name = "requestRoomId")
    private String requestRoomId;

    /**
     * Passed to startCall on the caller side and to every updateCallPage call.
     */
    @RouteParam(name = "targetUid")
    private String targetUid;

    /**
     * Shown as the name unless company data replaces it, and always used as the floating window
     * label.
     */
    @RouteParam(name = "userName")
    private String userName;

    @RouteParam(name = "userIcon")
    private String userIcon;

    @RouteParam(name = "businessCode")
    private String businessCode;

    @RouteParam(name = "infoId")
    private String infoId;

    /**
     * The three goods fields fill the GoodsInfo that only the caller sends with startCall.
     */
    @RouteParam(name = "infoIcon")
    private String goodsIcon;

    @RouteParam(name = "infoDesc")
    private String goodsDesc;

    @RouteParam(name = "infoPrice")
    private String goodsPrice;

    @RouteParam(name = "selfUserName")
    private String selfUserName;

    @RouteParam(name = "selfPortrait")
    private String selfPortrait;

    /**
     * Kept as a string and passed unchanged to tracking and to startCall.
     */
    @RouteParam(name = "isSeller")
    private String isSeller;  // 是否是卖家

    /**
     * Used together with companyIcon: both must be non-blank to replace the displayed name and
     * icon and to send RtcCompanyInfo.
     */
    @RouteParam(name = "companyName")
    private String companyName;

    @RouteParam(name = "companyIcon")
    private String companyIcon;

    /**
     * The view fields are set in bindViews and stay null until onCreateView has run.
     */
    private View zoomOutView;
    private SimpleDraweeView userIconView;
    private TextView userNameView;
    private TextView statusTextView;
    private ImageView muteButton;
    private View muteTextView;
    private TextView cancelTextView;
    private ImageView handsFreeButton;
    private View handsFreeTextView;
    private ImageView cancelButton;
    /**
     * Created in bindCallInfo on every path but only given a data source in showRingingState. It
     * is stopped on connect or call end and released only in onDestroy.
     */
    private MediaPlayer ringtonePlayer;

    /**
     * Set once by showConnectedState. It chooses hangup or cancel in onClick and makes
     * onTimeUpdate switch the UI only on its first tick.
     */
    private boolean isConnected = false;
    /**
     * 是否是呼叫方
     */
    boolean isCaller = true;
    /**
     * 是否是免提模式
     */
    boolean isHandsFree = false;
    /**
     * 是否已经结束通话
     */
    boolean isCallEnded = false;

    // 距离传感器
    private SensorManager sensorManager = null;
    /**
     * Both sensor fields stay null until the first connected state. They are nulled again at call
     * end or destroy, which makes onResume and onStop skip the listener.
     */
    private Sensor proximitySensor = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A callee arrives with a room to join, so only a caller starts with isCaller true.
        if (!AppHelper.stringUtil().isEmpty(roomId, true)) {
            isCaller = false;
        }
        // Both arguments are this fragment; onDestroy removes the same pair unless CallManager
        // reports itself finished.
        CallManager.getInstance().addCallback(this, this);

        CallDeviceUtil.turnScreenOn(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(ImLayoutRes.fragment_call, container, false);
        // bindViews must run first, because bindCallInfo and the state methods it calls use the
        // view fields.
        bindViews(view);
        bindCallInfo(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Listeners are detached only while CallManager still exists. If the page goes away
        // before any call state was set up, the call is closed with status 501.
        if (!CallManager.isFinished()) {
            CallManager.getInstance().removeCallback(this, this);
            if (!CallManager.getInstance().isInitialized()) {
                CallManager.getInstance().finishCall(501);
            }
        }
        // stop can throw IllegalStateException in states such as a player that was never prepared
        // (the callee path), so it is guarded and release still runs.
        if (ringtonePlayer != null) {
            try {
                ringtonePlayer.stop();
            } catch (Throwable ignore) {
            }
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        // Covers a page destroyed mid-call, where onCallStatus never cleared the sensor.
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener, proximitySensor);
            sensorManager = null;
            proximitySensor = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the call is still running, moving the page to the background hands over to the
        // floating window. It passes this activity's intent so the call page can be reopened.
        if (!isCallEnded && getActivity() != null) {
            FloatWindowManager.getInstance().showFloatWindow(AppHelper.app().getContext(),
                    "1", userName, getActivity().getIntent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Hides the floating window whenever the page is visible, whether it came back from
            // background or from the window itself.
            FloatWindowManager.getInstance().hideFloatWindow(getActivity(), true);
        }

        // onStop unregisters but keeps the sensor fields, so returning to the page re-registers
        // the same listener.
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener, proximitySensor);
        }
    }

    private void bindViews(View view) {
        zoomOutView = view.findViewById(IdRes.zoom_out);
        userIconView = view.findViewById(IdRes.user_icon);
        userNameView = view.findViewById(IdRes.user_name);
        statusTextView = view.findViewById(IdRes.status_text);
        muteButton = view.findViewById(IdRes.mute_button);
        muteTextView = view.findViewById(IdRes.mute_text);
        cancelButton = view.findViewById(IdRes.cancel_button);
        cancelTextView = view.findViewById(IdRes.cancel_text);
        handsFreeButton = view.findViewById(IdRes.hands_free_button);
        handsFreeTextView = view.findViewById(IdRes.hands_free_text);

        // All four controls share onClick, which tells them apart by comparing view identity.
        zoomOutView.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        handsFreeButton.setOnClickListener(this);
    }

    private void bindCallInfo(View rootView) {
        String fromCompanyName = userName;
        String fromCompanyIcon = userIcon;
        RtcCompanyInfo companyInfo = null;
        // Example: companyName "A" with a blank companyIcon fails the check, so userName and
        // userIcon are shown and companyInfo stays null for startCall.
        if (!AppHelper.stringUtil().isBlank(companyName, false) && !AppHelper.stringUtil().isBlank(companyIcon, false)) {
            fromCompanyName = companyName;
            fromCompanyIcon = companyIcon;
            companyInfo = new RtcCompanyInfo();
            companyInfo.setCompanyName(companyName);
            companyInfo.setCompanyIcon(companyIcon);
        }

        userNameView.setText(fromCompanyName);

        // The icon is formatted once, and the same URL feeds both the avatar and the blurred
        // background.
        if (!AppHelper.stringUtil().isEmpty(fromCompanyIcon, true)) {
            final String imageUrl = ImageLoader.formatUrl(fromCompanyIcon, 100);
            ImageLoader.display(userIconView, imageUrl);

            final SimpleDraweeView blurBgSimpleDraweeView = rootView.findViewById(IdRes.blur_bg);
            CallDeviceUtil.loadBlurImage(blurBgSimpleDraweeView, imageUrl, 3, 10);
        }

        // Created before the branch so that the ringing, stop and release code can rely on a
        // non-null player whichever path runs.
        ringtonePlayer = new MediaPlayer();
        // An initialized CallManager means a call is already under way, so only the UI is
        // restored. Otherwise the call is started (caller) or accepted (callee) here.
        if (!CallManager.getInstance().isInitialized()) {
            // 还未初始化
            CallManager.getInstance().setup(isCaller, businessCode);
            // Only the caller rings and sends the call invitation with goods and optional company
            // data.
            if (isCaller) {
                showRingingState();
                PageTracker.trace("pageVoiceCalling", "callPageShow", "isSeller", isSeller, "infoId", infoId, "businessCode", businessCode);
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo.setInfoId(infoId);
                goodsInfo.setPic(goodsIcon);
                goodsInfo.setTitle(goodsDesc);
                goodsInfo.setPrice(goodsPrice);
                CallManager.getInstance().startCall(selfUserName, selfPortrait, infoId, targetUid, goodsInfo, companyInfo, isSeller);
            } else {
                showConnectingState();
                // The callee has already been offered the call, so this page accepts it straight
                // away and shows connecting until time updates arrive.
                ZZRTCManagerProxy.getInstance().accept();
            }
        } else {
            // 已经初始化
            CallManager.getInstance().updateCallPage(false, targetUid, requestRoomId);
            // A new fragment has isConnected false, so the UI state comes from CallManager rather
            // than from local fields.
            restoreCallState();
        }
    }

    private void showRingingState() {
        zoomOutView.setVisibility(View.VISIBLE);
        // Caller waiting state: mute and hands-free buttons are hidden and the cancel button reads
        // "取消".
        statusTextView.setText("正在等待对方接听...");
        muteButton.setVisibility(View.GONE);
        muteTextView.setVisibility(View.GONE);
        cancelTextView.setText("取消");
        handsFreeButton.setVisibility(View.GONE);
        handsFreeTextView.setVisibility(View.VISIBLE);

        AssetFileDescriptor afd = null;
        try {
            // The raw ringtone is read through a file descriptor with offset and length, because
            // it sits inside the APK.
            afd = getResources().openRawResourceFd(RawRes.wrtc_call_incoming);
            ringtonePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // 修改默认声音输出为听筒
            ringtonePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            ringtonePlayer.setLooping(true);
            // Plays in a loop at 0.3 on both channels until connect or call end stops it.
            ringtonePlayer.setVolume(0.3f, 0.3f);
            ringtonePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Preparation is asynchronous, so the page may already be detached here; the
                    // ringtone starts only while the fragment is added and an AudioManager is
                    // available.
                    if (isAdded() && getContext() != null) {
                        final Object systemService = getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (systemService instanceof AudioManager) {
                            AudioManager audioManager = (AudioManager) systemService;
                            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                            ringtonePlayer.start();
                        }
                    }
                }
            });
            // prepareAsync keeps the UI thread from blocking; playback begins in onPrepared above.
            ringtonePlayer.prepareAsync();

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // MediaPlayer does not need the descriptor after setDataSource returns, so it is
            // closed on both the success and IOException paths.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void showConnectingState() {
        // Callee waiting state: the same layout as ringing, but the zoom-out view keeps its layout
        // default and no ringtone plays.
        statusTextView.setText("连接中...");
        muteButton.setVisibility(View.GONE);
        muteTextView.setVisibility(View.GONE);
        cancelTextView.setText("取消");
        handsFreeButton.setVisibility(View.GONE);
        handsFreeTextView.setVisibility(View.VISIBLE);
    }

    private void showConnectedState() {
        // A non-null sensorManager marks sensor setup as done. On a device without a proximity
        // sensor, proximitySensor stays null and the later guards skip it.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        if (ringtonePlayer != null) {
            try {
                // stop is wrapped because the callee's player was never prepared and can throw
                // here.
                ringtonePlayer.stop();
            } catch (Throwable ignore) {
            }
        }
        isConnected = true;
        zoomOutView.setVisibility(View.VISIBLE);
        muteButton.setVisibility(View.VISIBLE);
        muteTextView.setVisibility(View.VISIBLE);
        cancelTextView.setText("挂断");
        handsFreeButton.setVisibility(View.VISIBLE);
        handsFreeTextView.setVisibility(View.VISIBLE);
    }

    private void restoreCallState() {
        if (CallManager.getInstance().isConnected()) {
            // Restored from CallManager's own connection state, so a page reopened from the
            // floating window shows the right controls.
            showConnectedState();
        } else {
            if (isCaller) {
                showRingingState();
            } else {
                showConnectingState();
            }
        }
    }

    private void exitCall() {
        if (getActivity() != null) {
            // The call is not ended here; the page closes and the floating window takes over with
            // the same intent.
            CallManager.getInstance().updateCallPage(true, targetUid, requestRoomId);
            getActivity().finish();
            getActivity().overridePendingTransition(-1, -1);
            FloatWindowManager.getInstance().showFloatWindow(AppHelper.app().getContext(),
            "1", userName, getActivity().getIntent());
        }
    }

    private void finishWithMessage(final String message) {
        // Controls are disabled first, so no further click can cancel or hang up during the
        // 3-second toast delay.
        zoomOutView.setEnabled(false);
        muteButton.setEnabled(false);
        cancelButton.setEnabled(false);
        handsFreeButton.setEnabled(false);

        if (!AppHelper.stringUtil().isEmpty(message, true)) {
            if (isAdded()) {
                ToastBuilder.make(message, ToastStyle.DEFAULT).show();
                // The delay leaves the toast visible before the activity finishes; getActivity is
                // checked again because the page may be gone by then.
                userNameView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }, 3000);
            }
        } else {
            // With no message there is nothing to show, so the page closes at once.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == muteButton) {
            // The selected state is the inverse of what onToggleMicMute returns, and tracking
            // reports "1" when the button ends up selected.
            muteButton.setSelected(!ZZRTCManagerProxy.getInstance().onToggleMicMute());
            PageTracker.trace("pageVoiceCalling", "callSettingClick", "type", "1", "status", this.muteButton.isSelected() ? "1" : "0", "infoId", infoId, "businessCode", businessCode);
        } else if (view == cancelButton) {
            try {
                // A connected call is hung up with status 106; anything earlier is cancelled with
                // 105. If the proxy throws, the page still ends locally with 105.
                if (isConnected) {
                    ZZRTCManagerProxy.getInstance().hangup();
                    onCallStatus(106, "通话结束");
                } else {
                    ZZRTCManagerProxy.getInstance().cancel();
                    onCallStatus(105, "已取消通话");
                }
            } catch (Throwable t) {
                onCallStatus(105, "已取消通话");
            }
        } else if (view == handsFreeButton) {
            ZZRTCManagerProxy.getInstance().onToggleMicMode();
            // The flag is flipped locally without checking the proxy, and onCallStatus later hands
            // it to restoreAudio.
            isHandsFree = !isHandsFree;
            handsFreeButton.setSelected(isHandsFree);
        } else if (view == zoomOutView) {
            boolean hasPermission;
            // Settings.canDrawOverlays exists only from API 23, so older versions are treated as
            // allowed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //6.0以下默认有弹窗权限
                hasPermission = true;
            } else {
                hasPermission = Settings.canDrawOverlays(getActivity());
            }

            if (hasPermission) {
                //有桌面弹出权限,直接显示桌面
                PageTracker.trace("pageVoiceCalling", "callZoomClick", "status", "1", "businessCode", businessCode);
                exitCall();
            } else {
                PageTracker.trace("pageVoiceCalling", "callZoomClick", "status", "0", "businessCode", businessCode);
                DialogManager dialogManager = DialogManager.create();
                dialogManager.setType("titleContentLeftAndRightTwoBtnType");
                DialogBuilder dialogBuilder = new DialogBuilder<>();
                dialogBuilder.setTitle(AppHelper.app().getString(StringRes.voice_float_window_title));
                dialogBuilder.setContent(AppHelper.app().getString(StringRes.voice_float_window_tip));
                dialogBuilder.setButtons(new String[]{AppHelper.app().getString(StringRes.cancel), AppHelper.app().getString(StringRes.open)});
                dialogManager.setParams(dialogBuilder);
                DialogWindowStyle dialogWindowStyle = new DialogWindowStyle();
                dialogWindowStyle.setCancelable(false);
                dialogWindowStyle.setCancelOnTouchOutside(false);
                dialogWindowStyle.setPosition(0);
                dialogManager.setStyle(dialogWindowStyle);
                dialogManager.setCallback(new DialogCallback() {
                    @Override
                    public void callback(DialogResult result) {
                        // Only click type 1002 acts, and only while the fragment is still
                        // attached.
                        if (result.getClickType() == 1002 && getActivity() != null && isAdded()) {
                            try {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getActivity()
                                        .getPackageName()));
                                // Request code 1 is the one onActivityResult checks. If the
                                // overlay settings screen cannot be opened, the app details screen
                                // is tried instead, and no result comes back from it.
                                startActivityForResult(intent, 1);
                            } catch (Exception e) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                try {
                                    getActivity().startActivity(intent);
                                } catch (Exception ex) {
                                    AppHelper.logger().error("ZZPermissionChecker", ex);
                                }
                            }
                        }
                    }
                });
                // getFragmentManager here is the fragment's own host manager, not the activity's
                // child manager.
                dialogManager.show(getFragmentManager());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the overlay settings screen, the permission is checked again. If it is still
        // missing, the user simply stays on the call page.
        if (requestCode == 1) {
            boolean hasPermission;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //6.0以下默认有弹窗权限
                hasPermission = true;
            } else {
                hasPermission = Settings.canDrawOverlays(getActivity());
            }

            if (hasPermission) {
                //有桌面弹出权限,直接显示桌面
                exitCall();
            }

        }
    }

    @Override
    public void onCallStatus(int status, final String statusText) {
        // Both a local button press and the RTC callback can report the end, so only the first one
        // runs the teardown.
        if (isCallEnded) {
            return;
        }
        isCallEnded = true;
        // Hidden first, so that onPause during finish does not show the window again; the true
        // isCallEnded flag also prevents it.
        FloatWindowManager.getInstance().hideFloatWindow(AppHelper.app().getContext(), true);
        if (ringtonePlayer != null) {
            try {
                ringtonePlayer.stop();
            } catch (Throwable ignore) {
            }
        }
        // Called with the current hands-free flag.
        CallDeviceUtil.restoreAudio(getContext(), isHandsFree);

        // onCallEnd always runs; finishCall runs only while CallManager has not been destroyed.
        CallManager.getInstance().onCallEnd(status);

        if (!CallManager.isFinished()) {
            CallManager.getInstance().finishCall(status);
        }

        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener, proximitySensor);
            sensorManager = null;
            proximitySensor = null;
        }

        // Status callbacks may arrive on another thread, so the view work in finishWithMessage is
        // posted to the main thread through cancelButton.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            cancelButton.post(new Runnable() {
                @Override
                public void run() {
                    finishWithMessage(statusText);
                }
            });
        } else {
            finishWithMessage(statusText);
        }
    }

    @Override
    public void onTimeUpdate(long t) {
        // The first time update is the call's connect: the page switches to its connected state.
        if (!isConnected) {
            showConnectedState();
        }
        // Example: t = 125000 ms gives totalSec 125, minutes 2 padded to "02", seconds 5 padded to
        // "05", so the text is "02:05". Minutes above 99 are shown unpadded, for example "100:00".
        final long totalSec = t / 1000;

        final long minutes = totalSec / 60;
        final String minutesString = String.valueOf(minutes);
        final long seconds = totalSec % 60;
        String secondsString = String.valueOf(seconds);
        if (secondsString.length() == 1) {
            secondsString = "0" + secondsString;
        }

        final String statusText = (minutesString.length() == 1 ? ("0" + minutesString) : minutesString) + ":" + secondsString;
        statusTextView.setText(statusText);
    }

    private final SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
                return;
            }
            // Any reading other than exactly 0.0 turns the screen back on.
            if (event.values[0] == 0.0) {
                //黑屏
                CallDeviceUtil.turnScreenOff(getContext());
            } else {
                //亮屏
                CallDeviceUtil.turnScreenOn(getContext());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 感应器精度发生变化时会调用该方法
        }
    };
}
