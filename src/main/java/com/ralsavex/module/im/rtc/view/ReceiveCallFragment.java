/*
 * Shows an incoming call screen: when the view is built it fills in the caller name and avatar,
 * shows either an info card or a company card, starts a looping ringtone and registers the page
 * with CallManager, creating the receiving-side call if none exists. The reject and accept buttons
 * start disabled and are enabled only once the call manager reports ready. Status updates from the
 * call manager arrive in onCallStatus, which ends the call, shows a toast and closes the activity
 * three seconds later. Accepting instead routes to the calling page. The finished and handled
 * flags are shared by these paths, onPause and onDestroy, and decide whether a floating window
 * appears and whether teardown ends the call.
 */
package com.ralsavex.module.im.rtc.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.im.rtc.util.CallDeviceUtil;
import com.ralsavex.module.im.rtc.view.floatcall.FloatWindowManager;
import com.ralsavex.module.im.rtc.vo.BasicInfoVo;
import com.ralsavex.module.zzrtc.ZZRTCManagerProxy;
import com.ralsavex.module.zzrtc.callback.IStatusCallback;
import request.impl.RequestHub;
import request.impl.RegistryMarker;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import request.core.ChildTask;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.common.im.core.R;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import app.common.im.core.rtc.AbilityForWeb;
import app.common.im.core.rtc.CallManager;
import app.common.im.core.rtc.request.BasicInfoRequest;
import app.router.RouteBusProvider;
import lib.common.media.image.ImageLoader;
import app.toast.ToastType;
import app.toast.ToastUtil;
import lib.common.util.helper.AppHelper;

import java.io.IOException;

/**
 * 来电页面
 */
@RouteParam
public class ReceiveCallFragment extends BaseFragment implements View.OnClickListener, IStatusCallback, AbilityForWeb {
    /**
     * Route parameters, read by name. userName is put on the label without an emptiness check,
     * while the icon and info fields are checked in bindCallInfo.
     */
    @RouteParam(name = "userIcon")
    private String userIcon;
    @RouteParam(name = "userName")
    private String userName;
    @RouteParam(name = "roomId")
    private String roomId;
    @RouteParam(name = "targetUid")
    private String targetUid;
    @RouteParam(name = "businessCode")
    private String businessCode;

    /**
     * Selects the info card, which is shown only when this is non-empty and not the string "0".
     */
    @RouteParam(name = "infoId")
    private String infoId;
    /**
     * The route keys infoIcon, infoDesc and infoPrice fill the goods fields. The price is passed
     * through fenToYuan before it is displayed.
     */
    @RouteParam(name = "infoIcon")
    private String goodsIcon;
    @RouteParam(name = "infoDesc")
    private String goodsDesc;
    @RouteParam(name = "infoPrice")
    private String goodsPrice;

    /**
     * Used only when no info card applies and both the company name and icon are non-empty.
     */
    @RouteParam(name = "companyIcon")
    private String companyIcon;
    @RouteParam(name = "companyName")
    private String companyName;

    private View goodsLayout;
    private SimpleDraweeView goodsImage;
    private TextView goodsDescView;
    private TextView goodsPriceView;
    private SimpleDraweeView userIconView;
    private TextView userNameView;
    private View refuseButton;
    private View acceptButton;

    /**
     * Created in bindCallInfo, then stopped, released and nulled in onDestroy.
     */
    private MediaPlayer ringtonePlayer;

    /**
     * Elapsed-realtime mark taken at the end of binding. The traced waitTime is the difference in
     * whole seconds, so 7500 ms elapsed gives 7.
     */
    private long startTime;
    /**
     * 通话已结束
     */
    private boolean finished;
    /**
     * 通话已处理
     */
    private boolean handled;

