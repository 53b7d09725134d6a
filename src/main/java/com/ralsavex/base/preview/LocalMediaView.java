/*
 * Shows a full-screen black preview pager over a list of local media items and a selected subset,
 * passing it an item limit, a source tag and a mode. The lists and settings survive recreation:
 * onSaveInstanceState writes them to the Bundle as Gson JSON strings, and onCreateView reads them
 * back before createView builds the pager. The hidden flag and the pager field are shared by
 * showing, dismissing and teardown. onViewCreated fades the view in and clears hidden, dismiss
 * pops the back stack, and onDestroyView fades out and, 300 ms later, releases the current video
 * and detaches the view. A long press opens a one-item bottom menu whose entry starts a storage
 * permission check for saving.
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

import com.google.gson.Gson;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.common.base.ViewIds;
import app.permission.FunctionPermissionChecker;
import app.preview.save.PreviewPagerListener;
import app.preview.save.SaveImageAction;
import app.base.prefs.ServiceRegistry;
import app.dialog.builder.DialogBuilder;
import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.res.entity.DialogCallbackEntity;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.image.listener.ImagePagerListener;
import app.common.ui.image.UiHandler;
import app.common.ui.util.DimensionUtils;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 선택된 매체 미리보기
 */
public class LocalMediaView extends BaseFragment implements View.OnClickListener, ImagePagerListener {
    /**
     * 미리보기 효과 보기
     */
    public LocalMediaPager pager;
    /**
     * Root view from onCreateView, replaced by the view given to onViewCreated; onDestroyView
     * fades it and later removes it from its parent.
     */
    public View rootView;
    /**
     * 초기(현재) 매체(MediaVo) 색인
     */
    public int currentPosition;
    /**
     * 초기(현재) 매체(MediaVo)
     */
    public MediaVo currentMedia;
    /**
     * ui 동작 양식
     */
    public UiHandler uiHandler;
    /**
     * Source tag handed to the pager and kept under the "from" key; restore falls back to an empty
     * string when the key is absent.
     */
    public String fromWhere;
    /**
     * Starts true so dismiss does nothing until onViewCreated has shown the view; dismiss and
     * onDestroyView set it back to true, which turns repeated dismiss calls into no-ops.
     */
    public boolean hidden = true;
    /**
     * Full list the pager pages through; onImageLongClick indexes it by page position, so its
     * order must match the pager's pages.
     */
    public List<MediaVo> allMedia = new ArrayList<>();
    public List<MediaVo> selectedMedia = new ArrayList<>();
    /**
     * Item limit passed to the pager with the lists; saved as "size" and restored with a default
     * of 1 when the key is missing.
     */
    public int maxSize = 0;
    public String mode = "SELECT_MODE";

    /**
     * ui 조작자
     *
     * @return ui 조작자
     */
    private UiHandler getUiHandler() {
        // Created lazily on the main looper, so messages from loadMediaAsync are handled on the UI
        // thread; after onDestroyView nulls the field, the next call builds a fresh handler.
        if (uiHandler == null) {
            uiHandler = new UiHandler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // do nothing
        }

        @Override
        public void onPageSelected(int position) {
            // Tracks the visible page so pauseVideo and releaseVideo act on the page the user is
            // looking at.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // do nothing
        }
    };

