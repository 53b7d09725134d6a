/*
 * Shows a list of media in a full-screen pager fragment laid over the activity content. It fades
 * in and out, pauses the video on screen, and offers a long-press menu that saves the picture.
 * Callers set mode, mediaList and selectPosition, then call show(). show() adds the fragment and
 * runs the transaction at once, so onCreateView builds the pager from mediaList and mode before
 * show() moves it to selectPosition. onPageSelected keeps currentPosition, which pauseVideo and
 * stopVideo use to find the player. dismiss() pops the back stack; onDestroyView then fades the
 * root out, and after 300 ms dispose() releases the video and detaches the root.
 */
package com.ralsavex.base.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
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
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.MediaVo;

import app.util.LogUtil;

import app.preview.ViewIds;
import app.preview.save.SaveImageTask;
import app.preview.save.AnalyticsUtil;
import app.preview.util.ImageFileUtils;
import lib.common.media.image.ImageLoader;
import app.common.ui.statusbar.StatusBarColorUtils;
import lib.core.ui.holder.VideoItemHolder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.dialog.builder.DialogBuilder;
import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.res.entity.DialogCallbackEntity;
import app.image.listener.ImagePagerListener;
import com.ralsavex.uilib.image.SaveImageHandler;
import app.shared.ui.image.loader.config.LoaderConfig;
import app.shared.ui.image.loader.core.LoaderCore;
import app.base.prefs.ServiceRegistry;
import app.permission.FunctionPermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览组件
 */
@NBSInstrumented
public class OriginalMediaView extends BaseFragment implements View.OnClickListener, ImagePagerListener, OriginalImagePager.PreviewImageClickListener {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a call comes back with
     * isSupported set, its result is used and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pages handed to the pager, read once in createPageView, so replacing the list after show()
     * does not change the pager; onPageSelected and onImageLongClick still index this field by
     * page position.
     */
    public List<MediaVo> mediaList = new ArrayList<>();
    /**
     * Second list passed with mediaList to setImagesAndSelection; nothing in this class fills it,
     * so the pager gets an empty list unless a caller assigns one before show().
     */
    public List<MediaVo> fullMediaList = new ArrayList<>();
    public OriginalImagePager imagePager;
    public View rootView;
    /**
     * Page last reported by onPageSelected, starting at 0; pauseVideo and stopVideo use it as the
     * index into the pager's item holders.
     */
    public int currentPosition;
    /**
     * Set by onImageLongClick and read later in the dialog callback, so the saved picture is the
     * one long-pressed last.
     */
    public MediaVo currentMedia;
    /**
     * Starts true and turns false only in show(), so dismiss() before show() does nothing;
     * onDestroyView sets it back to true, so a second dismiss() after teardown is ignored until
     * the next show().
     */
    public boolean dismissed = true;
    /**
     * Passed to the pager only in createPageView, so it must be set before show() to take effect.
     */
    public String mode = "SELECT_MODE";

