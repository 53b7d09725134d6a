/*
 * Shows a swipeable full-screen preview of a list of images and videos, with a header whose
 * buttons change according to a string mode: SELECT_MODE, DELETE_MODE, EDIT_MODE, REVIEW_MODE or
 * COVER_EDIT_MODE. The outer view owns the ViewPager, the header views and the shared state
 * (media, selectedMedia, currentMedia, selectedPosition, refreshPages, videoViews), and it reports
 * user actions through RefreshListener, DismissListener and an optional page listener. The inner
 * MediaPagerAdapter inflates one page per item. It loads images through Fresco, and it plays
 * videos from a local file or after downloading them through VideoDownloadManager. Data enters
 * through setMedia or setMediaData, which pass a converted list to MediaPagerAdapter.setItems;
 * that call notifies the pager and then runs onPageSelected for firstPosition, so mode must
 * already be set by then. Most methods begin with a PatchProxy check that returns early when the
 * proxy reports the call as handled.
 */
package com.ralsavex.base.preview;

import lib.common.util.helper.AppHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.uilib.common.HackyViewPager;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.core.base.R;
import app.core.base.media.ImageFileUtils;
import app.core.base.media.MediaCreateTimeHolder;
import app.core.base.media.VideoDownloadManager;
import app.preview.save.AnalyticsUtil;
import app.preview.save.LocalMediaDeleteHandler;
import app.preview.save.VideoStartClickListener;
import app.core.net.http.client.HttpClientProvider;
import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.image.listener.ImagePagerListener;
import app.uilib.image.zoomable.gesture.PhotoViewTapListener;
import app.uilib.image.zoomable.gesture.ViewTapCallback;
import app.core.ui.loader.ImageLoader;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.base.prefs.ServiceRegistry;
import app.meldanix.DownloadResult;
import app.meldanix.HttpUploader;
import app.meldanix.DownloadListener;
import app.log.Logger2;
import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Acts as both the ViewPager's page listener and the click listener for the header buttons and for
 * taps forwarded by the adapter, so every user action passes through onPageSelected,
 * onPageScrolled or onClick.
 */
