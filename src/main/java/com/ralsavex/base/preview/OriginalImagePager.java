/*
 * Shows a swipeable full-screen preview of images and videos in a ViewPager, with a header and a
 * menu bar whose buttons depend on a mode string. Callers pass the media list through setImages or
 * setImagesAndSelection, which rewrite remote image paths, copy the items into the inner
 * MediaPagerAdapter and reselect the adapter's first position. The mode must be set before the
 * media list, because the page selection that setItems triggers calls mode.equals. The adapter
 * inflates a layout per item type: type 0 holds a path string, type 1 a VideoVo, type 2 an
 * OriginalPicVo. It loads images with Fresco or BigImageView, downloads videos before playing
 * them, and records video holders by position in itemViewList so scroll callbacks can pause them.
 * Button clicks come back to this view, which forwards them to a RefreshListener: either the
 * hosting Context or the one set explicitly.
 */
package com.ralsavex.base.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.HackyViewPager;
import com.ralsavex.uilib.common.ProgressTextView;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZProgressBar;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.originalimageview.bigimageviewer.view.BigImageView;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import lib.core.base.Colors;
import lib.core.base.Drawables;
import lib.core.base.Ids;
import lib.core.base.Layouts;
import lib.core.base.Strings;
import app.preview.save.AdapterClickForwarder;
import app.preview.save.AnalyticsUtil;
import app.preview.save.ImageLoadProgressListener;
import app.preview.save.OriginalImageClickListener;
import app.preview.save.PageRemoveListener;
import app.preview.save.PictureLongClickListener;
import app.preview.save.ProgressVisibilityListener;
import app.preview.save.VideoPreloadClickListener;
import app.preview.save.WheelProgressListener;
import app.preview.util.ImageFileUtils;
import lib.core.base.media.VideoLoader;
import lib.common.net.HttpClientProvider;
import app.base.prefs.ServiceRegistry;
import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import lib.core.ui.holder.VideoItemHolder;
import app.image.listener.ImagePagerListener;
import app.uilib.image.zoomable.gesture.PhotoViewTapListener;
import app.uilib.image.zoomable.gesture.ViewTapCallback;
import lib.common.media.image.ImageLoader;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.meldanix.DownloadResult;
import app.meldanix.HttpUploader;
import app.meldanix.DownloadListener;
import app.meldanix.HttpUploader.UploaderConfig;
import app.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 图片及视频预览
 */