    /**
     * The page shown first, as show() opens the view.
     */
    public int selectPosition;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMediaList(List<MediaVo> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * The page feature that opened the preview (e.g. "broserImagesWithVideo").
     */
    public String source;

    public void setSource(String source) {
        this.source = source;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    /**
     * Opens the view over the page, on the back stack, at the selected page.
     */
    public void show(FragmentManager manager) {
        // Added on top of android.R.id.content so the preview covers the whole activity, and put
        // on the back stack so Back or popBackStack removes it; commitAllowingStateLoss lets the
        // commit go through even after the activity has saved its state.
        manager.beginTransaction()
                .add(android.R.id.content, this)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        // Running the transaction now creates the view and pager synchronously; without it
        // imagePager would still be null below and the jump to selectPosition would be lost.
        manager.executePendingTransactions();
        dismissed = false;
        // Position 0 is skipped because onViewCreated has already put the pager there; for
        // example, selectPosition 3 moves the pager to the fourth page.
        if (imagePager != null && selectPosition > 0) {
            imagePager.setImagePosition(selectPosition);
        }
    }

    /**
     * Returns false whenever the JSON helper reads tempUrl as true (default false); otherwise the
     * text formatter's URL test decides the result.
     */
    public final boolean isRemoteUrl(String tempUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tempUrl}, this, changeQuickRedirect, false, 1068, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ServiceRegistry.getJsonHelper().getBoolean(tempUrl, false)) {
            return false;
        }
        return ServiceRegistry.getTextFormatter().isUrl(tempUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Trace calls bracket super.onCreate so the monitoring agent times the fragment's
        // creation.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Chooses the loader config in three steps: the one-argument proxied factory, then the
     * three-argument one given null pipeline and drawee configs, and only if neither answers, a
     * plain LoaderConfig from the context. Unless the last proxy answers, the static
     * LoaderCore.instance is then replaced with a loader built from that config, which happens on
     * each onCreateView.
     */
    private void initFresco(Context context) {
        PatchProxyResult configResult = PatchProxy.proxy(new Object[]{context}, null, LoaderConfig.changeQuickRedirect, true, 11510, new Class[]{Context.class}, LoaderConfig.class);
        LoaderConfig config;
        if (configResult.isSupported) {
            config = (LoaderConfig) configResult.result;
        } else {
            PatchProxyResult fullConfigResult = PatchProxy.proxy(new Object[]{context, null, null}, null, LoaderConfig.changeQuickRedirect, true, 11512, new Class[]{Context.class, ImagePipelineConfig.class, DraweeConfig.class}, LoaderConfig.class);
            if (fullConfigResult.isSupported) {
                config = (LoaderConfig) fullConfigResult.result;
            } else {
                config = new LoaderConfig(context);
            }
        }
        if (!PatchProxy.proxy(new Object[]{config}, null, LoaderCore.changeQuickRedirect, true, 11472, new Class[]{LoaderConfig.class}, Void.TYPE).isSupported) {
            LoaderCore.instance = new LoaderCore(config);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.ralsavex.base.preview.OriginalMediaView",container);
        // When this call is answered, the returned view replaces the whole build, and the end
        // trace still runs before it is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1048, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View rootViewTemp = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.ralsavex.base.preview.OriginalMediaView");
            return rootViewTemp;
        }
        // forceCloseKeyboard calls getActivity() without a null check, so the fragment must
        // already be attached when the view is created.
        forceCloseKeyboard();
        LogUtil.debug("asdf -> 大图预览组件创建");
        initFresco(ServiceRegistry.getActivityResources().getAppContext());
        // Kept in the field for the fade animations and for dispose(), which removes it from its
        // parent.
        rootView = createPageView();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.ralsavex.base.preview.OriginalMediaView");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 1047, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Adopts the view the framework passes in, which is the FrameLayout returned by
        // createPageView.
        if (view != null) {
            rootView = view;
            // Puts the pager on page 0 before the fade-in; show() moves it to selectPosition
            // afterwards.
            showSelectedPic(0);
            View rootView = this.rootView;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1053, new Class[0], Animation.class);
            Animation animation;
            if (result.isSupported) {
                animation = (Animation) result.result;
            } else {
                // Default entry animation: a 300 ms fade of the whole preview from transparent to
                // opaque.
                animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(300);
            }
            rootView.startAnimation(animation);
            // 进入大图模式 设置状态栏颜色
            if (getActivity() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                // Only activities that use an immersive status bar get it turned black;
                // onDestroyView clears it again under the same check.
                if (baseActivity.isNeedImmersionStatusBar()) {
                    StatusBarColorUtils.setStatusBar(baseActivity, Color.BLACK, false);
                }
            }
        }
    }

    private void showSelectedPic(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1055, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // createPageView normally made the pager already; a pager made here is not added to
        // rootView.
        if (imagePager == null) {
            imagePager = new OriginalImagePager(getActivity());
            imagePager.setFirstPosition(0);
        }
        imagePager.setImagePosition(0);
    }

    /**
     * @return 动态构造的逻辑在这里
     */
    private View createPageView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1051, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The root fills its parent; the pager is full width and wraps its height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout rootLayout = new FrameLayout(getActivity());
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams imagePagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new pager is made on each view creation, replacing any earlier one, and starts at page
        // 0 with video position 0.
        imagePager = new OriginalImagePager(getActivity());
        imagePager.setFirstPosition(0);
        imagePager.setInitVideoPosition(0L);
        imagePager.setLayoutParams(imagePagerParams);
        imagePager.setMode(mode);
        imagePager.setFromWhere(null);
        // Selection 0 here as well; show() applies selectPosition once the view exists.
        imagePager.setImagesAndSelection(mediaList, fullMediaList, 0);
        // This fragment is the back click, long-press and preview click listener; a back click
        // reaches onClick, which calls dismiss().
        imagePager.setOnBackClickListener(this);
        imagePager.setRefreshListener(null);
        imagePager.setImageLongClickListener(this);
        // pageChangeListener is a field initializer, so it is already set by the time the view is
        // created.
        imagePager.setOnPageChangeListener(pageChangeListener);
        imagePager.setOnPreviewImageClickListener(this);
        rootLayout.addView(imagePager);
        return rootLayout;
    }