    /**
     * 绑定通话信息
     */
    private void bindCallInfo() {
        // Writes into the views found by initViews, so it must run after them. onCreateView calls
        // it once per view creation.
        userNameView.setText(userName);
        if (!AppHelper.getStringUtil().isEmpty(userIcon, true)) {
            ImageLoader.display(userIconView, userIcon);
        }
        // 展示信息卡
        if (!AppHelper.getStringUtil().isEmpty(infoId, true) && !"0".equals(infoId)) {
            // If any one of the three card fields is missing, one request is made to fill the
            // card. Fields that are present are shown at once and may later be overwritten by the
            // response.
            boolean missingData = false;
            if (!AppHelper.getStringUtil().isEmpty(goodsDesc, true)) {
                goodsDescView.setText(goodsDesc);
            } else {
                missingData = true;
            }
            if (!AppHelper.getStringUtil().isEmpty(goodsPrice, true)) {
                goodsPriceView.setText(AppHelper.getPriceUtil().fenToYuan(goodsPrice));
            } else {
                missingData = true;
            }
            if (!AppHelper.getStringUtil().isEmpty(goodsIcon, true)) {
                ImageLoader.display(goodsImage, goodsIcon);
            } else {
                missingData = true;
            }
            // 字段不全时请求接口补全
            if (missingData) {
                // The response replaces the image, title and price from its info object and the
                // name from its user object. The error and failure callbacks leave the route
                // values as they are.
                BasicInfoRequest request = RequestHub.create().resolve(BasicInfoRequest.class);
                request.setInfoId(infoId);
                request.setTargetUid(targetUid);
                request.execute(tracker, new IReqWithEntityCaller<BasicInfoVo>() {
                    @Override
                    public void onSuccess(BasicInfoVo result, ChildTask requestInfo) {
                        if (result != null) {
                            if (result.getInfo() != null) {
                                ImageLoader.display(goodsImage, result.getInfo().getPicUrl());
                                goodsDescView.setText(result.getInfo().getTitle());
                                goodsPriceView.setText(AppHelper.getPriceUtil().fenToYuan(result.getInfo().getPriceFen()));
                            }
                            if (result.getUser() != null) {
                                userNameView.setText(result.getUser().getName());
                            }
                        }
                    }

                    @Override
                    public void onError(ReqError reqError, ChildTask requestInfo) {

                    }

                    @Override
                    public void onFail(RegistryMarker reqFailure, ChildTask requestInfo) {

                    }
                });
            }
            // The card is made visible before any pending request returns, so missing fields stay
            // as the layout left them until then.
            goodsLayout.setVisibility(View.VISIBLE);
        } else if (!AppHelper.getStringUtil().isNullOrEmpty(companyName, false) && !AppHelper.getStringUtil().isNullOrEmpty(companyIcon, false)) {
            // 展示公司信息
            ImageLoader.display(goodsImage, companyIcon);
            // The card views are reused here: the company name goes in the description view, and
            // the price view is hidden with INVISIBLE, so it still takes its space.
            goodsDescView.setText(companyName);
            goodsPriceView.setVisibility(View.INVISIBLE);
            goodsLayout.setVisibility(View.VISIBLE);
        } else {
            goodsLayout.setVisibility(View.GONE);
        }
        // The ringtone is read from a raw resource by descriptor, start offset and length, because
        // a raw resource lives inside the package file rather than as a file of its own.
        ringtonePlayer = new MediaPlayer();
        AssetFileDescriptor infd = null;
        try {
            infd = getResources().openRawResourceFd(R.raw.wrtc_call_incoming);
            ringtonePlayer.setDataSource(infd.getFileDescriptor(), infd.getStartOffset(), infd.getLength());
            ringtonePlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // Loops until onDestroy stops the player.
            ringtonePlayer.setLooping(true);
            ringtonePlayer.setVolume(0.3f, 0.3f);
            // Preparation is asynchronous, so the fragment may already be detached when it
            // completes. Playback starts only if the fragment is still attached and the audio
            // service is available.
            ringtonePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (isAdded() && getContext() != null) {
                        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null) {
                            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                            ringtonePlayer.start();
                        }
                    }
                }
            });
            // Returns at once; playback begins in onPrepared.
            ringtonePlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed once setup returns, whether it succeeded or threw.
            if (infd != null) {
                try {
                    infd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        startTime = SystemClock.elapsedRealtime();
        // With no active call this page creates it as the receiving side. The buttons are enabled
        // here only if the call (new or existing) is ready; otherwise they stay disabled from
        // initViews.
        if (CallManager.getInstance().getCurrentCall() == null) {
            CallManager.getInstance().setup(false, businessCode);
            CallManager.getInstance().setCallInfo(infoId, targetUid, roomId);
            CallManager.getInstance().setHostActivity(getActivity());
        } else {
            CallManager.getInstance().setHostActivity(getActivity());
        }
        if (CallManager.getInstance().isReady()) {
            enableButtons();
        }
        // Paired with CallDeviceUtil.stop in onCallStatus and onDestroy.
        CallDeviceUtil.start(getContext(), 0);
    }

    private void initViews(View view) {
        goodsLayout = view.findViewById(R.id.goods_layout);
        goodsImage = (SimpleDraweeView) view.findViewById(R.id.goods_image);
        goodsDescView = (TextView) view.findViewById(R.id.goods_desc);
        goodsPriceView = (TextView) view.findViewById(R.id.goods_price);
        userIconView = (SimpleDraweeView) view.findViewById(R.id.user_icon);
        userNameView = (TextView) view.findViewById(R.id.user_name);
        refuseButton = view.findViewById(R.id.refuse_button);
        acceptButton = view.findViewById(R.id.accept_button);
        // Both buttons report to onClick, which tells them apart by identity.
        refuseButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        refuseButton.setEnabled(false);
        acceptButton.setEnabled(false);
    }

    private void enableButtons() {
        refuseButton.setEnabled(true);
        acceptButton.setEnabled(true);
    }

    @Override
    public void onCallStatus(int status, String text) {
        // Makes the end path run once: any status that arrives after the first returns here.
        if (finished) {
            return;
        }
        CallManager.getInstance().setHostActivity(null);
        // Traces the status code and how long the screen waited, in whole seconds.
        PageTracker.trace("pageReceiveCall", "receiveCallStatus",
                "status", String.valueOf(status),
                "infoId", infoId,
                "waitTime", String.valueOf((SystemClock.elapsedRealtime() - startTime) / 1000),
                "businessCode", businessCode);
        CallDeviceUtil.stop(getActivity());
        // Both flags are set before the delayed close, so onPause will not show the floating
        // window and onDestroy will not end the call a second time.
        finished = true;
        handled = true;
        // The toast is shown only while the fragment is still attached to an activity.
        if (getActivity() != null && isAdded()) {
            ToastUtil.make(text, ToastType.TIP).show();
        }
        // Posting on a view runs the close 3000 ms later on the main thread. The null check covers
        // the fragment being detached by then, and the activity closes with the calling_hide exit
        // animation.
        userIconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(-1, R.anim.calling_hide);
                }
            }
        }, 3000);
        // Ends the call through the manager unless the manager already reports it finished.
        if (!CallManager.isFinished()) {
            CallManager.getInstance().finishCall();
        }
    }

    @Override
    public void onTimeUpdate(long time) {

    }

    @Override
    public void onClick(View view) {
        // Refusing tells the RTC proxy first, then reuses onCallStatus with a fixed status and
        // message to trace, toast and close the page.
        if (view == refuseButton) {
            ZZRTCManagerProxy.getInstance().refuse();
            onCallStatus(203, "\u5df2\u62d2\u7edd\u901a\u8bdd");
            handled = true;
        } else if (view == acceptButton) {
            // Accepting leaves the call running and only clears the host activity. Setting handled
            // keeps onPause from showing the floating window and onDestroy from ending the call.
            CallManager.getInstance().setHostActivity(null);
            if (getActivity() != null) {
                    PageTracker.trace("pageReceiveCall", "receiveCallStatus",
                            "status", String.valueOf(21),
                            "infoId", infoId,
                            "waitTime", String.valueOf((SystemClock.elapsedRealtime() - startTime) / 1000),
                            "businessCode", businessCode);
                    handled = true;
                    // The calling page gets the caller icon, name, room and target uid. No info or
                    // business fields are passed on.
                    RouteBusProvider.create().setModule("core").setType("jump")
                            .setPageType("callingPage")
                            .putParam("userIcon", userIcon)
                            .putParam("userName", userName)
                            .putParam("roomId", roomId)
                            .putParam("targetUid", targetUid)
                            .navigate(getContext());
                    // Closes at once, unlike the refusal path's 3-second delay.
                    getActivity().finish();
                }
            }
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageTracker.trace("pageReceiveCall", "receiveCallPageShow",
                "type", "1",
                "infoId", infoId,
                "businessCode", businessCode);
        // Registered here, before any view exists. onDestroy removes it only while the call is not
        // finished.
        CallManager.getInstance().addCallback(this, this);
        CallDeviceUtil.init(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_call, container, false);
        initViews(view);
        bindCallInfo();
        return view;
    }

    @Override
    public void onDestroy() {
        // If the call is still live, the page unregisters. When the call was neither accepted,
        // refused nor ended by a status, destroying the page also ends the pending call.
        if (!CallManager.isFinished()) {
            CallManager.getInstance().removeCallback(this, this);
            if (!handled) {
                if (CallManager.getInstance().getCurrentCall() != null) {
                    CallManager.getInstance().finishCall();
                }
            }
        }
        // Teardown of the device helper and floating window runs even when the call is already
        // finished.
        CallDeviceUtil.stop(getContext());
        FloatWindowManager.getInstance().hideFloatWindow(getActivity(), true);
        // The player is stopped and released, then nulled, so a second onDestroy skips this block.
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the call is still undecided, leaving the screen shows a floating window of type
        // "2` with the caller name and the activity's intent.
        if (!handled) {
            FloatWindowManager.getInstance().showFloatWindow(getActivity(), "2", userName, getActivity().getIntent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen hides any floating window that onPause showed.
        FloatWindowManager.getInstance().hideFloatWindow(getActivity(), false);
    }
}