@NBSInstrumented
public class OriginalImagePager extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Static redirect read by the PatchProxy.proxy checks in this class; when a check reports
     * isSupported, the method returns the redirect's result or simply returns, skipping its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public HackyViewPager viewPager;
    public MediaPagerAdapter adapter;
    public ZZImageView backButton;
    public ZZLinearLayout checkLayout;
    public ZZImageView checkIcon;
    public ZZImageView normalIcon;
    public ZZImageView deleteButton;
    public ZZTextView titleView;
    public ZZTextView chooseTextView;
    public ZZTextView completeView;
    public View menuBar;
    public ZZTextView editView;
    public ZZTextView saveView;
    public ZZTextView detailView;
    public ZZRelativeLayout menuLayout;
    /**
     * Receives onImageLongClick with the page position when a normal image page is long-pressed.
     */
    public ImagePagerListener imageLongClickListener;
    /**
     * Only read in onClick, where it is cast to OriginalMediaView and dismissed in DETAIL_MODE,
     * REVIEW_MODE and SAVE_MODE.
     */
    public PreviewImageClickListener previewImageClickListener;
    /**
     * Optional extra listener; this view stays registered with the ViewPager itself and forwards
     * each page event to it.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Explicitly set listener for edit, save and choose-first-page clicks; check and complete
     * clicks go instead to the Context when it implements RefreshListener.
     */
    public RefreshListener refreshListener;
    /**
     * Denominator of the "(selected/total)" count shown on the complete button.
     */
    public int totalCount = 0;
    /**
     * Index of the page treated as the first page. It is set to the first item of type 0 or 2
     * whenever a list is given, and to the current page when the choose button is clicked;
     * updateChooseFirstPage compares it with the current page. If no item has type 0 or 2, it
     * keeps its previous value, initially 0.
     */
    public int coverIndex;
    /**
     * Item of the page currently shown. onPageSelected and setImagePosition set it, and it is
     * passed to every listener callback and matched against selectedImages.
     */
    public MediaVo currentMedia = null;
    /**
     * The list exactly as passed in. getConvertMediaVos and instantiateItem change its elements in
     * place, and page titles and instantiateItem read from it.
     */
    public List<MediaVo> images;
    /**
     * Must be non-null before updateCheckState, setImagesAndSelection's button text or the
     * complete click run, since each calls size() on it.
     */
    public List<MediaVo> selectedImages;
    public Context context;
    public LayoutInflater inflater;
    /**
     * One of SELECT_MODE, DELETE_MODE, EDIT_MODE, DETAIL_MODE, REVIEW_MODE, SAVE_MODE or
     * COVER_EDIT_MODE; any other value leaves the button visibility as it is.
     */
    public String mode;
    /**
     * Video page holders keyed by position. bindVideoItem fills it, and loadVideo and
     * onPageScrolled look holders up by position; image pages never appear in it, so lookups for
     * them return null.
     */
    public WeakHashMap<Integer, VideoItemHolder> itemViewList = new WeakHashMap<>();
    // Holds the key objects used in itemViewList so its entries stay reachable.
    private final HashMap<Integer, Integer> itemViewKeys = new HashMap<>();

    //缓存需要重新加载的position
    public List<Integer> refreshPositions;

    /**
     * Delegates to the two-argument constructor so the layout is inflated and wired.
     */
    public OriginalImagePager(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and wires the views through init after the superclass has set up
     * attributes.
     */
    public OriginalImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OriginalImagePager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 判断是否需要以file://开头
     */
    public static boolean needsFilePrefix(final String imagePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 981, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !ServiceRegistry.getJsonHelper().isEmpty(imagePath, false) && !ServiceRegistry.getTextFormatter().isRemoteUrl(imagePath);
    }

    public static Uri parseUri(final String path) {
        // Maps a null path to Uri.EMPTY instead of passing null to Uri.parse, so image requests
        // always get a Uri object.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 980, new Class[]{String.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        if (path == null) {
            return Uri.EMPTY;
        } else {
            return Uri.parse(path);
        }
    }

    /**
     * Must run before any setter, because the setters use the view fields and the adapter that are
     * created here.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children to this FrameLayout, which is
        // why the findViewById calls below find them.
        inflater.inflate(Layouts.local_image_pager_version_two, this);

        viewPager = findViewById(Ids.image_pager_viewpager);
        // Routes page events to this class, which updates the title, cover button and menu before
        // forwarding them to pageChangeListener.
        viewPager.setOnPageChangeListener(this);
        adapter = new MediaPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Photo taps inside pages reach clickListener, so setting it to this makes image taps land
        // in this view's onClick, which dispatches on the tapped view's id.
        adapter.clickListener = this;

        ZZRelativeLayout headLayout = findViewById(Ids.image_pager_headlayout);
        backButton = findViewById(Ids.back_btn);
        checkLayout = findViewById(Ids.image_pager_check_layout);
        checkIcon = findViewById(Ids.image_pager_item_check);
        normalIcon = findViewById(Ids.image_pager_item_normal);
        deleteButton = findViewById(Ids.image_pager_delete);
        titleView = findViewById(Ids.image_pager_title);
        chooseTextView = findViewById(Ids.choose_text);
        menuBar = findViewById(Ids.layout_menu_bar);
        editView = findViewById(Ids.image_pager_edit);
        detailView = findViewById(Ids.image_pager_look_detail);
        completeView = findViewById(Ids.image_pager_complete);
        saveView = findViewById(Ids.image_pager_save);
        // Uses the same id as menuBar, so menuLayout and menuBar are the same view under two
        // types; hiding either hides the bar.
        menuLayout = findViewById(Ids.layout_menu_bar);

        // Each button funnels into onClick, which tells them apart by id. The back button is not
        // wired here; it gets its listener only from setOnBackClickListener.
        checkLayout.setOnClickListener(this);
        editView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        detailView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        chooseTextView.setOnClickListener(this);

    }

    /**
     * 远程图片地址由 /tiny/ 替换为 /big/
     */
    private List<MediaVo> getConvertMediaVos() {
        // For type 0 items whose path is remote, it replaces "/tiny/" with "/big/"; for example
        // ".../tiny/a.jpg" becomes ".../big/a.jpg". It returns a new list that holds the same
        // MediaVo objects, and other types pass through untouched. A null images list returns
        // null, which setItems treats as an empty list.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 972, new Class[0], List.class);
        if (result.isSupported) {
            return (List<MediaVo>) result.result;
        }
        if (null == images) {
            return null;
        }
        List<MediaVo> converts = new ArrayList<>();
        for (MediaVo next : images) {
            if (next.getType() == 0) {
                String path = (String) next.getContent();
                ServiceRegistry.getJsonHelper().isEmpty(path, false);
                if (ServiceRegistry.getTextFormatter().isRemoteUrl(path)) {
                    path = path.replace("/tiny/", "/big/");
                }
                // Writes the rewritten path back into the shared MediaVo, so images and the
                // adapter's items both see the "/big/" path afterwards.
                next.setContent(path);
            }
            converts.add(next);
        }
        return converts;
    }

    /**
     * 更新设为首页按钮文本
     */
    public final void updateChooseFirstPage() {
        // When the current page already is coverIndex, the button shows the has-been-first-page
        // text in its own colour and is disabled. Otherwise it shows the choose text in white and
        // is enabled. Both views must exist, so calls before init are ignored.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != viewPager && null != chooseTextView) {
            if (coverIndex == viewPager.getCurrentItem()) {
                chooseTextView.setText(ServiceRegistry.getActivityResources().getStringById(Strings.has_been_first_page));
                chooseTextView.setTextColor(ServiceRegistry.getActivityResources().getColor(Colors.choose_first_page_color));
                chooseTextView.setEnabled(false);
            } else {
                chooseTextView.setText(ServiceRegistry.getActivityResources().getStringById(Strings.choose_to_first_page));
                chooseTextView.setTextColor(ServiceRegistry.getActivityResources().getColor(Colors.white));
                chooseTextView.setEnabled(true);
            }
        }
    }

    /**
     * 更新title
     */
    public final void updatePageTitle(final int position) {
        // Shows a one-based counter over the size of images; for example position 2 of 5 items
        // displays "3 / 5". images must be non-null and mode must be set, or the calls below fail.
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 977, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (null != titleView) {
            titleView.setText((position + 1) + " / " + images.size());
        }
        // Callers set currentMedia before calling here, so the check icon reflects the newly shown
        // item.
        if (mode.equals("SELECT_MODE")) {
            // Check icon is only needed in select mode
            updateCheckState();
        }
    }

    /**
     * 设置图片列表及选中的图片列表
     */
    public void setImagesAndSelection(List<MediaVo> images, List<MediaVo> selectedImages, int totalCount) {
        // Stores the list, the selection and the total, then rebuilds the adapter. The fields are
        // assigned before setItems because setItems calls onPageSelected, which reads images and,
        // in SELECT_MODE, selectedImages.
        if (PatchProxy.proxy(new Object[]{images, selectedImages, totalCount}, this, changeQuickRedirect, false, 964, new Class[]{List.class, List.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        LogUtil.debug("asdf -> LocalImagePager setImages arg[3]:" + images);
        // Picks the first non-null item of type 0 or 2 as cover; for types [1, 1, 0, 2] coverIndex
        // becomes 2. A list with no such item leaves coverIndex unchanged.
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i) != null && (images.get(i).getType() == 0 || images.get(i).getType() == 2)) {
                    coverIndex = i;
                    break;
                }
            }
        }
        this.totalCount = totalCount;
        this.selectedImages = selectedImages;
        this.images = images;
        if (adapter != null) {
            // Copies the rewritten list into the adapter, notifies the ViewPager and reselects the
            // adapter's firstPosition.
            MediaPagerAdapter.setItems(adapter, getConvertMediaVos());
        }
        // Update complete button text
        completeView.setText(getResources().getString(Strings.complete) +
                " (" + this.selectedImages.size() + "/" + this.totalCount + ")");
    }

    /**
     * Same as setImagesAndSelection without touching selectedImages, totalCount or the complete
     * button text.
     */
    public void setImages(List<MediaVo> images) {
        if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 965, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }

        LogUtil.debug("asdf -> LocalImagePager setImages arg[1]");
        if (images != null) {
            // Same cover rule as in setImagesAndSelection: the first non-null item of type 0 or 2
            // wins.
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i) != null && (images.get(i).getType() == 0 || images.get(i).getType() == 2)) {
                    coverIndex = i;
                    break;
                }
            }
        }
        this.images = images;
        if (adapter != null) {
            MediaPagerAdapter.setItems(adapter, getConvertMediaVos());
        }
    }

    /**
     * 更新不同模式下按钮展示
     */
    public final void updateModeViews() {
        // Applies a fixed visibility set per mode. onPageSelected calls this again for type 0 and
        // 2 pages after making the menu visible, so REVIEW_MODE and SAVE_MODE hide the menu bar
        // again on every such page change.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 967, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LogUtil.debug("asdf -> mMode:" + mode);

        // Selecting needs only the check toggle and the complete button.
        if (mode.equals("SELECT_MODE")) {
            checkLayout.setVisibility(View.VISIBLE);
            completeView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            saveView.setVisibility(View.GONE);
            chooseTextView.setVisibility(View.GONE);
        } else if (mode.equals("DELETE_MODE")) {
            checkLayout.setVisibility(View.GONE);
            completeView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
            saveView.setVisibility(View.GONE);
            chooseTextView.setVisibility(View.GONE);
        } else if (mode.equals("EDIT_MODE")) {
            checkLayout.setVisibility(View.GONE);
            completeView.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
            saveView.setVisibility(View.GONE);
            chooseTextView.setVisibility(View.GONE);
        } else if (mode.equals("DETAIL_MODE")) {
            checkLayout.setVisibility(View.GONE);
            completeView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.GONE);
            chooseTextView.setVisibility(View.GONE);
        } else if (mode.equals("REVIEW_MODE")) {
            menuBar.setVisibility(View.GONE);
            checkLayout.setVisibility(View.GONE);
            completeView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            saveView.setVisibility(View.GONE);
            chooseTextView.setVisibility(View.GONE);
        } else if (mode.equals("SAVE_MODE")) {
            menuBar.setVisibility(View.GONE);
            checkLayout.setVisibility(View.GONE);
            completeView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            saveView.setVisibility(View.VISIBLE);
            chooseTextView.setVisibility(View.GONE);
        } else if (mode.equals("COVER_EDIT_MODE")) {
            checkLayout.setVisibility(View.GONE);
            completeView.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
            saveView.setVisibility(View.GONE);
            chooseTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新选择按钮勾的展示
     */
    public final void updateCheckState() {
        // Shows the checked icon when currentMedia equals some entry of selectedImages, and the
        // normal icon otherwise; an empty selection goes straight to the normal icon.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 978, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (selectedImages.size() == 0) {
            checkIcon.setVisibility(View.GONE);
            normalIcon.setVisibility(View.VISIBLE);
            return;
        }
        // The else branch fires only at the last index without an earlier match. With three
        // selected items and a match at index 1, the loop shows the checked icon and breaks; with
        // no match, index 2 shows the normal icon.
        for (int i = 0; i < selectedImages.size(); i++) {
            if (selectedImages.get(i).equals(currentMedia)) {
                checkIcon.setVisibility(View.VISIBLE);
                normalIcon.setVisibility(View.GONE);
                break;
            } else if (i == selectedImages.size() - 1) {
                checkIcon.setVisibility(View.GONE);
                normalIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the page that setItems reselects and the page that auto-plays on first bind, so it must
     * be called before the media list is set for that list to use it.
     */
    public void setFirstPosition(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 958, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        adapter.firstPosition = position;
    }

    public List<MediaVo> getImages() {
        return images;
    }

    public void setOnPreviewImageClickListener(final PreviewImageClickListener progressListener) {
        this.previewImageClickListener = progressListener;
    }

    public void setImageLongClickListener(ImagePagerListener imageLongClickListener) {
        this.imageLongClickListener = imageLongClickListener;
    }

    /**
     * Ignored when the view pager or list is missing or the position is past the end. currentMedia
     * is set before updatePageTitle so the check state matches the new page. When the item
     * actually changes, the ViewPager also calls onPageSelected, which repeats these updates.
     */
    public void setImagePosition(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 963, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        if (viewPager != null && images != null && images.size() > position) {
            currentMedia = images.get(position);
            viewPager.setCurrentItem(position);
            updatePageTitle(position);
            updateChooseFirstPage();
        }
    }

    /**
     * Returns the live map, not a copy, so callers see holders added by later binds.
     */
    public WeakHashMap<Integer, VideoItemHolder> getItemViewList() {
        return itemViewList;
    }

    /**
     * Stores the resume position that setupVideoPlayer applies when it auto-plays; only values
     * above zero are used.
     */
    public void setInitVideoPosition(long position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 959, new Class[]{long.class},
                Void.TYPE).isSupported) {
            return;
        }
        MediaPagerAdapter.setLastPosition(adapter, position);
    }

    /**
     * A null listener is ignored, so the back button keeps whatever listener it already had.
     */
    public void setOnBackClickListener(OnClickListener onBackClickListener) {
        if (PatchProxy.proxy(new Object[]{onBackClickListener}, this, changeQuickRedirect, false, 962, new Class[]{OnClickListener.class},
                Void.TYPE).isSupported) {
            return;
        }

        if (onBackClickListener != null) {
            backButton.setOnClickListener(onBackClickListener);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Stores the mode and applies its button visibility at once; also needed before setImages, as
     * described above.
     */
    public void setMode(String mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 966, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }

        this.mode = mode;
        updateModeViews();
    }

    public void setFromWhere(String fromWhere) {
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Replaces any queued positions with this single one. The queue is consumed by getItemPosition
     * during the next setItems.
     */
    public void setRefreshPage(int refreshPosition) {
        if (PatchProxy.proxy(new Object[]{refreshPosition}, this, changeQuickRedirect, false, 969, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        if (refreshPositions == null) {
            refreshPositions = new ArrayList<>();
        } else {
            refreshPositions.clear();
        }
        refreshPositions.add(refreshPosition);
    }

    /**
     * Replaces the queue with a copy of the given positions; a null list leaves the queue empty.
     */
    public void setRefreshPage(List<Integer> refreshPositions) {
        if (PatchProxy.proxy(new Object[]{refreshPositions}, this, changeQuickRedirect, false, 970, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }

        if (this.refreshPositions == null) {
            this.refreshPositions = new ArrayList<>();
        } else {
            this.refreshPositions.clear();
        }
        if (refreshPositions != null) {
            this.refreshPositions.addAll(refreshPositions);
        }
    }

    /**
     * Replaces the selection, refreshes the check icon and rewrites the complete button as
     * "(selected/total)"; the list must be non-null.
     */
    public void setSelectedChange(List<MediaVo> selectedImages) {
        if (PatchProxy.proxy(new Object[]{selectedImages}, this, changeQuickRedirect, false, 968, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }

        this.selectedImages = selectedImages;
        updateCheckState();
        completeView.setText(getResources().getString(Strings.complete) +
                " (" + this.selectedImages.size() + "/" + this.totalCount + ")");
    }

    /**
     * Dispatches on the clicked view's id. Every return path calls onClickEventExit after
     * onClickEventEnter, so the instrumentation calls stay paired.
     */
    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 960, new Class[]{View.class},
                Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        int id = v.getId();
        if (id == Ids.image_pager_check_layout) {
            // The visible icon decides the request: a checked item asks to be unchecked and an
            // unchecked item asks to be checked. Only a Context that implements RefreshListener is
            // told.
            if (checkIcon.getVisibility() == View.VISIBLE) {
                if (context instanceof RefreshListener) {
                    ((RefreshListener) context).onCheckChanged(currentMedia, false);
                }
            } else if (normalIcon.getVisibility() == View.VISIBLE) {
                if (context instanceof RefreshListener) {
                    ((RefreshListener) context).onCheckChanged(currentMedia, true);
                }
            }
        } else if (id == Ids.image_pager_complete) {
            // With nothing selected, the current item is first reported as checked, so completing
            // never hands back an empty selection request.
            if (selectedImages.size() == 0) {
                if (context instanceof RefreshListener) {
                    ((RefreshListener) context).onCheckChanged(currentMedia, true);
                }
            }
            if (context instanceof RefreshListener) {
                ((RefreshListener) context).onComplete();
            }
        } else if (id == Ids.image_pager_edit) {
            // Requires the current page to index into images before reporting an edit. Both the
            // Context listener and refreshListener are told, each only if present.
            if (viewPager != null && images != null && viewPager.getCurrentItem() < images.size()) {
                if (context instanceof RefreshListener) {
                    ((RefreshListener) context).onEdit(currentMedia, viewPager.getCurrentItem());
                }
                if (refreshListener != null) {
                    refreshListener.onEdit(currentMedia, viewPager.getCurrentItem());
                }
            }
        } else if (id == Ids.image_pager_delete) {
            removePageIfNecessary();
        } else if (id == Ids.image_pager_look_detail) {
            LogUtil.debug("asdf -> 点击查看详情");
        } else if (id == Ids.image_pager_item_photoview || id == Ids.bigImage) {
            LogUtil.debug("asdf -> 点击预览大图B");
            // Tapping the image closes the preview only in these viewing modes; in other modes the
            // tap is logged and ignored.
            if (mode.equals("DETAIL_MODE") || mode.equals("REVIEW_MODE") || mode.equals("SAVE_MODE")) {
                if (previewImageClickListener != null) {
                    // The cast requires the listener to be an OriginalMediaView; any other
                    // implementation of the empty interface would fail here.
                    OriginalMediaView mediaView = (OriginalMediaView) previewImageClickListener;
                    // dismiss runs only when the OriginalMediaView redirect does not claim the
                    // call.
                    if (!PatchProxy.proxy(new Object[0], mediaView, OriginalMediaView.changeQuickRedirect, false, 1060,
                            new Class[0], Void.TYPE).isSupported) {
                        LogUtil.debug("asdf -> 点击大图预览C");
                        mediaView.dismiss();
                    }
                }
            }

        } else if (id == Ids.image_pager_save) {
            LogUtil.debug("asdf -> 点击保存");
            // Saving is reported as a checked change of the current item to refreshListener only.
            if (refreshListener != null && currentMedia != null) {
                refreshListener.onCheckChanged(currentMedia, true);
            }
        } else if (id == Ids.choose_text) {
            AnalyticsUtil.trackEvent("pagePhotoAlbumChoose", "photoAlbumChooseEditBrowserCoverClick");
            //大图预览设置首页
            if (coverIndex == viewPager.getCurrentItem()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                coverIndex = viewPager.getCurrentItem();
            }
            updateChooseFirstPage();
            if (refreshListener != null) {
                refreshListener.onCheckChanged(currentMedia, true);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 删除图片
     */
    private void removePageIfNecessary() {
        // Shows a two-button confirmation dialog with cancel first and delete second.
        // PageRemoveListener, given this view, receives the choice. The Context must be a
        // FragmentActivity for the fragment manager cast.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 961, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        DialogBuilder dialogBuilder = DialogBuilder.create();
        dialogBuilder.type = "titleContentLeftAndRightTwoBtnType";
        AlertContentParams contentParams = new AlertContentParams<>();
        contentParams.title = ServiceRegistry.getActivityResources().getStringById(Strings.image_pager_want_delete);
        contentParams.buttons = new String[]{ServiceRegistry.getActivityResources().getStringById(Strings.cancel), ServiceRegistry.getActivityResources().getStringById(Strings.delete_picture)};
        dialogBuilder.contentParams = contentParams;
        AlertLayoutParams layoutParams = new AlertLayoutParams();
        // Message gravity 0 is passed through to the dialog layout unchanged.
        layoutParams.messageGravity = 0;
        dialogBuilder.layoutParams = layoutParams;
        dialogBuilder.listener = new PageRemoveListener(this);
        dialogBuilder.show(((FragmentActivity) context).getSupportFragmentManager());
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the shared VideoLoader once this view leaves the window, after the superclass
        // detach.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 979, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onDetachedFromWindow();
        VideoLoader.release();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only forwards; the state itself is not used here.
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 976, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards the scroll, then picks a video holder by offset. In [0.5, 0.8) the page at
        // position + 1 is chosen; in (0.2, 0.5) the page at position is chosen. For example,
        // dragging from page 3 toward 4 at offset 0.6 checks holder 4, and at 0.3 checks holder 3.
        // At offsets of 0.2 or less, or 0.8 or more, nothing is touched.
        if (PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 973, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        VideoItemHolder goneHolder = null, visibleHolder = null;
        if (positionOffset >= 0.5 && positionOffset < 0.8) {
            visibleHolder = itemViewList.get(position + 1);
            goneHolder = itemViewList.get(position);
        }
        if (positionOffset > 0.2 && positionOffset < 0.5) {
            goneHolder = itemViewList.get(position + 1);
            visibleHolder = itemViewList.get(position);
        }
        // 暂停正在播放的视频
        if (visibleHolder != null) {
            // The chosen holder's player is paused and released only when it is playing or
            // buffering; image pages have no holder and are skipped.
            ZZVideoPlayer player = visibleHolder.itemView.findViewById(Ids.video_player_view);
            if (player != null) {
                if (player.isPlaying() || player.isBufferingPlaying()) {
                    player.pause();
                    player.getCurrentPosition();
                    player.release();
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // An empty or null list ends the call after the instrumentation exit. Otherwise
        // currentMedia is set first, because the title, check state and menu choice below all read
        // it.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 974, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        if (ServiceRegistry.getCollectionUtils().isEmpty(images)) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        currentMedia = images.get(position);
        updatePageTitle(position);
        updateChooseFirstPage();
        AnalyticsUtil.trackEvent("pageImageBrowse", "topBigPhotoSlide");
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }

        // Hide menu bar for video
        switch (currentMedia.getType()) {
            // Video pages hide the whole menu bar and the edit button.
            case 1: {
                menuLayout.setVisibility(View.GONE);
                editView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                // Image pages show the menu again and reapply the mode, which may hide it again in
                // REVIEW_MODE or SAVE_MODE. Types other than 0, 1 and 2 leave the menu as it was.
                menuLayout.setVisibility(View.VISIBLE);
                updateModeViews();
                break;
            }
            case 0: {
                menuLayout.setVisibility(View.VISIBLE);
                updateModeViews();
                break;
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * 预览大图
     */
    public interface PreviewImageClickListener {
    }

    /**
     * Callbacks used by the check, complete, edit, save and choose buttons. onCheckChanged
     * receives the item and the requested checked state.
     */
    public interface RefreshListener {
        void onSelectionChanged(List<MediaVo> selected, int maxSelectCount);

        void onCheckChanged(MediaVo media, boolean checked);

        void onComplete();

        void onEdit(MediaVo media, int position);
    }

    /**
     * Builds one page view per item and keeps it as the page object itself. It reads items from
     * the outer images list and holds the video state: firstPosition, lastPosition and
     * isFirstOpen.
     */
    @NBSInstrumented
    public class MediaPagerAdapter extends PagerAdapter implements View.OnClickListener {
        /**
         * Redirect read by the adapter's PatchProxy checks, used in the same way as the outer
         * class's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public final OriginalImagePager pager = OriginalImagePager.this;
        /**
         * The adapter's own copy of the list, refilled by setItems; getCount counts it.
         */
        public List<MediaVo> items;
        /**
         * Set to the outer pager in init. Photo taps and adapter clicks are forwarded to it.
         */
        public View.OnClickListener clickListener;
        /**
         * Page reselected after each setItems, and the only page that auto-plays video or shows
         * the offline toast.
         */
        public int firstPosition;
        /**
         * Resume position handed to the video controller after auto-play starts; it is narrowed to
         * int at that point.
         */
        public long lastPosition;
        /**
         * Cleared after the first auto-play, so only the first bind of firstPosition starts
         * playback by itself.
         */
        public boolean isFirstOpen = true;

        /**
         * Replaces the adapter list with the given items, or with an empty list for null, and
         * notifies the ViewPager. It then clears leftover refresh positions and reselects
         * firstPosition. Two redirect checks run first: one static, and one for the adapter
         * instance.
         */
        public static void setItems(final MediaPagerAdapter adapter, final List<MediaVo> items) {
            if (PatchProxy.proxy(new Object[]{adapter, items}, null, changeQuickRedirect, true, 998, new Class[]{MediaPagerAdapter.class, List.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{items}, adapter, changeQuickRedirect, false, 995, new Class[]{List.class},
                    Void.TYPE).isSupported) {
                return;
            }

            if (adapter.items == null) {
                adapter.items = new ArrayList<>();
            } else {
                adapter.items.clear();
            }
            if (items != null) {
                adapter.items.addAll(items);
            }
            // notifyDataSetChanged asks getItemPosition about each live page right away, so queued
            // refresh positions are consumed here before the clear below drops any that matched no
            // live page.
            adapter.notifyDataSetChanged();

            if (null != adapter.outerPager().refreshPositions) {
                adapter.outerPager().refreshPositions.clear();
            }
            // Calls onPageSelected directly so the title, cover button and menu update even when
            // the ViewPager's current item does not change.
            adapter.outerPager().onPageSelected(adapter.firstPosition);
        }

        /**
         * Stores the resume position on the given adapter; setupVideoPlayer reads it on auto-play.
         */
        public static void setLastPosition(MediaPagerAdapter adapter, long position) {
            if (PatchProxy.proxy(new Object[]{adapter, position}, null, changeQuickRedirect, true, 997, new Class[]{MediaPagerAdapter.class, Long.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }

            adapter.lastPosition = position;
        }

        /**
         * instantiateItem returns the page view itself, so a view matches its object only when the
         * two are equal.
         */
        @Override public boolean isViewFromObject(final View view, final Object object) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 992, new Class[]{View.class, Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return view.equals(object);
        }

        @Override public void finishUpdate(final View container) {
        }

        @Override public void restoreState(final Parcelable state, final ClassLoader loader) {
        }

        /**
         * Chooses a layout by item type, binds it, tags it with its position and adds it to the
         * container. Types other than 0, 1 and 2 produce no view.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 985, new Class[]{ViewGroup.class, int.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Reads from the outer images list, whose elements are the same objects that setItems
            // copied into items.
            final MediaVo item = images.get(position);
            View view = null;
            switch (item.getType()) {
                case 0: {
                    view = inflater.inflate(Layouts.image_pager_item, container, false);
                    bindImageItem(view, item, position);
                    break;
                }
                case 1: {
                    view = inflater.inflate(Layouts.video_pager_item, container, false);
                    bindVideoItem(view, item, position);
                    break;
                }
                case 2: {
                    // Pictures whose lastModified exceeds 358400 get the original-image layout;
                    // smaller ones are shown as normal images.
                    OriginalPicVo originalPicVo = (OriginalPicVo) item.getContent();
                    //bigImage原图
                    if (originalPicVo.lastModified > 358400L) {
                        view = inflater.inflate(Layouts.original_image_pager_item, container, false);
                        setBigImage(view, item, position);
                        break;
                    }
                    //普通图片
                    view = inflater.inflate(Layouts.image_pager_item, container, false);
                    // Turns the item into type 0 in place. Later binds and onPageSelected then
                    // treat it as a normal image, with a path chosen as follows: originUrl when
                    // isUrlEmpty() is true, else a non-empty filePath, else thumbPath.
                    item.setType(0);
                    if (originalPicVo.isUrlEmpty()) {
                        item.setContent(originalPicVo.originUrl);
                    } else if (!ServiceRegistry.getJsonHelper().isEmpty(originalPicVo.filePath, false)) {
                        item.setContent(originalPicVo.filePath);
                    } else {
                        item.setContent(originalPicVo.thumbPath);
                    }
                    bindImageItem(view, item, position);
                    break;
                }
            }

            // The tag is the position that getItemPosition compares against refreshPositions.
            if (null != view) {
                view.setTag(position);
            }
            ((ViewPager) container).addView(view, 0);

            return view;
        }

        /**
         * Gives the static setItems and setLastPosition access to the enclosing pager.
         */
        private OriginalImagePager outerPager() {
            return OriginalImagePager.this;
        }

        /**
         * 绑定视频Item
         */
        private void bindVideoItem(final View convertView, final MediaVo item, final int position) {
            // Registers a holder for this position, then shows either a ready player for an
            // existing local file, or the cover image with a play icon. Auto-play, or
            // auto-download and play, happens only for firstPosition on the first bind.
            if (PatchProxy.proxy(new Object[]{convertView, item, position}, this, changeQuickRedirect, false, 986, new Class[]{View.class, MediaVo.class, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }

            VideoItemHolder videoItemHolder = new VideoItemHolder(convertView);
            videoItemHolder.media = item;
            // Reuses the Integer key already stored for this position, so a rebind of the same
            // position replaces the earlier holder under the same strongly held key.
            Integer key = itemViewKeys.get(position);
            if (key == null) {
                key = position;
                itemViewKeys.put(key, key);
            }
            itemViewList.put(key, videoItemHolder);

            VideoVo vo = (VideoVo) item.getContent();
            ZZVideoPlayer player = convertView.findViewById(Ids.video_player_view);
            ProgressWheel progressWheel = convertView.findViewById(Ids.progress_wheel);
            ZZTextView errorTip = convertView.findViewById(Ids.error_tip);
            SimpleDraweeView bgPic = convertView.findViewById(Ids.bg_first_pic);
            ImageView playIcon = convertView.findViewById(Ids.play_icon);

            // Stretches the cover to fill the page and fits the image inside it.
            ViewGroup.LayoutParams layoutParams = bgPic.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bgPic.setLayoutParams(layoutParams);
            bgPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

            // Plays directly only when the local path is non-empty, is a local path, and the file
            // exists; anything else falls back to the cover and a download.
            if (!ServiceRegistry.getJsonHelper().isEmpty(vo.getVideoLocalPath(), false)
                    && needsFilePrefix(vo.getVideoLocalPath())
                    && new File(vo.getVideoLocalPath()).exists()) {
                // 本地视频直接播放
                progressWheel.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                errorTip.setVisibility(View.GONE);
                bgPic.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                if (position == firstPosition && isFirstOpen) {
                    setupVideoPlayer(progressWheel, player, vo.getVideoLocalPath(), position, vo, true, convertView);
                    isFirstOpen = false;
                } else {
                    setupVideoPlayer(progressWheel, player, vo.getVideoLocalPath(), position, vo, false, convertView);
                }
            } else {
                // The cover is requested at size 800 from picUrl, with the local picture path
                // passed as well.
                String url = ImageLoader.formatUrl(vo.getPicUrl(), 800);
                ImageLoader.displayImage(bgPic, vo.getPicLocalPath(), url);
                bgPic.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                player.setVisibility(View.GONE);
                errorTip.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                // A later tap on the play icon is handled by VideoPreloadClickListener, which gets
                // this adapter, the icon, the wheel and the position.
                playIcon.setOnClickListener(new VideoPreloadClickListener(this, playIcon, progressWheel, position, convertView));
                if (position == firstPosition && isFirstOpen) {
                    playIcon.setVisibility(View.GONE);
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.setProgress(0);
                    progressWheel.setText("0%");
                    loadVideo(position, true, convertView);
                    isFirstOpen = false;
                }
            }
        }

        /**
         * 下载并加载视频
         */
        public final void loadVideo(final int position, final boolean autoPlay, final View convertView) {
            // Looks up the holder registered for the position and returns quietly when there is
            // none. It builds a download configuration whose listener drives the wheel, cover and
            // player, then starts the download only when the network is connected.
            if (PatchProxy.proxy(new Object[]{position, Byte.valueOf(autoPlay ? (byte) 1 : (byte) 0), convertView}, this, changeQuickRedirect, false, 987, new Class[]{Integer.TYPE, Boolean.TYPE, View.class},
                    Void.TYPE).isSupported) {
                return;
            }

            VideoItemHolder videoItemHolder = itemViewList.get(position);
            if (videoItemHolder == null) {
                return;
            }
            View itemView = videoItemHolder.itemView;
            MediaVo item = videoItemHolder.media;
            if (itemView == null || item == null) {
                return;
            }

            // The views are taken from the registered holder's itemView; the convertView argument
            // is only passed on to setupVideoPlayer.
            VideoVo vo = (VideoVo) item.getContent();
            ZZVideoPlayer player = itemView.findViewById(Ids.video_player_view);
            ProgressWheel progressWheel = itemView.findViewById(Ids.progress_wheel);
            ZZTextView errorTip = itemView.findViewById(Ids.error_tip);
            SimpleDraweeView bgPic = itemView.findViewById(Ids.bg_first_pic);
            ImageView playIcon = itemView.findViewById(Ids.play_icon);

            //初始化
            UploaderConfig config = new UploaderConfig(getContext());
            //使用renew
            config.httpClient = HttpClientProvider.getClient();
            //清除缓存
            ImageFileUtils.clearCache();
            // start shows the cover with the wheel at 0%. onResult switches on the result code.
            // onProgress maps progress from 0 to 1 onto the wheel.
            config.listener = new DownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void start() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1019, new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }

                    String url = ImageLoader.formatUrl(vo.getPicUrl(), 800);
                    ImageLoader.displayImage(bgPic, vo.getPicLocalPath(), url);
                    bgPic.setVisibility(View.VISIBLE);
                    progressWheel.setVisibility(View.VISIBLE);
                    player.setVisibility(View.GONE);
                    errorTip.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    progressWheel.setProgress(0);
                    progressWheel.setText("0%");
                }

                @Override
                public void onResult(@NonNull final DownloadResult result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1021, new Class[]{DownloadResult.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    bgPic.setVisibility(View.GONE);
                    // Code 0 plays the downloaded file at absolutePath. Integer.MIN_VALUE returns
                    // to the cover with the play icon so the user can tap again. Any other code
                    // shows the deleted-video tip and logs the result.
                    if (result.code == 0) {
                        progressWheel.setVisibility(View.GONE);
                        player.setVisibility(View.VISIBLE);
                        errorTip.setVisibility(View.GONE);

                        // setupVideoPlayer runs only when the adapter's static redirect does not
                        // claim this call.
                        if (!PatchProxy.proxy(new Object[]{MediaPagerAdapter.this, progressWheel, player, result.absolutePath, position, vo,
                                        Byte.valueOf(autoPlay ? (byte) 1 : (byte) 0), convertView}, null, MediaPagerAdapter.changeQuickRedirect, true, 1000,
                                new Class[]{MediaPagerAdapter.class, ProgressWheel.class, ZZVideoPlayer.class, String.class, int.class,
                                        VideoVo.class, boolean.class, View.class}, Void.TYPE).isSupported) {
                            setupVideoPlayer(progressWheel, player, result.absolutePath, position, vo, autoPlay, convertView);
                        }
                    } else if (result.code == Integer.MIN_VALUE) {
                        bgPic.setVisibility(View.VISIBLE);
                        progressWheel.setVisibility(View.GONE);
                        player.setVisibility(View.GONE);
                        errorTip.setVisibility(View.GONE);
                        playIcon.setVisibility(View.VISIBLE);
                    } else {
                        errorTip.setVisibility(View.VISIBLE);
                        errorTip.setText(ServiceRegistry.getActivityResources().getStringById(Strings.video_delete_tip));
                        progressWheel.setVisibility(View.GONE);
                        player.setVisibility(View.GONE);
                        ServiceRegistry.getLogger().log("OriginalImagePager", result.toString());
                    }
                }

                @Override
                public void onProgress(final String url, final long currentBits, final long totalBits, final float progress) {
                    if (PatchProxy.proxy(new Object[]{url, currentBits, totalBits, progress}, this, changeQuickRedirect, false, 1020, new Class[]{String.class, long.class, long.class, float.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    // The wheel takes degrees and the text a percentage; progress 0.25 gives 90
                    // and "25%".
                    int progressValue = (int) (360 * progress);
                    progressWheel.setProgress(progressValue);
                    progressWheel.setText(((int) (progress * 100)) + "%");
                }
            };


            //加载
            HttpUploader uploader = new HttpUploader(config);
            // Offline, the download is not attempted and the page shows the no-network tip.
            if (ServiceRegistry.getBuildInfo().isNetworkConnected()) {
                VideoLoader.load(vo.getVideoUrl(), uploader);
            } else {
                errorTip.setVisibility(View.VISIBLE);
                errorTip.setText(ServiceRegistry.getActivityResources().getStringById(Strings.net_useless_tip));
                progressWheel.setVisibility(View.GONE);
                player.setVisibility(View.GONE);
                bgPic.setVisibility(View.GONE);

                if (context instanceof Activity) {
                    // The toast appears only for firstPosition and only when the Context is an
                    // Activity, so paging through other offline videos does not repeat it.
                    if (position == firstPosition) { //首条才弹出提示
                        ToastBuilder.show((Activity) context,
                                ServiceRegistry.getActivityResources().getStringById(Strings.net_useless_tip),
                                ToastStyle.WARNING);
                    }
                }

            }
        }

        /**
         * 初始化视频播放器
         */
        public final void setupVideoPlayer(ProgressWheel progressWheel,
                final ZZVideoPlayer player,
                final String originFilePath,
                final int position,
                final VideoVo vo, final boolean autoPlay, final View convertView) {
            // Hides the wheel, shows the player and attaches a BigImageController set up with the
            // record time and cover image. It then points the player at the file, sizes the player
            // by the video's aspect ratio, and starts playback only when autoPlay is true.
            if (PatchProxy.proxy(new Object[]{progressWheel, player, originFilePath, position, vo, Byte.valueOf(autoPlay ? (byte) 1 : (byte) 0), convertView}, this, changeQuickRedirect, false, 988, new Class[]{ProgressWheel.class, ZZVideoPlayer.class, String.class, int.class, VideoVo.class, boolean.class, View.class},
                    Void.TYPE).isSupported) {
                return;
            }

            progressWheel.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);

            BigImageController bigImageController = new BigImageController(getContext());
            // Leaving small-screen mode clicks the back button, so whatever listener
            // setOnBackClickListener installed closes the preview.
            bigImageController.setSmallScreenRunnable(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

                @Override
                public void run() {
                    // Each exit path calls sufRunMethod after preRunMethod, so the instrumentation
                    // stays paired even when the redirect claims the run.
                    if (runnableInspect != null) {
                        runnableInspect.preRunMethod();
                    }
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1022, new Class[0],
                            Void.TYPE).isSupported) {
                        if (runnableInspect != null) {
                            runnableInspect.sufRunMethod();
                        }
                        return;
                    }

                    if (null != backButton) {
                        backButton.performClick();
                    }
                    if (runnableInspect != null) {
                        runnableInspect.sufRunMethod();
                    }
                }
            });
            bigImageController.setInitUi(vo.getRecordTime());
            bigImageController.loadPreImage(vo.getPicLocalPath(), vo.getPicUrl());
            player.setController(bigImageController);

            // The player reads url and headers when it starts, so both are set before start below.
            player.url = originFilePath;
            player.headers = null;

            setVideoRatio(player, originFilePath, convertView);
            if (autoPlay) {
                player.start();
                // Seeks only for a positive resume position, and only after start; the long is
                // narrowed to int.
                if (lastPosition > 0) {
                    bigImageController.setLastPosition((int) lastPosition);
                }
            }
        }

        /**
         * Reads width, height and rotation from the file's metadata. Rotations of 90 or 270 swap
         * width and height; for example, 1920 by 1080 rotated 90 gives 1080 / 1920, a ratio of
         * 0.5625. Invalid sizes, zero sizes or any exception leave the player's ratio as it was.
         */
        private void setVideoRatio(final ZZVideoPlayer player, final String originFilePath, final View convertView) {
            if (PatchProxy.proxy(new Object[]{player, originFilePath, convertView}, this, changeQuickRedirect, false, 989, new Class[]{ZZVideoPlayer.class, String.class, View.class},
                    Void.TYPE).isSupported) {
                return;
            }

            int ratioWidth;
            int ratioHeight;
            try {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(originFilePath);
                String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (ServiceRegistry.getJsonHelper().isInvalidDimension(height, width))
                    return;
                // 判断视频是否需要旋转角度
                int angle = ServiceRegistry.getKeyValueStore().parseRotation(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                // Any rotation other than 90 or 270, including 0 and 180, keeps the stored
                // orientation.
                if (90 != angle && 270 != angle) {
                    ratioWidth = Integer.parseInt(width);
                    ratioHeight = Integer.parseInt(height);
                } else {
                    ratioWidth = Integer.parseInt(height);
                    ratioHeight = Integer.parseInt(width);
                }
                if (ratioHeight == 0 || ratioWidth == 0) return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            player.setVideoWhRatio(ratioWidth * 1.0f / ratioHeight);
        }

        /**
         * 绑定普通图
         */
        public final void bindImageItem(final View convertView, final MediaVo item, final int position) {
            // Loads the item's path into a zoomable drawee view with an 800 by 800 resize and a
            // progress wheel. Taps go to clickListener and long presses to imageLongClickListener.
            // An empty path returns before any view is touched.
            if (PatchProxy.proxy(new Object[]{convertView, item, position}, this, changeQuickRedirect, false, 990, new Class[]{View.class, MediaVo.class, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }

            String imageId = (String) item.getContent();
            if (ServiceRegistry.getJsonHelper().isEmpty(imageId, false)) return;
            if (needsFilePrefix(imageId)) {
                imageId = "file://" + imageId;
            }
            LogUtil.debugFormat("testIten %s", imageId);

            final ProgressWheel progressWheel = convertView.findViewById(Ids.progress_wheel);
            progressWheel.setProgress(0);
            progressWheel.setText("0%");

            // Its id is image_pager_item_photoview, which the outer onClick treats as an image
            // tap.
            final ExcellentDraweeView photoView = convertView.findViewById(Ids.image_pager_item_photoview);

            photoView.setOnPhotoTapListener(
                    new PhotoViewTapListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            if (PatchProxy.proxy(new Object[]{view, x, y}, this, changeQuickRedirect, false, 1023, new Class[]{View.class, float.class, float.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }

                            // Both tap callbacks pass photoView rather than the tapped view, so
                            // the outer onClick always sees the photo view's id.
                            if (clickListener != null) clickListener.onClick(photoView);
                        }
                    });

            photoView.setOnViewTapListener(new ViewTapCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onViewTap(View view, float x, float y) {

                    if (PatchProxy.proxy(new Object[]{view, x, y}, this, changeQuickRedirect, false, 1024, new Class[]{View.class, float.class, float.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (clickListener != null) clickListener.onClick(photoView);
                }
            });

            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1025, new Class[]{View.class},
                            Boolean.TYPE);
                    if (result.isSupported) {
                        boolean handled = (Boolean) result.result;
                        NBSActionInstrumentation.onLongClickEventExit();
                        return handled;
                    }
                    // Returns true even without a listener, so the long press is always consumed.
                    if (imageLongClickListener != null)
                        imageLongClickListener.onImageLongClick(position);
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
            });
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFinalImageSet(
                        String id,
                        ImageInfo imageInfo,
                        Animatable animatable) {
                    if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 1026, new Class[]{String.class, ImageInfo.class, Animatable.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    super.onFinalImageSet(id, imageInfo, animatable);
                    // The final image hides the wheel, enables zoom matrix handling and passes the
                    // real image size to the view.
                    progressWheel.setVisibility(View.GONE);
                    photoView.setEnableDraweeMatrix(true);
                    if (imageInfo != null) {
                        photoView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }

                @Override
                public void onIntermediateImageSet(final String id, final ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 1027, new Class[]{String.class, ImageInfo.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    super.onIntermediateImageSet(id, imageInfo);
                    // Intermediate images enable the matrix and update the size but keep the wheel
                    // visible until the final image arrives.
                    photoView.setEnableDraweeMatrix(true);
                    if (imageInfo != null) {
                        photoView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 1028, new Class[]{String.class, Throwable.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    super.onIntermediateImageFailed(id, throwable);
                    progressWheel.setVisibility(View.GONE);
                    // Failures hide the wheel and turn the matrix off, so the failure image stays
                    // unzoomed.
                    photoView.setEnableDraweeMatrix(false);
                }

                @Override public void onRelease(final String id) {
                    if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 1029, new Class[]{String.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    super.onRelease(id);
                }

                @Override public void onSubmit(final String id, final Object callerContext) {
                    if (PatchProxy.proxy(new Object[]{id, callerContext}, this, changeQuickRedirect, false, 1030, new Class[]{String.class, Object.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    super.onSubmit(id, callerContext);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 1031, new Class[]{String.class, Throwable.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    super.onFailure(id, throwable);
                    progressWheel.setVisibility(View.GONE);
                    photoView.setEnableDraweeMatrix(false);
                }
            };

            // Builds the request from the prefixed path; a null path becomes Uri.EMPTY.
            Uri uri = parseUri(imageId);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(800, 800))
                    .build();
            AbstractDraweeController controller;
            if (UriUtil.isLocalFileUri(uri)) {
                // setOldController lets Fresco reuse the view's existing controller instead of
                // allocating a new one.
                controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setControllerListener(controllerListener)
                        .setTapToRetryEnabled(false)
                        .setOldController(photoView.getController())
                        .build();
            } else {
                controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setControllerListener(controllerListener)
                        .setTapToRetryEnabled(false)
                        .setOldController(photoView.getController())
                        .build();
            }
            //占位图
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFailureImage(context.getResources().getDrawable(Drawables.publish_fail), ScalingUtils.ScaleType.FIT_XY)
                    .setProgressBarImage(new ProgressBarDrawable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onLevelChange(int level) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 1034, new Class[]{int.class},
                                    Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                            // Fresco reports level from 0 to 10000; level 5000 gives 180 degrees
                            // and the text "50%", because level / 100 is integer division.
                            progressWheel.setProgress((int) (360 * (level / 10000.0)));
                            progressWheel.setText((level / 100) + "%");
                            return true;
                        }
                    })
                    .build();

            // An OutOfMemoryError while attaching the controller or hierarchy is printed and
            // swallowed, leaving the page without an image.
            try {
                photoView.setController(controller);
                photoView.setHierarchy(hierarchy);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        /**
         * 绑定原图
         */
        private void setBigImage(final View view, final MediaVo item, final int position) {
            // Wires the BigImageView's click, long-press, busy, load and thumbnail callbacks to
            // helper listeners that receive this adapter and the views they update. It then shows
            // either the full image or a thumbnail with a "查看原图" prompt.
            if (PatchProxy.proxy(new Object[]{view, item, position}, this, changeQuickRedirect, false, 991, new Class[]{View.class, MediaVo.class, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }

            OriginalPicVo originalPicVo = (OriginalPicVo) item.getContent();

            final ProgressWheel progressWheel = view.findViewById(Ids.progress_wheel);
            progressWheel.setProgress(0);
            progressWheel.setText("0%");
            ZZProgressBar progress = view.findViewById(Ids.original_loading_progress);

            final BigImageView bigImageView = view.findViewById(Ids.bigImage);
            bigImageView.setFailureImageInitScaleType(ImageView.ScaleType.FIT_XY);
            bigImageView.setFailureImage(getContext().getResources().getDrawable(Drawables.publish_fail));
            ProgressTextView progressText = view.findViewById(Ids.progressTextView);
            progressText.setText("查看原图");
            bigImageView.setOnClickListener(new AdapterClickForwarder(this, bigImageView));
            bigImageView.setOnLongClickListener(new PictureLongClickListener(this, position));
            bigImageView.setBusyCallback(new ProgressVisibilityListener(this, progress));
            bigImageView.setImageLoaderCallback(new ImageLoadProgressListener(this, bigImageView, progressText, progressWheel));
            bigImageView.setThumbCallback(new WheelProgressListener(this, progressWheel));
            // "originUrl", "filePath", "thumbPath"中至少要有一个不能为空
            if (ServiceRegistry.getJsonHelper().isEmpty(originalPicVo.originUrl, false) &&
                    ServiceRegistry.getJsonHelper().isEmpty(originalPicVo.filePath, false) &&
                    ServiceRegistry.getJsonHelper().isEmpty(originalPicVo.thumbPath, false)) {
                return;
            }

            // Uses originUrl when isUrlEmpty() is true, otherwise filePath.
            String originPath = originalPicVo.isUrlEmpty() ? (originalPicVo.originUrl) : (originalPicVo.filePath);
            //string转成uri
            if (null != originPath && needsFilePrefix(originPath) && !originPath.startsWith("file://")) {
                originPath = "file://" + originPath;
            }
            Uri originUri = parseUri(originPath);
            Uri thumbnailUri = parseUri(originalPicVo.thumbPath);

            // Local files are shown directly, without a progress display.
            if (UriUtil.isLocalFileUri(originUri)) {
                progressText.setVisibility(View.GONE);
                progressWheel.setVisibility(View.GONE);
                bigImageView.showImage(originUri);
            } else {
                // A remote original already in the local image cache is shown directly; an
                // uncached one starts with the thumbnail while the wheel and prompt stay visible.
                String cacheImageFile = ImageLoader.getLocalPath(originPath);
                if (null == cacheImageFile) {
                    progressWheel.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    bigImageView.showThumbnail(thumbnailUri);
                } else {
                    progressText.setVisibility(View.GONE);
                    progressWheel.setVisibility(View.GONE);
                    bigImageView.showImage(originUri);
                }
            }

            // Tapping the prompt is handled by OriginalImageClickListener with the original's URI.
            progressText.setOnClickListener(new OriginalImageClickListener(this, bigImageView, originUri));
        }

        @Override
        public int getItemPosition(Object object) {
            // Relies on the Integer tag set in instantiateItem. A page whose position is queued is
            // removed from the queue and reported as POSITION_NONE, so the ViewPager destroys and
            // rebuilds it; other pages keep the default answer. For example, a queue of [2]
            // rebuilds the page tagged 2 once and leaves the queue empty.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 994, new Class[]{Object.class},
                    Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            int positionTag = (Integer) ((View) object).getTag();
            if (positionTag >= 0 && null != refreshPositions && refreshPositions.contains(positionTag)) {
                // The cast to Integer selects remove(Object), removing the value rather than the
                // element at that index.
                refreshPositions.remove((Integer) positionTag);
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 984, new Class[0],
                    Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list counts as zero pages.
            return items != null ? items.size() : 0;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {

            // Removes only the view. itemViewList is not changed, so a destroyed video page's
            // holder stays registered until that position is bound again.
            if (PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 983, new Class[]{ViewGroup.class, int.class, Object.class},
                    Void.TYPE).isSupported) {
                return;
            }

            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void onClick(final View v) {
            // Forwards adapter clicks to clickListener between paired instrumentation calls.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 993, new Class[]{View.class},
                    Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            if (clickListener != null) clickListener.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }

        /**
         * Nothing is saved, and restoreState ignores its input, so pages are always rebuilt from
         * the current list.
         */
        @Override public Parcelable saveState() {
            return null;
        }

        @Override public void startUpdate(final View container) {
        }
    }

}