@NBSInstrumented
public class LocalMediaPager extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public DismissListener dismissListener;
    public MediaPagerAdapter adapter;
    public LayoutInflater inflater;
    /**
     * The list passed to setMedia or setMediaData. The adapter's items list holds the same MediaVo
     * objects in the same order, and instantiateItem and onPageSelected index into this list.
     */
    public List<MediaVo> media;
    /**
     * Read without a null check by setMediaData, updateCheckIcon and onClick, so it must be
     * non-null before any of those run.
     */
    public List<MediaVo> selectedMedia;
    public List<String> mediaDescriptions;
    /**
     * Page indices whose views getItemPosition reports as POSITION_NONE on the next
     * notifyDataSetChanged, which makes the ViewPager rebuild those pages; each index is removed
     * from the list once it has been used.
     */
    public List<Integer> refreshPages;
    public HackyViewPager viewPager;
    public boolean transparentHeader;
	/**
	 * Maps a page position to the cached view and item of a video page. onPageScrolled and
	 * loadVideoItem look entries up by an autoboxed position, which works because WeakHashMap
	 * compares keys with equals.
	 */
	public WeakHashMap<Integer, VideoCacheView> videoViews = new WeakHashMap<Integer, VideoCacheView>();
	/**
	 * Holds the key objects used in videoViews so its entries stay reachable.
	 */
	private final HashMap<Integer, Integer> videoViewKeys = new HashMap<Integer, Integer>();

	/**
	 * Returns one stable Integer instance per position. For example, the first call with 3 stores
	 * 3 as both key and value and returns it, and later calls return that same object, so the key
	 * stays strongly reachable and the videoViews entry that uses it is kept.
	 */
	private Integer videoViewKey(int position) {
		Integer key = videoViewKeys.get(position);
		if (key == null) {
			key = position;
			videoViewKeys.put(key, key);
		}
		return key;
	}
    public ImagePagerListener imageLongClickListener;

    public String mode;
    public int selectLimit = 0;
    /**
     * Index of the page treated as the first page. setMedia and setMediaData preset it to the
     * first image item, and the choose_text button moves it to the current page.
     */
    public int selectedPosition;
    /**
     * Three states: -1 lets the mode decide (long press works only in REVIEW_MODE), 1 forces long
     * press on, and 0 forces it off. The value is read when a page is bound, so a change affects
     * only pages inflated afterwards.
     */
    public int supportLongPress = -1;
    /**
     * The item shown on the current page. It is set by onPageSelected and setImagePosition, and it
     * is what the listener callbacks receive.
     */
    public MediaVo currentMedia = null;

    public RefreshListener refreshListener;

    public Context context;
    public ZZRelativeLayout headLayout;
    public ZZImageView backButton;
    public ZZLinearLayout checkLayout;
    public ZZImageView checkedIcon;
    public ZZImageView normalIcon;
    public ZZImageView deleteIcon;
    public ZZTextView titleText;
    public ZZTextView chooseText;
    public View menuBar;
    public ZZTextView editText;
    public ZZTextView completeText;
    public ZZRelativeLayout menuBarLayout;

    public LocalMediaPager(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout, attaches the adapter and this page listener, then looks up the header
     * views and wires their clicks. The adapter's clickListener is this view, so taps on image
     * pages reach onClick.
     */
    public LocalMediaPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.local_image_pager_version_two, this);
        viewPager = (HackyViewPager) findViewById(R.id.image_pager_viewpager);
        viewPager.setOnPageChangeListener(this);
        adapter = new MediaPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        adapter.clickListener = this;
        if (transparentHeader && viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
        }
        headLayout = (ZZRelativeLayout) findViewById(R.id.image_pager_headlayout);
        headLayout.setOnClickListener(this);
        backButton = (ZZImageView) findViewById(R.id.back_btn);
        checkLayout = (ZZLinearLayout) findViewById(R.id.image_pager_check_layout);
        checkedIcon = (ZZImageView) findViewById(R.id.image_pager_item_check);
        normalIcon = (ZZImageView) findViewById(R.id.image_pager_item_normal);
        deleteIcon = (ZZImageView) findViewById(R.id.image_pager_delete);
        titleText = (ZZTextView) findViewById(R.id.image_pager_title);
        chooseText = (ZZTextView) findViewById(R.id.choose_text);
        menuBar = findViewById(R.id.layout_menu_bar);
        editText = (ZZTextView) findViewById(R.id.image_pager_edit);
        completeText = (ZZTextView) findViewById(R.id.image_pager_complete);
        // Looks up the same id as menuBar, so both fields refer to one view. onPageSelected's
        // visibility change on menuBarLayout and updateModeViews' change on menuBar affect the
        // same bar.
        menuBarLayout = (ZZRelativeLayout) findViewById(R.id.layout_menu_bar);
        checkLayout.setOnClickListener(this);
        // 编辑按钮防重复点击
        RxView.E(editText).n(1L, TimeUnit.SECONDS).j(new Action1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 722, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{(Void) o}, this, changeQuickRedirect, false, 721, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports an edit only when the current index is inside media. It passes
                // currentMedia and the ViewPager's index, which match whenever onPageSelected has
                // run for that page.
                if (viewPager != null && media != null && viewPager.getCurrentItem() < media.size()) {
                    if (refreshListener != null) {
                        refreshListener.onEdit(currentMedia, viewPager.getCurrentItem());
                    }
                }
            }
        });
        completeText.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        chooseText.setOnClickListener(this);
    }

    public LocalMediaPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true for any non-empty string that the text formatter does not classify as a network
     * URL; empty or null paths return false. Two proxy checks run before the test.
     */
    public static boolean isLocalPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 720, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 719, new Class[]{String.class}, Boolean.TYPE);
        if (innerResult.isSupported) {
            return (Boolean) innerResult.result;
        }
        return !TextUtils.isEmpty(path) && !ServiceRegistry.getTextFormatter().isNetUrl(path);
    }

    /**
     * Returns null when media is null. Otherwise it builds a new list of the same objects, and for
     * image items (type 0) whose content is a network URL it replaces "/tiny/" with "/big/"; for
     * example, "img/tiny/a.jpg" becomes "img/big/a.jpg". Other items are added unchanged.
     */
    private List<MediaVo> getConvertMediaVos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 711, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<MediaVo>) result.result;
        }
        List<MediaVo> mediaVos = null;
        if (media != null) {
            mediaVos = new ArrayList<MediaVo>();
            for (MediaVo mediaVo : media) {
                if (mediaVo.getType() == 0) {
                    String path = ((String) mediaVo.getContent());
                    TextUtils.isEmpty(path);
                    if (ServiceRegistry.getTextFormatter().isNetUrl(path)) {
                        path = path.replace("/tiny/", "/big/");
                    }
                    // setContent mutates the shared MediaVo, so the rewritten path is also what
                    // media returns afterwards, not only the returned list.
                    mediaVo.setContent(path);
                }
                mediaVos.add(mediaVo);
            }
        }
        return mediaVos;
    }

    /**
     * Disables the choose-first-page button and shows the "has been first page" text when the
     * current page is selectedPosition; on any other page it enables the button with the "choose
     * to first page" text in white.
     */
    public final void updateFirstPageButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (viewPager != null && chooseText != null) {
            if (selectedPosition == viewPager.getCurrentItem()) {
                chooseText.setText(ServiceRegistry.getActivityResources().getStringById(R.string.has_been_first_page));
                chooseText.setTextColor(ServiceRegistry.getActivityResources().getColor(R.color.choose_first_page_color));
                chooseText.setEnabled(false);
            } else {
                chooseText.setText(ServiceRegistry.getActivityResources().getStringById(R.string.choose_to_first_page));
                chooseText.setTextColor(ServiceRegistry.getActivityResources().getColor(R.color.white));
                chooseText.setEnabled(true);
            }
        }
    }

    /**
     * Sets the title to the one-based position over the total; for example, position 0 of 5 items
     * shows "1 / 5". mode is dereferenced here without a null check, so setMode must run before
     * anything that selects a page, including setItems.
     */
    public final void updatePageIndicator(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 716, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (titleText != null)
            titleText.setText((position + 1) + " / " + media.size());
        if (mode.equals("SELECT_MODE")) {
            updateCheckIcon();
        }
    }

    /**
     * Presets selectedPosition to the first image item. For example, with [video, image, image] it
     * becomes 1, and with no image it keeps its previous value.
     */
    public void setMediaData(List<MediaVo> media, List<MediaVo> selectedMedia, int selectLimit) {
        if (PatchProxy.proxy(new Object[]{media, selectedMedia, new Integer(selectLimit)}, this, changeQuickRedirect, false, 702, new Class[]{List.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (media != null) {
            for (int i = 0; i < media.size(); i++) {
                if (media.get(i) != null && media.get(i).getType() == 0) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        this.selectLimit = selectLimit;
        this.selectedMedia = selectedMedia;
        // The fields are assigned before setItems because setItems ends in onPageSelected, which
        // reads media and, through updateCheckIcon, selectedMedia.
        this.media = media;
        if (adapter != null) {
            MediaPagerAdapter.setItems(adapter, getConvertMediaVos());
        }
        // Appends the selection count to the localized complete label; for example, 2 selected
        // items with a limit of 9 produce " (2/9)" after the label.
        completeText.setText(getResources().getString(R.string.complete) + " (" + this.selectedMedia.size() + "/" + this.selectLimit + ")");
    }

    /**
     * Each recognized mode sets every header control explicitly. An unrecognized mode string
     * changes nothing and leaves the previous visibility in place.
     */
    public final void updateModeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger2.debug("asdf", "mMode:" + mode);
        if (mode.equals("SELECT_MODE")) {
            checkLayout.setVisibility(VISIBLE);
            completeText.setVisibility(VISIBLE);
            editText.setVisibility(GONE);
            deleteIcon.setVisibility(GONE);
            chooseText.setVisibility(GONE);
        } else if (mode.equals("DELETE_MODE")) {
            checkLayout.setVisibility(GONE);
            completeText.setVisibility(GONE);
            editText.setVisibility(GONE);
            deleteIcon.setVisibility(VISIBLE);
            chooseText.setVisibility(GONE);
        } else if (mode.equals("EDIT_MODE")) {
            checkLayout.setVisibility(GONE);
            completeText.setVisibility(GONE);
            editText.setVisibility(VISIBLE);
            deleteIcon.setVisibility(VISIBLE);
            chooseText.setVisibility(GONE);
        } else if (mode.equals("REVIEW_MODE")) {
            // Only REVIEW_MODE hides the whole menu bar. onPageSelected shows menuBarLayout (the
            // same view) for image pages and then calls this method, which hides it again in
            // review mode.
            menuBar.setVisibility(GONE);
            checkLayout.setVisibility(GONE);
            completeText.setVisibility(GONE);
            editText.setVisibility(GONE);
            deleteIcon.setVisibility(GONE);
            chooseText.setVisibility(GONE);
        } else if (mode.equals("COVER_EDIT_MODE")) {
            checkLayout.setVisibility(GONE);
            completeText.setVisibility(GONE);
            editText.setVisibility(VISIBLE);
            deleteIcon.setVisibility(VISIBLE);
            chooseText.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the checked icon when currentMedia equals any entry of selectedMedia and shows the
     * normal icon otherwise, including when the list is empty.
     */
    public final void updateCheckIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (selectedMedia.size() == 0) {
            checkedIcon.setVisibility(GONE);
            normalIcon.setVisibility(VISIBLE);
            return;
        }
        // For example, with selectedMedia [A, B] and current B, index 0 does not match and is not
        // the last index, and index 1 matches and shows the check; with current C, index 1 is the
        // last index and shows the normal icon.
        for (int i = 0; i < selectedMedia.size(); i++) {
            if (selectedMedia.get(i).equals(currentMedia)) {
                checkedIcon.setVisibility(VISIBLE);
                normalIcon.setVisibility(GONE);
                break;
            } else if (i == selectedMedia.size() - 1) {
                checkedIcon.setVisibility(GONE);
                normalIcon.setVisibility(VISIBLE);
            }
        }
    }

    public List<MediaVo> getImages() {
        return media;
    }

	public WeakHashMap<Integer, VideoCacheView> getItemViewList() {
		return videoViews;
	}

    @Override
    public void onClick(View view) {
        // The enter call must be paired with onClickEventExit on every path, including the early
        // return for choose_text below.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 698, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        int viewId = view.getId();
        // The icons are not flipped here: a visible check reports a deselect and a visible normal
        // icon reports a select. The icons change only when setSelectedChange later supplies the
        // new list.
        if (viewId == R.id.image_pager_check_layout) {
            boolean isSelected = false;
            if (checkedIcon.getVisibility() == View.VISIBLE) {
                isSelected = false;
            } else if (normalIcon.getVisibility() == View.VISIBLE) {
                isSelected = true;
            }
            if (refreshListener != null) {
                refreshListener.onSelectChanged(currentMedia, isSelected);
            }
        } else if (viewId == R.id.image_pager_complete) {
            if (refreshListener != null) {
                // When nothing is selected, pressing complete first reports the current item as
                // selected and then reports completion.
                if (selectedMedia.size() == 0) {
                    refreshListener.onSelectChanged(currentMedia, true);
                }
                refreshListener.onComplete();
            }
        } else if (viewId == R.id.image_pager_delete) {
            // Builds a two-button confirmation dialog (cancel, delete). LocalMediaDeleteHandler
            // receives this pager and handles the button result.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], Void.TYPE).isSupported) {
                DialogBuilder dialogBuilder = DialogBuilder.create();
                dialogBuilder.type = "titleContentLeftAndRightTwoBtnType";
                AlertContentParams contentParams = new AlertContentParams<>();
                contentParams.title = ServiceRegistry.getActivityResources().getStringById(R.string.image_pager_want_delete);
                contentParams.buttonTexts = new String[]{ServiceRegistry.getActivityResources().getStringById(R.string.cancel),
                        ServiceRegistry.getActivityResources().getStringById(R.string.delete_picture)};
                dialogBuilder.contentParams = contentParams;
                AlertLayoutParams layoutParams = new AlertLayoutParams();
                layoutParams.style = 0;
                dialogBuilder.layoutParams = layoutParams;
                dialogBuilder.callback = new LocalMediaDeleteHandler(this);
                // The cast requires context to be a BaseActivity whenever the delete icon is
                // visible, which is in DELETE_MODE, EDIT_MODE and COVER_EDIT_MODE.
                dialogBuilder.show(((BaseActivity) context).getSupportFragmentManager());
            }
        } else if (viewId == R.id.image_pager_item_photoview) {
            // Taps on an image arrive here through the adapter's tap listeners, and they close the
            // preview only in REVIEW_MODE.
            if (mode.equals("REVIEW_MODE")) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        } else if (viewId == R.id.choose_text) {
            // Tapping the button on the page that is already first does nothing. Otherwise that
            // page becomes selectedPosition, the button is refreshed and the item is reported as
            // selected.
            if (selectedPosition == viewPager.getCurrentItem()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            selectedPosition = viewPager.getCurrentItem();
            updateFirstPageButton();
            if (refreshListener != null) {
                refreshListener.onSelectChanged(currentMedia, true);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 718, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels every pending video download once the view leaves the window, so download
        // callbacks stop updating views of this pager.
        super.onDetachedFromWindow();
        VideoDownloadManager.cancelAll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 715, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 712, new Class[]{int.class, float.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
		// Pauses a playing video once a swipe is partly done. With offset between 0.2 and 0.5, the
		// page at position is paused; with offset from 0.5 up to 0.8, the page at position + 1 is
		// paused. For example, dragging from page 2 toward 3 at 0.3 pauses page 2, and dragging
		// back from 3 at 0.6 pauses page 3. Offsets outside these ranges pause nothing.
		VideoCacheView needPauseItem = null;
		if (positionOffset >= 0.5 && positionOffset < 0.8) {
			needPauseItem = videoViews.get(position + 1);
			VideoCacheView currentItem = videoViews.get(position);
		}
		if (positionOffset > 0.2 && positionOffset < 0.5) {
			VideoCacheView nextItem = videoViews.get(position + 1);
			needPauseItem = videoViews.get(position);
		}
		if (needPauseItem != null) {
			ZZVideoPlayer player = (ZZVideoPlayer) needPauseItem.getView().findViewById(R.id.video_player_view);
			if (player != null && (player.b() || player.a())) {	// 播放状态下暂停
				player.c();
				// The player's current position is saved into the cache view between the two
				// player calls, where it is kept for that page.
				needPauseItem.setPosition(player.getCurrentPosition());
				player.d();
			}
		}
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 713, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        if (ServiceRegistry.getCollectionUtils().isEmpty(media)) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        currentMedia = media.get(position);
        updatePageIndicator(position);
        AnalyticsUtil.trackEvent("pageImageBrowse", "topBigPhotoSlide");
        updateFirstPageButton();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
        // Image pages show the menu bar and reapply the mode. Video pages hide the bar and the
        // edit button. Other types, such as 3, leave the controls as the previous page set them.
        int type = currentMedia.getType();
        if (type == 0) {
            menuBarLayout.setVisibility(VISIBLE);
            updateModeViews();
        } else if (type == 1) {
            menuBarLayout.setVisibility(GONE);
            editText.setVisibility(GONE);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * Sets the page that gets the one-time auto-play and the offline toast, and that setItems
     * selects; call it before setting data for it to take effect on the first load.
     */
    public void setFirstPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 696, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adapter.firstPosition = position;
    }

    public void setFromWhere(String fromWhere) {

    }

    public void setImageLongClickListener(ImagePagerListener listener) {
        imageLongClickListener = listener;
    }

    /**
     * Ignores positions at or beyond the list size. currentMedia and the indicator are updated
     * directly, because setCurrentItem with the index already shown does not fire onPageSelected.
     */
    public void setImagePosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 701, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewPager != null && media != null && media.size() > position) {
            currentMedia = media.get(position);
            viewPager.setCurrentItem(position);
            updatePageIndicator(position);
            updateFirstPageButton();
        }
    }

	/**
	 * Stores a playback offset that setupVideoPlayer applies only when it auto-plays, and only
	 * when the value is greater than 0.
	 */
	public void setInitVideoPosition(long videoPosition) {
		if (PatchProxy.proxy(new Object[]{videoPosition}, this, changeQuickRedirect, false, 697, new Class[]{long.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!PatchProxy.proxy(new Object[]{adapter, videoPosition}, null, MediaPagerAdapter.changeQuickRedirect, true, 736, new Class[]{MediaPagerAdapter.class, long.class}, Void.TYPE).isSupported) {
			adapter.lastVideoPosition = videoPosition;
		}
	}

    /**
     * Same flow as setMediaData without changing the selection or the complete label: it presets
     * selectedPosition to the first image, stores the list and reloads the adapter.
     */
    public void setMedia(List<MediaVo> media) {
        if (PatchProxy.proxy(new Object[]{media}, this, changeQuickRedirect, false, 703, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger2.debug("asdf", "LocalImagePager setImages" + " arg[1]");
        if (media != null) {
            for (int i = 0; i < media.size(); i++) {
                if (media.get(i) != null && media.get(i).getType() == 0) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        this.media = media;
        if (adapter != null) {
            MediaPagerAdapter.setItems(adapter, getConvertMediaVos());
        }
    }

    public void setMediaDescription(List<String> desc) {
        mediaDescriptions = desc;
    }

    /**
     * Setting the mode immediately reapplies header visibility; pages already inflated keep the
     * long-press setting they were bound with.
     */
    public void setMode(String mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 704, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mode = mode;
        updateModeViews();
    }

    /**
     * A null listener is ignored, so an earlier back listener stays attached.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 700, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Replaces any queued pages with this single index; the page is rebuilt on the next
     * notifyDataSetChanged.
     */
    public void setRefreshPage(int refreshPage) {
        if (PatchProxy.proxy(new Object[]{new Integer(refreshPage)}, this, changeQuickRedirect, false, 708, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshPages == null) {
            refreshPages = new ArrayList<Integer>();
        } else {
            refreshPages.clear();
        }
        refreshPages.add(refreshPage);
    }

    /**
     * Replaces the queued pages with the given list; null leaves the queue empty.
     */
    public void setRefreshPage(List<Integer> pages) {
        if (PatchProxy.proxy(new Object[]{pages}, this, changeQuickRedirect, false, 709, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshPages == null) {
            refreshPages = new ArrayList<Integer>();
        } else {
            refreshPages.clear();
        }
        if (pages != null) {
            refreshPages.addAll(pages);
        }
    }

    /**
     * Stores the new selection, then refreshes the check icon and the count in the complete label;
     * the list must be non-null.
     */
    public void setSelectedChange(List<MediaVo> selectedMedia) {
        if (PatchProxy.proxy(new Object[]{selectedMedia}, this, changeQuickRedirect, false, 707, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedMedia = selectedMedia;
        updateCheckIcon();
        completeText.setText(getResources().getString(R.string.complete) + " (" + this.selectedMedia.size() + "/" + selectLimit + ")");
    }

    public void setSupportLongPress(boolean supportLongPress) {
        this.supportLongPress = supportLongPress ? 1 : 0;
    }

    /**
     * True removes the BELOW rule (anchor 0) so the pager fills the area under the header; false
     * places it below the header layout. requestLayout applies the change, and with no
     * RelativeLayout params only the flag is stored.
     */
    public void setTransparentHeader(boolean isTransparent) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTransparent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 705, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // true则填满滚动部分
        transparentHeader = isTransparent;
        if (viewPager != null && viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            if (isTransparent) {
                params.addRule(RelativeLayout.BELOW, 0);
            } else {
                params.addRule(RelativeLayout.BELOW, R.id.image_pager_headlayout);
            }
            viewPager.requestLayout();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Receives selection toggles, the complete action and edit requests; the position in onEdit is
     * the ViewPager's current index.
     */
    public interface RefreshListener {

        void onSelectChanged(MediaVo imageVo, boolean isSelected);

        void onComplete();

        void onEdit(MediaVo imageVo, int position);

    }

    /**
     * Builds one page per item by its type: 0 is an image path, 1 is a VideoVo, and 3 is a
     * PicInfoVo shown as an image with a creation-time overlay. Any other type inflates nothing.
     */
    @NBSInstrumented
    public class MediaPagerAdapter extends PagerAdapter implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        public List<MediaVo> items;

        /**
         * Cleared after the first auto-play at firstPosition, so swiping back to that page later
         * does not start playback again.
         */
        public boolean autoPlayPending = true;

        public View.OnClickListener clickListener;

        /**
         * Offset set by setInitVideoPosition. It is cast to int when applied.
         */
        public long lastVideoPosition;

        /**
         * Page index treated as the initial page for auto-play, for the offline toast and for the
         * onPageSelected call in setItems.
         */
        public int firstPosition;

        /**
         * Forwards clicks to clickListener, which the pager sets to itself in its constructor.
         */
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 733, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(view);
            if (clickListener != null) {
                clickListener.onClick(view);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        public final void bindImageItem(View view, MediaVo item, String desc, final int position) {
            if (PatchProxy.proxy(new Object[]{view, item, desc, new Integer(position)}, this, changeQuickRedirect, false, 730, new Class[]{View.class, MediaVo.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            String path = (String) item.getContent();
            if (isLocalPath(path)) {
                path = "file://" + path;
            }
            final ZZTextView textView = (ZZTextView) view.findViewById(R.id.image_pager_item_description);
            textView.setText("");
            textView.setVisibility(View.GONE);
            final ExcellentDraweeView photoView = (ExcellentDraweeView) view.findViewById(R.id.image_pager_item_photoview);
            // Both tap callbacks pass photoView itself to clickListener, so the pager sees the
            // view id image_pager_item_photoview and can dismiss in REVIEW_MODE.
            photoView.setOnPhotoTapListener(new PhotoViewTapListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 745, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onClick(photoView);
                    }
                }
            });
            photoView.setOnViewTapListener(new ViewTapCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onViewTap(View view, float x, float y) {
                    if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 746, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onClick(photoView);
                    }
                }
            });
            final ProgressWheel wheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
            // The progress wheel starts at 0% only when isLocalPath rejects the path; the
            // controller listener hides it again on the final image or on failure.
            if (isLocalPath(path)) {
                wheel.setVisibility(GONE);
            } else {
                wheel.setVisibility(VISIBLE);
                wheel.setProgress(0);
                wheel.setText("0%");
            }
            /*supportLongPress 为 -1 时，长按是否生效取决于模式*/
            if ((supportLongPress == -1 && "REVIEW_MODE".equals(mode)) || (supportLongPress == 1)) {
                // Attached only when long press is forced on or left to the mode and the mode is
                // REVIEW_MODE. The page position is captured here, so the callback reports the
                // index the view was bound for.
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onLongClick(View view) {
                        NBSActionInstrumentation.onLongClickEventEnter(view, this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 747, new Class[]{View.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            boolean handled = (Boolean) result.result;
                            NBSActionInstrumentation.onLongClickEventExit();
                            return handled;
                        }
                        if (imageLongClickListener != null) {
                            imageLongClickListener.onImageLongClick(position);
                        }
                        NBSActionInstrumentation.onLongClickEventExit();
                        return true;
                    }
                });
            }
            // Enables the zoom matrix and passes the real image size to the view when an
            // intermediate or final image arrives. It disables the matrix on either failure, so a
            // failed image cannot be zoomed.
            BaseControllerListener controllerListener = new BaseControllerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFinalImageSet(String id, final Object imageInfo, Animatable animatable) {
                    if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 755, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    final ImageInfo info = (ImageInfo) imageInfo;
                    if (PatchProxy.proxy(new Object[]{id, info, animatable}, this, changeQuickRedirect, false, 748, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFinalImageSet(id, info, animatable);
                    wheel.setVisibility(GONE);
                    photoView.setEnableDraweeMatrix(true);
                    if (info != null) {
                        photoView.updateImageSize(info.getWidth(), info.getHeight());
                        // The description appears only after a final image with non-null info, and
                        // only when desc is non-null.
                        if (desc != null) {
                            textView.setText(desc);
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, Object imageInfo) {
                    if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 754, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    final ImageInfo info = (ImageInfo) imageInfo;
                    if (PatchProxy.proxy(new Object[]{id, info}, this, changeQuickRedirect, false, 749, new Class[]{String.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onIntermediateImageSet(id, info);
                    photoView.setEnableDraweeMatrix(true);
                    if (info != null) {
                        photoView.updateImageSize(info.getWidth(), info.getHeight());
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 753, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFailure(id, throwable);
                    wheel.setVisibility(GONE);
                    photoView.setEnableDraweeMatrix(false);
                }

                @Override
                public void onRelease(String id) {
                    if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 751, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onRelease(id);
                }

                @Override
                public void onSubmit(String id, Object callerContext) {
                    if (PatchProxy.proxy(new Object[]{id, callerContext}, this, changeQuickRedirect, false, 752, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onSubmit(id, callerContext);
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 750, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onIntermediateImageFailed(id, throwable);
                    wheel.setVisibility(GONE);
                    photoView.setEnableDraweeMatrix(false);
                }
            };
            // Decodes at most about 800 by 800 pixels through the ResizeOptions.
            Uri uri = Uri.parse(path);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(800, 800)).build();

            PipelineDraweeControllerBuilder builder = null;
            if (UriUtil.isLocalFileUri(uri)) {
                builder = Fresco.newDraweeControllerBuilder().setImageRequest(request);
                builder.setControllerListener(controllerListener).setTapToRetryEnabled(false)
                        .setOldController(photoView.getController());
            } else {
                builder = Fresco.newDraweeControllerBuilder().setImageRequest(request);
                builder
                        .setControllerListener(controllerListener)
                        .setTapToRetryEnabled(false)
                        .setOldController(photoView.getController());
            }
            AbstractDraweeController controller = builder.build();
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFailureImage(context.getResources().getDrawable(R.drawable.publish_fail), ScalingUtils.ScaleType.FIT_XY)
                    .setProgressBarImage(new ProgressBarDrawable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onLevelChange(int level) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 756, new Class[]{Integer.TYPE}, Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                            // Fresco reports progress levels from 0 to 10000. For example, level
                            // 5000 gives 180 degrees and "50%", and level 2500 gives 90 degrees
                            // and "25%".
                            int degree = (int) (360 * ((double) level / 10000));
                            wheel.setProgress(degree);
                            wheel.setText(level / 100 + "%");
                            return true;
                        }
                    }).build();
            // If setting the controller or the hierarchy runs out of memory, the error is printed
            // and garbage collection is requested; the page may then show nothing.
            try {
                photoView.setController(controller);
                photoView.setHierarchy(hierarchy);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                System.runFinalization();
                System.gc();
            }
        }

		/**
		 * Downloads the video of a page that is already in videoViews and reports progress on that
		 * page's views. It returns silently when the page has no cached entry or the entry has no
		 * view or item.
		 */
		public final void loadVideoItem(final int position, boolean needAutoPlay) {
			if (PatchProxy.proxy(new Object[]{position, needAutoPlay}, this, changeQuickRedirect, false, 728, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
				return;
			}
			VideoCacheView mediaItem = videoViews.get(position);
			if (mediaItem == null) {
				return;
			}
			View view = mediaItem.getView();
			MediaVo item = mediaItem.getMediaVo();
			if (view == null || item == null) {
				return;
			}
			final VideoVo videoVo = (VideoVo) item.getContent();
			final ZZVideoPlayer player = (ZZVideoPlayer) view.findViewById(R.id.video_player_view);
			final ProgressWheel wheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
			final TextView errorTip = (TextView) view.findViewById(R.id.error_tip);
			final SimpleDraweeView coverImage = (SimpleDraweeView) view.findViewById(R.id.bg_first_pic);
			final ImageView playIcon = (ImageView) view.findViewById(R.id.play_icon);
			HttpUploader.UploaderConfig cfg = new HttpUploader.UploaderConfig(getContext());
			cfg.httpClient = HttpClientProvider.getClient();
			ImageFileUtils.getCacheDir();
			// Callbacks drive the page's views: start shows the cover and a 0% wheel, progress
			// updates the wheel, and the result chooses between player, cover or error.
			cfg.listener = new DownloadListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void start() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 741, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					String url = ImageLoader.getResizedUrl(videoVo.getPicUrl(), 800);
					ImageLoader.setImage(coverImage, videoVo.getPicLocalPath(), url);
					coverImage.setVisibility(VISIBLE);
					wheel.setVisibility(VISIBLE);
					player.setVisibility(GONE);
					errorTip.setVisibility(GONE);
					playIcon.setVisibility(GONE);
					wheel.setProgress(0);
					wheel.setText("0%");
				}

				@Override
				public void onProgress(String path, long max, long progress, float x) {
					if (PatchProxy.proxy(new Object[]{path, max, progress, new Float(x)}, this, changeQuickRedirect, false, 742, new Class[]{String.class, long.class, long.class, float.class}, Void.TYPE)
							.isSupported) {
						return;
					}
					// x is a fraction from 0 to 1; for example, 0.42 gives 151 degrees and "42%".
					wheel.setProgress((int) (360 * x));
					wheel.setText((int) (x * 100) + "%");
				}

				@Override
				public void onResult(@NonNull DownloadResult result) {
					if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 743, new Class[]{DownloadResult.class}, Void.TYPE).isSupported) {
						return;
					}
					coverImage.setVisibility(GONE);
					switch (result.code) {
					// Code 0 means success, and the downloaded file's absolute path goes to
					// setupVideoPlayer together with the auto-play flag that was passed in.
					case 0:
						wheel.setVisibility(GONE);
						player.setVisibility(VISIBLE);
						errorTip.setVisibility(GONE);
						if (!PatchProxy.proxy(new Object[]{MediaPagerAdapter.this, wheel, player, result.absolutePath, new Integer(position), videoVo, new Byte(needAutoPlay ? (byte) 1 : (byte) 0)}, null, MediaPagerAdapter.changeQuickRedirect, true, 739,
								new Class[]{MediaPagerAdapter.class, ProgressWheel.class, ZZVideoPlayer.class, String.class, int.class, VideoVo.class, boolean.class}, Void.TYPE).isSupported) {
							setupVideoPlayer(wheel, player, result.absolutePath, position, videoVo, needAutoPlay);
						}
						break;
					// Integer.MIN_VALUE restores the cover and play icon without an error message,
					// so the user can start the download again.
					case Integer.MIN_VALUE:
						coverImage.setVisibility(VISIBLE);
						wheel.setVisibility(GONE);
						player.setVisibility(GONE);
						errorTip.setVisibility(GONE);
						playIcon.setVisibility(VISIBLE);
						break;
					// Any other code shows the deleted-video tip and logs the result.
					default:
						errorTip.setVisibility(VISIBLE);
						errorTip.setText(ServiceRegistry.getActivityResources().getStringById(R.string.video_delete_tip));
						wheel.setVisibility(GONE);
						player.setVisibility(GONE);
						ServiceRegistry.getLogger().error("LocalMediaPager", result.toString());
						break;
					}
				}
			};
			HttpUploader uploader = new HttpUploader(cfg, null);
			// Without a network, no download is attempted and the page shows the offline tip. The
			// toast is shown only for firstPosition and only when context is an Activity.
			if (ServiceRegistry.getBuildInfo().isNetworkAvailable()) {
				VideoDownloadManager.download(videoVo.getVideoUrl(), uploader);
			} else {
				errorTip.setVisibility(VISIBLE);
				errorTip.setText(ServiceRegistry.getActivityResources().getStringById(R.string.net_useless_tip));
				wheel.setVisibility(GONE);
				player.setVisibility(GONE);
				coverImage.setVisibility(GONE);
				if (context instanceof Activity) {
					if (position == firstPosition) {
						ToastBuilder.show((Activity) context, ServiceRegistry.getActivityResources().getStringById(R.string.net_useless_tip), ToastStyle.WARNING);
					}
				}
			}
		}

		/**
		 * Shows the player and gives it a BigImageController that carries the recording time, the
		 * cover image and the cover height. The small-screen action clicks the pager's back
		 * button.
		 */
		public final void setupVideoPlayer(final ProgressWheel wheel, final ZZVideoPlayer player, String videoPath, final int position, final VideoVo videoVo, boolean needAutoPlay) {
			if (PatchProxy.proxy(new Object[]{wheel, player, videoPath, position, videoVo, needAutoPlay}, this, changeQuickRedirect, false, 729, new Class[]{ProgressWheel.class, ZZVideoPlayer.class, String.class, int.class
					, VideoVo.class
					, boolean.class}, Void.TYPE).isSupported) {
				return;
			}
			wheel.setVisibility(GONE);
			player.setVisibility(VISIBLE);
			BigImageController controller = new BigImageController(getContext());
			controller.setSmallScreenRunnable(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;
				public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

				@Override
				public void run() {
					if (inspect != null) {
						inspect.preRunMethod();
					}
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 744, new Class[0], Void.TYPE).isSupported) {
						if (inspect != null) {
							inspect.sufRunMethod();
						}
						return;
					}
					if (backButton != null) {
						backButton.performClick();
					}
					if (inspect != null) {
						inspect.sufRunMethod();
					}
				}
			});
			controller.setInitUi(videoVo.getRecordTime());
			controller.f(videoVo.getPicLocalPath(), videoVo.getPicUrl());
			player.setController(controller);
			player.h = videoPath;
			player.i = null;
			// Scales the cover height to the display width. For example, a 1080 pixel display and
			// a 720 by 1280 video give 1080 × 1280 / 720 = 1920; a zero width or height gives a
			// square of the display width.
			int preHeight = videoVo.getWidth() == 0 || videoVo.getHeight() == 0 ? ServiceRegistry.getBuildInfo().getDisplayWidth() : (int) (ServiceRegistry.getBuildInfo().getDisplayWidth() * 1.0f * videoVo.getHeight() / videoVo.getWidth());
			controller.setPreImageHeight(preHeight);
			// The stored lastVideoPosition is applied only on auto-play and only when it is
			// positive.
			if (needAutoPlay) {
				player.g();
				if (lastVideoPosition > 0L) {
					controller.setLastPosition((int) lastVideoPosition);
				}
			}
		}

		/**
		 * Only the view is removed from the pager; the videoViews entry for the position stays
		 * until instantiateItem replaces it.
		 */
		@Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 724, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        /**
         * Counts the adapter's items, while instantiateItem indexes media; after setItems both
         * lists hold the same number of items.
         */
        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 725, new Class[]{}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return items == null ? 0 : items.size();
        }

        /**
         * Returns POSITION_NONE for a page whose tag is queued in refreshPages, so
         * notifyDataSetChanged destroys and rebuilds that page; other pages keep their default
         * position.
         */
        @Override
        public int getItemPosition(Object object) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 734, new Class[]{Object.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The tag is the position written by instantiateItem.
            int tag = (Integer) ((View) object).getTag();
            if (tag >= 0 && refreshPages != null && refreshPages.contains(tag)) {
                // The cast to Integer calls remove(Object) and removes the value; with an int it
                // would call remove(int) and remove by index.
                refreshPages.remove((Integer) tag);
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * Inflates the layout for the item's type, tags the view with its position and adds it at
         * index 0 of the ViewPager.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 726, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
			MediaVo item = media.get(position);
			String desc = ServiceRegistry.getCollectionUtils().getItem(mediaDescriptions, position);
            View view = null;
            switch (item.getType()) {
				case 1: {
					view = inflater.inflate(R.layout.video_pager_item, container, false);
					if (!PatchProxy.proxy(new Object[]{view, item, new Integer(position)}, this, changeQuickRedirect, false, 727, new Class[]{View.class, MediaVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
						// The cache entry is stored before any loading starts, because
						// loadVideoItem below looks the page up in videoViews.
						VideoCacheView cacheView = new VideoCacheView(view);
						cacheView.setMediaVo(item);
						videoViews.put(videoViewKey(position), cacheView);
						VideoVo videoVo = (VideoVo) item.getContent();
						ZZVideoPlayer player = (ZZVideoPlayer) view.findViewById(R.id.video_player_view);
						ProgressWheel wheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
						TextView errorTip = (TextView) view.findViewById(R.id.error_tip);
						SimpleDraweeView coverImage = (SimpleDraweeView) view.findViewById(R.id.bg_first_pic);
						ImageView playIcon = (ImageView) view.findViewById(R.id.play_icon);
						int width;
						int height;
						// Sizes the cover to the display width with the video's aspect ratio. For
						// example, 1080 pixels and a 1920 by 1080 video give a height of 607; an
						// unknown size gives a square.
						if (videoVo.getWidth() != 0 && videoVo.getHeight() != 0) {
							width = ServiceRegistry.getBuildInfo().getDisplayWidth();
							height = (int) (width * 1.0F * videoVo.getHeight() / videoVo.getWidth());
						} else {
							width = ServiceRegistry.getBuildInfo().getDisplayWidth();
							height = width;
						}
						ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
						layoutParams.width = width;
						layoutParams.height = height;
						coverImage.setLayoutParams(layoutParams);
						player.setContainerHeight(height);
						// A non-empty local path that exists on disk plays directly. Anything else
						// shows the cover with a play icon whose listener starts loading on
						// demand.
						if (!TextUtils.isEmpty(videoVo.getVideoLocalPath())
								&& isLocalPath(videoVo.getVideoLocalPath())
								&& new File(videoVo.getVideoLocalPath()).exists()) {
							wheel.setVisibility(GONE);
							player.setVisibility(VISIBLE);
							errorTip.setVisibility(GONE);
							coverImage.setVisibility(GONE);
							playIcon.setVisibility(GONE);
							// Only the first binding of firstPosition auto-plays. The flag is then
							// cleared so later rebinds show the player without starting it.
							if (position == firstPosition && autoPlayPending) {
								setupVideoPlayer(wheel, player, videoVo.getVideoLocalPath(), position, videoVo, true);
								autoPlayPending = false;
							} else {
								setupVideoPlayer(wheel, player, videoVo.getVideoLocalPath(), position, videoVo, false);
							}
						} else {
							String url = ImageLoader.getResizedUrl(videoVo.getPicUrl(), 800);
							ImageLoader.setImage(coverImage, videoVo.getPicLocalPath(), url);
							coverImage.setVisibility(VISIBLE);
							wheel.setVisibility(GONE);
							player.setVisibility(GONE);
							errorTip.setVisibility(GONE);
							playIcon.setVisibility(VISIBLE);
							playIcon.setOnClickListener(new VideoStartClickListener(this, playIcon, wheel, position));
							// The initial page skips the play icon and starts the download at once
							// with auto-play on.
							if (position == firstPosition && autoPlayPending) {
								playIcon.setVisibility(GONE);
								wheel.setVisibility(VISIBLE);
								wheel.setProgress(0);
								wheel.setText("0%");
								loadVideoItem(position, true);
								autoPlayPending = false;
							}
						}
					}
					break;
				}
				case 3: {
					view = inflater.inflate(R.layout.image_pager_item, container, false);
					// Wraps the picture in a type 0 MediaVo so it can be bound like a plain image,
					// then fills the creation-time overlay.
					PicInfoVo picInfo = (PicInfoVo) item.getContent();
					MediaVo item2 = new MediaVo(0, picInfo.pic);
					bindImageItem(view, item2, desc, position);
					if (!PatchProxy.proxy(new Object[]{view, picInfo, new Integer(position)}, this, changeQuickRedirect, false, 731, new Class[]{View.class, PicInfoVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
						MediaCreateTimeHolder holder = new MediaCreateTimeHolder();
						if (!PatchProxy.proxy(new Object[]{view}, holder, MediaCreateTimeHolder.changeQuickRedirect, false, 1502, new Class[]{View.class}, Void.TYPE).isSupported && view != null) {
							holder.createTimeLayout = view.findViewById(R.id.layout_media_create_time);
							holder.prefixView = view.findViewById(R.id.tv_media_create_time_prefix);
							holder.dotView = view.findViewById(R.id.tv_media_create_time_dot);
							holder.descText = (ZZTextView) view.findViewById(R.id.tv_media_create_time_desc);
						}
						String type = picInfo.fromLocal;
						String textAfterTreatment = picInfo.createTimeStr;
						if (!PatchProxy.proxy(new Object[]{type, textAfterTreatment}, holder, MediaCreateTimeHolder.changeQuickRedirect, false, 1503, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
							// fromLocal "1" shows only the description text, and hides the whole
							// overlay when the text is empty.
							if ("1".equals(type)) {
								if (AppHelper.getStringUtils().isEmpty(textAfterTreatment)) {
									holder.setVisible(holder.createTimeLayout, false);
								} else {
									holder.setVisible(holder.createTimeLayout, true);
									holder.setVisible(holder.prefixView, false);
									holder.setVisible(holder.dotView, false);
									holder.setVisible(holder.descText, true);
									TextView descText = holder.descText;
									if (descText != null) {
										descText.setText(textAfterTreatment);
									}
								}
							} else if ("0".equals(type)) {
								// fromLocal "0" always shows the prefix and adds the dot and text
								// only when the text is non-empty; any other value hides the
								// overlay.
								holder.setVisible(holder.createTimeLayout, true);
								holder.setVisible(holder.prefixView, true);
								if (AppHelper.getStringUtils().isEmpty(textAfterTreatment)) {
									holder.setVisible(holder.dotView, false);
									holder.setVisible(holder.descText, false);
								} else {
									holder.setVisible(holder.dotView, true);
									holder.setVisible(holder.descText, true);
									TextView descText = holder.descText;
									if (descText != null) {
										descText.setText(textAfterTreatment);
									}
								}
							} else {
								holder.setVisible(holder.createTimeLayout, false);
							}
						}
					}
					break;
				}
				case 0:
					view = inflater.inflate(R.layout.image_pager_item, container, false);
					bindImageItem(view, item, desc, position);
					break;
            }
            // The tag is read by getItemPosition.
            if (view != null) {
                view.setTag(position);
            }
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        /**
         * A page's key object is its root view, so the view and the key must be the same object.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 732, new Class[]{View.class, Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return view.equals(object);
        }

        /**
         * Neither restoreState nor saveState keeps page state, so the pager relies on the data
         * being set again.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        /**
         * Gives the static setItems access to the pager that owns this adapter.
         */
        private LocalMediaPager getPager() {
            return LocalMediaPager.this;
        }

        /**
         * Replaces the adapter's items with a copy of datas (null leaves them empty), notifies the
         * ViewPager, clears the refresh queue and reselects firstPosition.
         */
        public static void setItems(MediaPagerAdapter adapter, List<MediaVo> datas) {
            if (PatchProxy.proxy(new Object[]{adapter, datas}, null, changeQuickRedirect, true, 737, new Class[]{MediaPagerAdapter.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{datas}, adapter, changeQuickRedirect, false, 735, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (adapter.items == null) {
                adapter.items = new ArrayList<MediaVo>();
            } else {
                adapter.items.clear();
            }
            if (datas != null) {
                adapter.items.addAll(datas);
            }
            // notifyDataSetChanged runs before the queue is cleared, so the pages queued through
            // setRefreshPage are rebuilt during this call.
            adapter.notifyDataSetChanged();
            List<Integer> pages = adapter.getPager().refreshPages;
            if (pages != null) {
                pages.clear();
            }
            // Runs the page-selection logic directly, so currentMedia, the title and the mode
            // controls match firstPosition even when the ViewPager reports no page change. With an
            // empty list it returns at once; otherwise mode must already be set.
            adapter.getPager().onPageSelected(adapter.firstPosition);
        }
    }

}
