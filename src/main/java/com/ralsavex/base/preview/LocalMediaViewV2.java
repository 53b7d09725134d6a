/*
 * Fragment that previews a list of local images and videos in a full-screen pager laid over a
 * black background. Callers fill the public fields (allMedia, selectedMedia, selectLimit,
 * selectMode, fromWhere) before showing it. On a rebuild, those fields come back from a Bundle in
 * which each MediaVo is stored as a Gson JSON string. View time for video items is measured
 * between onStart, page changes and onStop, and reported as an analytics event. A long press
 * offers a save option: it checks storage permission, then hands off to MediaSaveCallback.
 * loadMediaAsync computes a result code on an io thread and posts it to a main-looper handler.
 * Closing goes through dismiss, and onDestroyView fades the root out for 300 ms before releasing
 * the player and detaching the view.
 */
package com.ralsavex.base.preview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.uilib.image.SaveImageHandler;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.common.base.R;
import app.permission.FunctionPermissionChecker;
import app.preview.save.AnalyticsUtil;
import app.preview.save.MediaPagerCallback;
import app.preview.save.MediaSaveCallback;
import app.base.prefs.ServiceRegistry;
import app.dialog.res.entity.DialogCallbackEntity;
import app.dialog.builder.DialogBuilder;
import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.image.listener.ImagePagerListener;
import app.common.ui.statusbar.StatusBarColorUtils;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description: 本地图片、视频预览页
 */
@NBSInstrumented
public class LocalMediaViewV2 extends BaseFragment implements View.OnClickListener,ImagePagerListener {
    /**
     * Shared by every PatchProxy.proxy call in this class and its anonymous classes; each call
     * passes it together with its own distinct integer for the calling method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 参数
    public List<MediaVo> allMedia = new ArrayList<>();
    /**
     * Handed to the pager together with allMedia and selectLimit. Both lists are written to the
     * Bundle, and null items or items whose content is not a String or VideoVo are dropped there.
     */
    public List<MediaVo> selectedMedia = new ArrayList<>();
    /**
     * Starts at 0 here, but readFromBundle falls back to 1 when the "size" key is absent.
     */
    public int selectLimit = 0;
    /**
     * Passed to pager.setMode; a restore without a "mode" key falls back to this same value.
     */
    public String selectMode = "SELECT_MODE";
    /**
     * Null until a caller sets it; restored as an empty string when the "from" key is missing.
     */
    public String fromWhere;

    // 根view
    public View rootView;
    /**
     * Created lazily by getHandler on the main looper. onDestroyView nulls it, so a later
     * getHandler call builds a fresh one.
     */
    public SaveImageHandler handler;

    /**
     * Built in createViews and set to null by dismiss, after which pauseVideo and releasePlayer do
     * nothing.
     */
    public LocalMediaPagerV2 pager;

    /**
     * Once true, dismiss returns at once.
     */
    public boolean dismissed = false;

    /**
     * Indexes both allMedia and the pager's item view list. It starts at 0 and changes only in
     * onPageSelected.
     */
    public int currentPosition;

    /**
     * Start of the current timing span, reset in onStart and on every page change.
     */
    public long startTime;

    public long endTime;

    /**
     * Set by onImageLongClick to the item that was pressed, before the save dialog opens.
     */
    public MediaVo currentMedia;



    /**
     * 视频上报计时相关
     */

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Scroll offsets and scroll states are ignored; only selecting a new page drives the
        // timing.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The NBS enter/exit calls must pair, so the exit runs on the early-return path as
            // well as at the end.
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            if (PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,931,new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }
            // currentPosition changes after the report, so reportVideoShowTime looks up the media
            // at the page being left. The span runs from the last start or page change to now,
            // for example 14500 - 10000 = 4500 ms. startTime is then reset so the next span starts
            // from this change.
            endTime = Calendar.getInstance().getTimeInMillis();
            reportVideoShowTime(endTime - startTime);
            currentPosition = position;
            startTime = Calendar.getInstance().getTimeInMillis();
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Static route to the private lazy getter, for code that holds a LocalMediaViewV2 but sits
     * outside this class.
     */
    public static SaveImageHandler getHandler(LocalMediaViewV2 view) {
        return view.getHandler();
    }