    /**
     * Returns true only for a non-empty path that the shared local image resource pool contains;
     * null and "" return false without querying the pool.
     */
    public final boolean isFileCached(String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            return false;
        }
        if (ServiceRegistry.getLocalImgResPool().contains(sourcePath)) {
            return true;
        }
        return false;
    }

    /**
     * Runs the file operation for task.sourcePath and task.payload on the io scheduler, then on
     * the main thread posts a message whose what is the returned result code and whose obj is the
     * payload. Any error in the chain posts what = -1 with no obj, so handlers must tell -1 apart
     * from real result codes. The same task object is filled in and passed through.
     */
    public final void loadMediaAsync(LoadTask task) {
        // 백그라운드에서 처리하고 결과 코드를 ui 조작자에게 보낸다
        Observable.just(task).map(new Func1<LoadTask, LoadTask>() {
            @Override
            public LoadTask call(LoadTask param) {
                param.resultCode = ServiceRegistry.getFileOperations().execute(param.sourcePath, param.payload);
                return param;
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<LoadTask>() {
                    @Override
                    public void call(LoadTask itemList) {
                        Message message = getUiHandler().obtainMessage();
                        message.what = itemList.resultCode;
                        message.obj = itemList.payload;
                        getUiHandler().sendMessage(message);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Message message = getUiHandler().obtainMessage();
                        message.what = -1;
                        getUiHandler().sendMessage(message);
                    }
                }
        );
    }

    /**
     * Mutable carrier for one load: the caller sets sourcePath and payload, and loadMediaAsync
     * writes resultCode after the operation returns. Being an inner class, each instance needs an
     * enclosing LocalMediaView.
     */
    public class LoadTask {
        public int resultCode;
        public String sourcePath;
        public String payload;
    }

    /**
     * 비디오 재생 일시 중지
     */
    public final void pauseVideo() {
        if (pager != null) {
            // Acts on the page at currentPosition, which the page change listener keeps in step,
            // and casts it to VideoCacheView. Call only while pager is set, since pager is cleared
            // once the view has been destroyed.
            VideoCacheView videoItem = (VideoCacheView) pager.getItemViewList().get(currentPosition);
            if (videoItem != null) {
                // The player is found by id inside the page's own view, so a page without that
                // view id is skipped.
                ZZVideoPlayer videoPlayer = videoItem.getView().findViewById(ViewIds.video_player_view);
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            }
        }
    }

    /**
     * 비디오 재생 해제
     */
    public final void releaseVideo() {
        if (pager != null) {
            // Same lookup as pauseVideo but releases the player; reached from the delayed teardown
            // in onDestroyView and from the fallback branch of dismiss.
            VideoCacheView videoItem = (VideoCacheView) pager.getItemViewList().get(currentPosition);
            if (videoItem != null) {
                ZZVideoPlayer videoPlayer = videoItem.getView().findViewById(ViewIds.video_player_view);
                if (videoPlayer != null) {
                    videoPlayer.release();
                }
            }
        }
    }

    /**
     * 숨 기기
     */
    public void dismiss() {
        if (hidden) {
            return;
        }
        // Pausing comes first so playback stops before the fragment leaves. When popBackStack
        // throws IllegalStateException, the fallback removes this fragment with
        // commitAllowingStateLoss and releases the video directly; failures there are only logged.
        pauseVideo();
        hidden = true;

        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            LogUtil.log(30, e.toString());
            try {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commitAllowingStateLoss();

                releaseVideo();// 리소스 해제

            } catch (Exception e1) {
                LogUtil.log(30, e1.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the tracking SDK before closing; the pager routes its back button
        // here through setOnBackClickListener.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restore only runs on recreation; on first creation the fields keep their current values.
        if (savedInstanceState != null) {
            maxSize = savedInstanceState.getInt("size", 1);
            fromWhere = savedInstanceState.getString("from", "");
            mode = savedInstanceState.getString("mode", "SELECT_MODE");

            try {
                // 매체 목록은 json 문자열로 저장되어 있다
                Gson gson = new Gson();
                // Each list is cleared before refilling so restored items do not pile onto
                // existing entries. A parse failure stops the restore at that item and is only
                // printed, leaving any later list untouched.
                allMedia.clear();
                ArrayList<String> allMediaGsonStr = savedInstanceState.getStringArrayList("allData");
                if (allMediaGsonStr != null) {
                    for (String mediaJson : allMediaGsonStr) {
                        MediaVo media = gson.fromJson(mediaJson, MediaVo.class);
                        allMedia.add(media);
                    }
                }

                selectedMedia.clear();
                ArrayList<String> selectMediaGsonStr = savedInstanceState.getStringArrayList("selData");
                if (selectMediaGsonStr != null) {
                    for (String mediaJson : selectMediaGsonStr) {
                        MediaVo media = gson.fromJson(mediaJson, MediaVo.class);
                        selectedMedia.add(media);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        hideInputMethodManager();// 소프트 키보드 숨기기

        // The pager is built from the lists restored above, so the restore must come first.
        rootView = createView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // With the handler dropped, later loadMediaAsync results go to a new handler created by
        // getUiHandler.
        if (uiHandler != null) {
            uiHandler = null;
        }

        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity.isNeedImmersionStatusBar()) {
                DimensionUtils.restoreStatusBar(activity);
            }
        }

        // The fade lasts 300 ms with fill-after, and the delayed task uses the same 300 ms so the
        // view is removed only once it has faded out.
        rootView.startAnimation(getHideAnim());
        // Captures the current pager so the delayed task clears the field only if it still holds
        // this same pager; a pager built by createView in the meantime is left alone.
        final LocalMediaPager releasedPager = pager;
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                releaseVideo();
                if (pager == releasedPager) {
                    pager = null;
                }

                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            }
        }, 300);

        hidden = true;

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys written here match those read in onCreateView: "size", "from", "mode", "allData"
        // and "selData".
        outState.putInt("size", maxSize);
        outState.putString("from", fromWhere);
        outState.putString("mode", mode);

        // 매체 목록은 json 문자열로 저장한다
        Gson gson = new Gson();
        try {
            if (allMedia != null) {
                ArrayList<String> allMediaGson = new ArrayList<>();
                for (MediaVo vo : allMedia) {
                    if (vo == null) {
                        continue;
                    }
                    // Only items whose content is a String or a VideoVo are written; items with
                    // other content are left out of the saved state, so restored lists can be
                    // shorter than the live ones and positions can shift.
                    if (vo.getContent() instanceof String || vo.getContent() instanceof VideoVo) {
                        allMediaGson.add(gson.toJson(vo));
                    }
                }
                outState.putStringArrayList("allData", allMediaGson);
            }

            if (selectedMedia != null) {
                ArrayList<String> selectedMediaGson = new ArrayList<>();
                for (MediaVo vo : selectedMedia) {
                    if (vo == null) {
                        continue;
                    }
                    if (vo.getContent() instanceof String || vo.getContent() instanceof VideoVo) {
                        selectedMediaGson.add(gson.toJson(vo));
                    }
                }
                outState.putStringArrayList("selData", selectedMediaGson);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 비디오 일시 정지
        pauseVideo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view == null) {
            return;
        }
        rootView = view;
        // Resets the pager to its first image after rootView has been taken from the given view.
        moveTo(0);

        view.startAnimation(getShowAnim());
        hidden = false;

        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            // Turns the status bar black only for activities needing the immersive bar;
            // onDestroyView restores it under the same check.
            if (activity.isNeedImmersionStatusBar()) {
                DimensionUtils.setStatusBarColor(activity, Color.BLACK, false);
            }
        }
    }

    private View createView() {
        // Builds a full-screen black FrameLayout holding the pager, which starts at position 0 for
        // both images and video and gets this fragment's back, long-press and page-change
        // listeners plus a dismiss listener wrapping the fragment.
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.BLACK);

        pager = new LocalMediaPager(getActivity());
        pager.setFirstPosition(0);
        pager.setInitVideoPosition(0);
        pager.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        pager.setMode(mode);
        pager.setFromWhere(fromWhere);
        pager.setMediaData(allMedia, selectedMedia, maxSize);
        pager.setMediaDescription(null);
        pager.setTransparentHeader(false);
        pager.setOnBackClickListener(LocalMediaView.this);
        pager.setOnDismissListener(new PreviewPagerListener(LocalMediaView.this));
        pager.setRefreshListener(null);
        pager.setImageLongClickListener(LocalMediaView.this);
        pager.setOnPageChangeListener(pageChangeListener);

        layout.addView(pager);
        return layout;
    }

    private void hideInputMethodManager() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and some view holds focus, using
        // that view's window token.
        if (imm != null && imm.isActive()) {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    private void moveTo(int position) {
        // Creates a pager only when none exists yet, then moves to the first image.
        if (pager == null) {
            pager = new LocalMediaPager(getActivity());
            pager.setFirstPosition(0);
        }
        pager.setImagePosition(0);
    }

    private Animation getShowAnim() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        return animation;
    }

    private Animation getHideAnim() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        // Fill-after keeps the view transparent after the fade until the delayed task removes it.
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    public void onImageLongClick(int position) {
        if (allMedia != null) {
            // Remembers the pressed item for saving; position must be within allMedia or get
            // throws.
            currentMedia = allMedia.get(position);
        }

        String[] items = new String[]{
                "保存图片"
        };

        // Builds a cancelable bottom single-select menu with one entry; only callback position 0
        // starts the save.
        DialogBuilder builder = DialogBuilder.create();
        builder.dialogType = "BottomSingleSelectMenuDialog";
        AlertContentParams contentParams = new AlertContentParams<>();
        contentParams.data = items;
        builder.contentParams = contentParams;
        AlertLayoutParams layoutParams = new AlertLayoutParams();
        layoutParams.cancelable = true;
        layoutParams.messageGravity = 1;
        builder.layoutParams = layoutParams;
        builder.subscriber = new DialogSubscriber() {
            @Override
            public void onCallback(DialogCallbackEntity dialogCallbackEntity) {
                // A null callback entity is ignored, so nothing is saved.
                if (dialogCallbackEntity == null) {
                    return;
                }
                switch (dialogCallbackEntity.position) {
                    case 0:
                        savePicture(getActivity());
                        break;
                    case 1:
                        break;
                }
            }
        };
        builder.show(getFragmentManager());
    }

    private void savePicture(Activity ac) {
        // Asks the shared checker for WRITE_EXTERNAL_STORAGE, passing a SaveImageAction built from
        // this fragment and the activity as the action tied to the check.
        FunctionPermissionChecker.getInstance().checkPermissions(ac, false, new PermissionValue[]{new PermissionValue(Manifest.permission.WRITE_EXTERNAL_STORAGE, true, true)}, new SaveImageAction(this, ac));
    }
}