    /**
     * Only onPageSelected does work: it records the page and logs an analytics event for pictures
     * whose originUrl is non-empty and for which ImageLoader.getLocalPath(filePath) returns null.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1077, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }
            // Recorded before the empty check, so pauseVideo and stopVideo follow the page even
            // when the media list is empty.
            currentPosition = position;
            if (ServiceRegistry.getCollectionUtils().isEmpty(mediaList)){
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }
            MediaVo media = mediaList.get(position);
            // Type 2 content is cast to OriginalPicVo, the same rule the long-press callback uses;
            // other types skip the event.
            if (media.getType() == 2) {
                OriginalPicVo content = (OriginalPicVo) media.getContent();
                if (!ImageFileUtils.isEmpty(content.originUrl)) {
                    if (ImageLoader.getLocalPath(content.filePath) == null) {
                        AnalyticsUtil.trackEvent("pagePhotoAlbumChoose", "originalImageViewButtonAppear");
                    }
                }
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this);
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start trace comes first, and fragmentStartEnd runs on both the answered and the
        // normal path.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.ralsavex.base.preview.OriginalMediaView",this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1036, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.ralsavex.base.preview.OriginalMediaView");
            return;
        }
        super.onStart();
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1038, new Class[0], Void.TYPE).isSupported) {
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.ralsavex.base.preview.OriginalMediaView");
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Leaving the screen pauses the current video rather than releasing it; release happens
        // only through stopVideo.
        pauseVideo();
    }

    /**
     * Looks up the item holder at currentPosition in the pager's list and pauses the player view
     * inside it, skipping a missing pager, holder or player.
     */
    public final void pauseVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (imagePager != null) {
            VideoItemHolder pageView = imagePager.getItemViewList().get(currentPosition);
            if (pageView != null) {
                ZZVideoPlayer videoPlayer = (ZZVideoPlayer) pageView.itemView.findViewById(ViewIds.video_player_view);
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            }
        }
    }

    /**
     * Same lookup as pauseVideo, but release() frees the player; called from dispose() and from
     * the fallback path in dismiss().
     */
    public final void stopVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (imagePager!=null){
            VideoItemHolder pageView = imagePager.getItemViewList().get(currentPosition);
            if (pageView != null) {
                ZZVideoPlayer videoPlayer = (ZZVideoPlayer) pageView.itemView.findViewById(ViewIds.video_player_view);
                if (videoPlayer != null) {
                    videoPlayer.release();
                }
            }
        }
    }

    /**
     * 在图片回退/显示动画执行结束后调用
     */
    private void dispose() {
        // Runs 300 ms after onDestroyView, once the fade-out has finished.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopVideo();
        // rootView may already be detached when the fragment's view was removed; the video is
        // released before this null parent check returns.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(rootView);
    }

    /**
     * Pauses the video first, then pops the back stack, which destroys the view and leads to
     * onDestroyView.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dismissed) {
            return;
        }
        pauseVideo();
        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            LogUtil.log(30, e.toString());
            try {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
                stopVideo();
            }catch (Exception ex){
                LogUtil.log(30, ex.toString());
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dropping the handler means a later getMainHandler() builds a new one on the main looper.
        if (this.mainHandler != null) {
            this.mainHandler = null;
        }
        // 恢复状态栏展示
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.isNeedImmersionStatusBar()) {
                StatusBarColorUtils.clearImmersion(baseActivity);
            }
        }
        LogUtil.debug("asdf -> 大图预览组件销毁");
        View rootView = this.rootView;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1054, new Class[0], Animation.class);
        Animation animation;
        if (result.isSupported) {
            animation = (Animation) result.result;
        } else {
            // Fade-out over 300 ms; fillAfter keeps the view transparent after the animation ends
            // instead of returning to full opacity before dispose() detaches it.
            animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300);
            animation.setFillAfter(true);
        }
        rootView.startAnimation(animation);

        // The delay matches the 300 ms fade, so dispose() runs once the fade has played; it is
        // posted on rootView itself.
        rootView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                // Inspector calls bracket the run for tracing; sufRunMethod runs on both the
                // answered and the normal exit.
                NBSRunnableInspect inspect = runnableInspect;
                if (inspect != null) {
                    inspect.preRunMethod();
                }
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1078, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInspect skippedInspect = runnableInspect;
                    if (skippedInspect != null) {
                        skippedInspect.sufRunMethod();
                    }
                    return;
                }
                dispose();
                NBSRunnableInspect finishedInspect = runnableInspect;
                if (finishedInspect != null) {
                    finishedInspect.sufRunMethod();
                }
            }
        }, 300);
        dismissed = true;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1059, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A click here, such as the pager's back click, is tracked and then closes the preview.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onImageLongClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1061, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity there is no fragment manager to show the menu on.
        if (getActivity() == null) {
            return;
        }
        // currentMedia keeps its old value when mediaList is null; position must be a valid index
        // into mediaList.
        if (mediaList != null) {
            currentMedia = mediaList.get(position);
        }
        LogUtil.debug("asdf -> " + "LocalImageView.OnImageLongClick:" + currentMedia);
        // The menu has a single item, so only choice 0 maps to an action.
        String[] menuList = new String[]{"保存图片"};
        AnalyticsUtil.trackEvent("PAGECHAT", "POPMENUSHOWFROMBIGIMAGE", "items", String.valueOf(1048576));

        DialogBuilder builder = DialogBuilder.create();
        // A cancelable bottom single-choice menu; the callback gets the chosen index in
        // t.position.
        builder.dialogType = "BottomSingleSelectMenuDialog";
        AlertContentParams<String[]> alertContentParams = new AlertContentParams<>();
        alertContentParams.data = menuList;
        builder.content = alertContentParams;

        AlertLayoutParams alertLayoutParams = new AlertLayoutParams();
        alertLayoutParams.cancelable = true;
        alertLayoutParams.messageGravity = 1;
        builder.layoutParams = alertLayoutParams;
        builder.callback = new DialogSubscriber<DialogCallbackEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(DialogCallbackEntity t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 1079, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                String imagePath = null;
                // Type 2 media carry an OriginalPicVo, and its local filePath is saved; any other
                // type must carry the path string itself, or the cast throws ClassCastException.
                if (currentMedia.getType() == 2) {
                    imagePath = ((OriginalPicVo) currentMedia.getContent()).filePath;
                } else {
                    imagePath = (String) currentMedia.getContent();
                }
                // Index 0, the save item, starts the save; index 1 and any other value do nothing.
                switch (t.position) {
                    case 0:
                        savePic(getActivity(), imagePath);
                        return;
                    case 1:
                    default:
                        return;
                }
            }
        };
        builder.show(getActivity().getSupportFragmentManager());
    }

    /**
     * 保存大图
     */
    private void savePic(Activity activity, String imagePath) {
        // The save is handed to the permission checker as a SaveImageTask built from this view,
        // the path and the activity, together with a WRITE_EXTERNAL_STORAGE request whose two
        // flags are both true.
        if (PatchProxy.proxy(new Object[]{activity, imagePath}, this, changeQuickRedirect, false, 1063, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 权限申请
        FunctionPermissionChecker.getInstance().checkPermissions(activity, false,
                new PermissionValue[]{new PermissionValue("android.permission.WRITE_EXTERNAL_STORAGE", true, true)},
                new SaveImageTask(this, imagePath, activity));
    }

    /**
     * Static route to a view's SaveImageHandler, returning the same lazily created handler as
     * getMainHandler().
     */
    public static SaveImageHandler handlerOf(OriginalMediaView receiver) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver}, null, changeQuickRedirect, true, 1076, new Class[]{OriginalMediaView.class}, SaveImageHandler.class);
        if (result.isSupported) {
            return (SaveImageHandler) result.result;
        }
        return receiver.getMainHandler();
    }

    /**
     * Created on first request, bound to the main looper, and cleared in onDestroyView.
     */
    public SaveImageHandler mainHandler;

    public final SaveImageHandler getMainHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1049, new Class[0], SaveImageHandler.class);
        if (result.isSupported) {
            return (SaveImageHandler) result.result;
        }
        if (mainHandler == null) {
            mainHandler = new SaveImageHandler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 调用后 强制关闭键盘
     */
    private void forceCloseKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getActivity() is used without a null check, so this may only run while the fragment is
        // attached, as it is in onCreateView.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and some view holds focus, using
        // that view's window token.
        if (imm.isActive()) {
            //强制隐藏键盘
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                //如果没有获得焦点，会崩溃，添加判断
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracing calls here, in onPause and in onResume only report to the monitoring agent
        // around the superclass call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.ralsavex.base.preview.OriginalMediaView");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.ralsavex.base.preview.OriginalMediaView");
    }

}