    private SaveImageHandler getHandler() {
        // When PatchProxy reports isSupported, its result is returned and the body below is
        // skipped. Every gated method in this class follows that pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,898,new Class[0], SaveImageHandler.class);
        if (result.isSupported){
            return (SaveImageHandler) result.result;
        }
        // Bound to the main looper, so messages sent from any thread are handled on the UI thread.
        if (handler == null) {
            handler = new SaveImageHandler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 检查图片路径，路径为空返回false
     *
     * @param url 图片路径
     */
    public final boolean isFileCached(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},this,changeQuickRedirect,false,914,new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        // Null or empty input returns false without consulting the formatter. Any other input gets
        // whatever ServiceRegistry.getTextFormatter().isValid returns.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return ServiceRegistry.getTextFormatter().isValid(url);
    }

    /**
     * 暂停视频播放
     */
    public final void pauseVideo() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,921,new Class[0], Void.TYPE).isSupported){
            return;
        }
        if (pager!=null){
            // Looks up the item view for the current page. A null entry, a missing PlayerView or a
            // player that is not a SimpleExoPlayer leaves playback untouched.
            VideoCacheView cacheView = pager.getItemViewList().get(currentPosition);
            if (cacheView!=null){
                PlayerView playerView = cacheView.getView().findViewById(R.id.video_player_view);
                if (playerView!=null){
                    if (playerView.getPlayer() instanceof SimpleExoPlayer){
                        ((SimpleExoPlayer)playerView.getPlayer()).setPlayWhenReady(false);
                    }
                }
            }
        }
    }

    /**
     * 释放video播放器
     */
    public final void releasePlayer() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,922,new Class[0], Void.TYPE).isSupported){
            return;
        }
        if (pager!=null){
            // Same lookup as pauseVideo, but this frees the player; only the current page's player
            // is released.
            VideoCacheView cacheView = pager.getItemViewList().get(currentPosition);
            if (cacheView!=null){
                PlayerView playerView = cacheView.getView().findViewById(R.id.video_player_view);
                if (playerView!=null){
                    if (playerView.getPlayer() instanceof SimpleExoPlayer){
                        ((SimpleExoPlayer) playerView.getPlayer()).release();
                    }
                }
            }
        }
    }

    /**
     * 上报视频显示时间，以毫秒为单位
     *
     * @param time 显示时长
     */
    public final void reportVideoShowTime(long time) {
        if (PatchProxy.proxy(new Object[]{time},this,changeQuickRedirect,false,886,new Class[]{long.class}, Void.TYPE).isSupported){
            return;
        }
        // A null item skips the report. So does anything other than type 1 with VideoVo content,
        // so image pages send no event. For example, a video viewed for 4500 ms sends showTime
        // "4500".
        MediaVo mediaVo = ServiceRegistry.getCollectionUtils().getItem(allMedia, currentPosition);
        if (mediaVo!=null&& mediaVo.getType()==1&&mediaVo.getContent() instanceof VideoVo){
            AnalyticsUtil.trackEvent("pageVideoPre","videoShowTime",
                    "videoUrl",((VideoVo)mediaVo.getContent()).getVideoUrl(),
                    "showTime",String.valueOf(time));
        }
    }

    /**
     * 关闭预览
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,888,new Class[0], Void.TYPE).isSupported){
            return;
        }
        // dismiss only acts while dismissed is false. The flag starts false and is set to true
        // here and in onDestroyView, so repeated clicks or callbacks pop the back stack at most
        // once.
        if (dismissed){
            return;
        }
        // Pausing must happen before pager is nulled on the next lines, because pauseVideo reaches
        // the player through pager.
        pauseVideo();
        dismissed = true;
        pager = null;
        try {
            // popBackStack can throw IllegalStateException. The fallback then removes this
            // fragment with a commit that tolerates state loss, and its own failure is only
            // logged.
            getFragmentManager().popBackStack();
        } catch (IllegalStateException stateException) {
            LogUtil.log(30, stateException.toString());
            try {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
                releasePlayer();
            } catch (Exception e) {
                LogUtil.log(30, e.toString());
            }
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,908,new Class[]{View.class}, Void.TYPE).isSupported){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The click is recorded by the tracker first. The pager's back click is routed here
        // through setOnBackClickListener, so it closes the preview.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin/end session hooks must pair on both return paths, including the early return
        // for a supported proxy result.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.ralsavex.base.preview.LocalMediaViewV2",container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,897,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class}, View.class);
        if (result.isSupported){
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.ralsavex.base.preview.LocalMediaViewV2");
            return view;
        }
        // Fields are restored before createViews, which copies them into the pager.
        if (savedInstanceState != null) {
            readFromBundle(savedInstanceState);
        }
        View viewHolder;
        hideInputMethod();
        viewHolder = createViews();
        rootView = viewHolder;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.ralsavex.base.preview.LocalMediaViewV2");
        return viewHolder;
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,901,new Class[0], Void.TYPE).isSupported){
            return;
        }
        // getActivity() must be non-null here; the keyboard is hidden only when the manager is
        // active and a view holds focus, since hiding needs that view's window token.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            boolean isOpened = manager.isActive();
            if (isOpened) {
                View focusView = getActivity().getCurrentFocus();
                if (focusView != null) {
                    manager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
            }
        }
    }

    private View createViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,900,new Class[0], View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        // The root matches the parent on both axes and is black; the pager matches the width and
        // wraps its height inside it.
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout parent = new FrameLayout(getActivity());
        parent.setLayoutParams(parentParams);
        parent.setBackgroundColor(Color.BLACK);

        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pager = new LocalMediaPagerV2(getActivity());
        // Starts at page 0 and video offset 0 ms; onViewCreated then calls
        // setCurrentPositionV2(0).
        pager.setFirstPosition(0);
        pager.setInitVideoPosition(0L);
        pager.setLayoutParams(pagerParams);
        pager.setMode(selectMode);
        pager.setFromWhere(fromWhere);
        // The pager receives these same list objects along with the limit.
        pager.setMedia(allMedia,selectedMedia,selectLimit);
        pager.setMediaDescription(null);
        pager.setTransparentHeader(false);
        // Back clicks reach onClick and then dismiss. MediaPagerCallback wraps this fragment for
        // dismiss events, and long clicks reach onImageLongClick.
        pager.setOnBackClickListener(this);
        pager.setOnDismissListener(new MediaPagerCallback(this));
        pager.setRefreshListener(null);
        pager.setImageLongClickListener(this);
        // 视频播放相关代码
        pager.setOnPageChangeListener(pageChangeListener);
        parent.addView(pager);
        return parent;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,899,new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Dropping the handler means any later getHandler call creates a new one.
        if (handler!=null){
            handler = null;
        }
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity.isNeedImmersionStatusBar()) {
                StatusBarColorUtils.clearImmersion(activity);
            }
        }
        // The 300 ms delay below matches the fade-out duration in getEndAnim. fillAfter keeps the
        // view transparent until it is removed.
        rootView.startAnimation(getEndAnim());
        // 退出动画执行完之后再移除rootView
        rootView.postDelayed(new Runnable() {
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                if (runnableInspect != null) {
                    runnableInspect.preRunMethod();
                }
                if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,933,new Class[0], Void.TYPE).isSupported){
                    if (runnableInspect != null) {
                        runnableInspect.sufRunMethod();
                    }
                    return;
                }
                releasePlayer();
                // The root is detached only if it still has a parent; a null parent means nothing
                // is removed.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
                if (runnableInspect != null) {
                    runnableInspect.sufRunMethod();
                }
            }
        }, 300L);
        // Marking dismissed here makes any later dismiss call a no-op.
        dismissed = true;
        super.onDestroyView();

    }

    private Animation getEndAnim() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,903,new Class[0], Animation.class);
        if (result.isSupported){
            return (Animation) result.result;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        // // 设置动画的持续时间
        alphaAnimation.setDuration(300L);
        // // 设置动画结束之后的状态是否是动画的最终状态, true:表示是保持动画结束时的最终状态, false:表示不保持动画结束时的最终状态
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState},this,changeQuickRedirect,false,923,new Class[]{Bundle.class}, Void.TYPE).isSupported){
            return;
        }
        // super runs first; writeToBundle then adds the keys "size", "from", "mode", "allData" and
        // "selData", which readFromBundle reads back.
        super.onSaveInstanceState(outState);
        writeToBundle(outState);
    }

    private void writeToBundle(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState},this,changeQuickRedirect,false,925,new Class[]{Bundle.class}, Void.TYPE).isSupported){
            return;
        }
        outState.putInt("size", selectLimit);
        outState.putString("from", fromWhere);
        outState.putString("mode", selectMode);
        Gson gson = new Gson();
        try {
            if (allMedia != null) {
                ArrayList<String> allData = new ArrayList<>();
                for (MediaVo mediaVo : allMedia) {
                    // Only String or VideoVo content is serialized. For example, five items where
                    // one is null give four JSON strings, so the restored list can be shorter and
                    // positions can shift.
                    if (mediaVo != null && (mediaVo.getContent() instanceof String || mediaVo.getContent() instanceof VideoVo)) {
                        allData.add(gson.toJson(mediaVo));
                    }
                }
                outState.putStringArrayList("allData", allData);
            }
            if (selectedMedia != null) {
                ArrayList<String> selData = new ArrayList<>();
                for (MediaVo mediaVo : selectedMedia) {
                    if (mediaVo != null && (mediaVo.getContent() instanceof String || mediaVo.getContent() instanceof VideoVo)) {
                        selData.add(gson.toJson(mediaVo));
                    }
                }
                outState.putStringArrayList("selData", selData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readFromBundle(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,924,new Class[]{Bundle.class}, Void.TYPE).isSupported){
            return;
        }
        // Missing keys fall back to a limit of 1, an empty source and "SELECT_MODE".
        selectLimit = savedInstanceState.getInt("size", 1);
        fromWhere = savedInstanceState.getString("from", "");
        selectMode = savedInstanceState.getString("mode", "SELECT_MODE");
        try {
            Gson gson = new Gson();
            // Each list is cleared before refilling, so restored data replaces what the fields
            // held. A parse failure leaves the lists only partly filled.
            allMedia.clear();
            ArrayList<String> allData = savedInstanceState.getStringArrayList("allData");
            if (allData != null) {
                for (String data : allData) {
                    MediaVo mediaVo = gson.fromJson(data, MediaVo.class);
                    allMedia.add(mediaVo);
                }
            }
            selectedMedia.clear();
            ArrayList<String> selData = savedInstanceState.getStringArrayList("selData");
            if (selData != null) {
                for (String data : selData) {
                    MediaVo mediaVo = gson.fromJson(data, MediaVo.class);
                    selectedMedia.add(mediaVo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.ralsavex.base.preview.LocalMediaViewV2",this);
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,918,new Class[0], Void.TYPE).isSupported){
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.ralsavex.base.preview.LocalMediaViewV2");
            return;
        }
        super.onStart();
        // 记录视频play的开始时间
        startTime = Calendar.getInstance().getTimeInMillis();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.ralsavex.base.preview.LocalMediaViewV2");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,919,new Class[0], Void.TYPE).isSupported){
            return;
        }
        super.onStop();
        // Playback is paused, then the span since the last onStart or page change is reported for
        // the item at currentPosition.
        pauseVideo();
        // 记录视频play的停止时间, 以及上报时长
        endTime = Calendar.getInstance().getTimeInMillis();
        long showTime = endTime - startTime;
        reportVideoShowTime(showTime);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view,savedInstanceState},this,changeQuickRedirect,false,896,new Class[]{View.class,Bundle.class}, Void.TYPE).isSupported){
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            rootView = view;
            // The preview always opens at index 0, which matches currentPosition's starting value.
            setCurrentPositionV2(0);
            rootView.startAnimation(getStartAnim());
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity.isNeedImmersionStatusBar()) {
                    // Status bar turns black only when the activity asks for immersion;
                    // onDestroyView clears it under the same check.
                    StatusBarColorUtils.setStatusBar(activity, Color.BLACK, false);
                }
            }
        }
    }

    /**
     * 设置当前显示大图的位置
     */
    public void setCurrentPositionV2(int currentPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPosition)},this,changeQuickRedirect,false,904,new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // With no pager, for example after dismiss, a new one is created here, but it is not added
        // to any view in this method.
        if (pager==null){
            pager = new LocalMediaPagerV2(getActivity());
            pager.setFirstPosition(0);
        }
        pager.setImagePosition(currentPosition);
    }


    /**
     * 获取开始动画
     *
     * @return Animation 开始动画
     */
    private Animation getStartAnim() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,902,new Class[0], Animation.class);
        if (result.isSupported){
            return (Animation) result.result;
        }
        // Fades from alpha 0 to 1 over 300 ms; no fillAfter is needed because the end state is
        // fully opaque.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // // 设置动画的持续时间
        alphaAnimation.setDuration(300L);
        return alphaAnimation;
    }


    @Override
    public void onImageLongClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,909,new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        if (allMedia!=null){
            // position is expected to be a valid index into allMedia; only a null list is checked.
            currentMedia = allMedia.get(position);
        }
        // With one option, entity.position 0 is the save choice; case 1 does nothing.
        String[] data = new String[]{"保存图片"};
        DialogBuilder builder = DialogBuilder.create();
        builder.tag = "BottomSingleSelectMenuDialog";
        AlertContentParams<String[]> params = new AlertContentParams<>();
        params.data = data;
        builder.contentParams = params;
        AlertLayoutParams layoutParams = new AlertLayoutParams();
        layoutParams.cancelable = true;
        layoutParams.messageGravity = Gravity.CENTER_HORIZONTAL;
        builder.layoutParams = layoutParams;
        builder.subscriber = new DialogSubscriber() {
            @Override
            public void onCallback(DialogCallbackEntity entity) {
                if (PatchProxy.proxy(new Object[]{entity},this,changeQuickRedirect,false,935,new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported){
                    return;
                }
                // A null callback entity is ignored.
                if (entity==null){
                    return;
                }
                switch (entity.position){
                    case 0:
                        // getActivity() is read when the option is chosen, not when the dialog was
                        // built.
                        saveImage(getActivity());
                        break;
                    case 1:
                        break;
                    default:break;
                }
            }
        };
        builder.show(getFragmentManager());

    }

    /**
     * 申请存储权限，通过回调保存图片
     *
     * @param activity 上下文
     */
    private void saveImage(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,910,new Class[]{Activity.class}, Void.TYPE).isSupported){
            return;
        }
        // Asks for one permission, WRITE_EXTERNAL_STORAGE. MediaSaveCallback receives this
        // fragment and the activity to continue the save.
        FunctionPermissionChecker.getInstance().checkPermissions(
                activity, false,
                new PermissionValue[]{new PermissionValue(Manifest.permission.WRITE_EXTERNAL_STORAGE, true, true)},
                new MediaSaveCallback(this,activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other lifecycle overrides, onCreate, onPause, onResume and setUserVisibleHint
        // have no PatchProxy gate; they only bracket the super call with NBS hooks.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.ralsavex.base.preview.LocalMediaViewV2");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.ralsavex.base.preview.LocalMediaViewV2");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A save of the picture at source to the path payload; MediaSaveCallback makes one. resultCode
     * is filled in on the io thread by loadMediaAsync.
     */
    public class LoadTask{
        /**
         * payload is passed to resolveCode and is also sent on as message.obj.
         */
        public String payload;
        public String source;
        public int resultCode;

        public LoadTask() {
        }

    }

    /**
     * 在io线程中计算结果码，再在主线程中交给handler处理
     */
    public final void loadMediaAsync(LoadTask task) {
        if (PatchProxy.proxy(new Object[]{task},this,changeQuickRedirect,false,912,new Class[]{LoadTask.class}, Void.TYPE).isSupported){
            return;
        }
        // Because of subscribeOn(Schedulers.io()), the map step runs on an io thread, so
        // resolveCode may block there. Its result is written into the same task object that was
        // passed in.
        Observable<LoadTask> observable = Observable.just(task)
                .map(new Func1<LoadTask, LoadTask>() {
                    @Override
                    public LoadTask call(LoadTask loadTask) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{loadTask},this,changeQuickRedirect,false,942,new Class[]{LoadTask.class}, LoadTask.class);
                        if (result.isSupported){
                            return (LoadTask) result.result;
                        }
                        loadTask.resultCode = ServiceRegistry.getFileOperations().resolveCode(loadTask.source,loadTask.payload);
                        return loadTask;
                    }
                });

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoadTask>() {
                    @Override
                    public void call(LoadTask loadTask) {
                        if (PatchProxy.proxy(new Object[]{loadTask},this,changeQuickRedirect,false,938,new Class[]{LoadTask.class}, Void.TYPE).isSupported){
                            return;
                        }
                        // On success, message.what carries the resolved code and obj carries
                        // payload; the handler handles it on the main thread.
                        Message message = getHandler().obtainMessage();
                        message.what = loadTask.resultCode;
                        message.obj = loadTask.payload;
                        getHandler().sendMessage(message);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable},this,changeQuickRedirect,false,940,new Class[]{Throwable.class}, Void.TYPE).isSupported){
                            return;
                        }
                        Message message = getHandler().obtainMessage();
                        // Any error in the chain sends what = -1 with no obj, whatever the
                        // exception was.
                        message.what = -1;
                        getHandler().sendMessage(message);
                    }
                });
    }


}
