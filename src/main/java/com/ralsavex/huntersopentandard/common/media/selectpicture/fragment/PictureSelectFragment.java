/*
 * Shows a grid of device pictures for the user to pick from, with optional camera and
 * video-recording entry tiles, while the picking logic itself runs in PictureSelectPresenter.
 * newInstance packs every option into the arguments bundle, and initParam, initPresenter and the
 * small getters read them back. The presenter is created lazily by updateSelectData and hands
 * pictures back through showPictures, which builds the adapter once and then only refreshes it.
 * Video recording, photo shooting and picture editing return through onActivityResult under
 * request codes 100, 101 and 102. selectData is shared by the fragment, the presenter and the
 * adapter callbacks, and must be set before showPictures, onClick or a video result reaches it.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.dnka.DNKABaseFragment;
import com.ralsavex.huntersopentandard.common.dnka.Inject;
import com.ralsavex.huntersopentandard.common.media.selectpicture.adapter.PictureSelectAdapter;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectListener;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectView;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectionListener;
import com.ralsavex.huntersopentandard.common.media.selectpicture.event.OriginalStateEvent;
import com.ralsavex.huntersopentandard.common.media.selectpicture.model.PictureSelectModel;
import com.ralsavex.huntersopentandard.common.media.selectpicture.presenter.PictureSelectPresenter;
import com.ralsavex.huntersopentandard.common.ui.album.AlbumListDialog;
import com.ralsavex.huntersopentandard.common.ui.album.AlbumSelectCallback;
import com.ralsavex.huntersopentandard.common.ui.album.AlbumSelectResult;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBuilder;
import com.ralsavex.zzrouter.vo.RouteBus;

import lib.common.media.storage.StorageHelper;
import app.event.EventBusUtils;
import app.router.RouteBusProvider;
import app.util.LogUtil;
import app.toast.ToastHelper;
import app.toast.ToastStyle;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：选择图片的界面，实际选图的逻辑封装在 {@link PictureSelectPresenter} 中
 */
@RouteParam
public class PictureSelectFragment extends
        DNKABaseFragment implements PictureSelectView, PictureSelectListener, View.OnClickListener {

    /**
     * Used only as the prefix of the debug log in onActivityResult.
     */
    private static final String TAG = "PictureSelectFragment";

    /**
     * Overwritten by initParam from "can_take_video"; it decides whether the adapter shows the
     * video tile and, with canTakePhoto, whether the first two grid positions are half-row tiles.
     */
    private boolean canTakeVideo = false; // 是否可以拍摄视频
    /**
     * Overwritten by initParam from "can_take_photo", which defaults to true as this field does.
     */
    private boolean canTakePhoto = true; // 是否可以拍摄图片

    /**
     * Same key that newInstance writes into the arguments; the field is only read here, when the
     * presenter is created.
     */
    @RouteParam(name = "key_for_image_edit")
    @Keep private boolean enableImageEdit = false;
    /**
     * Forwarded unchanged to the edit-picture page in editPicture.
     */
    @RouteParam(name = "key_for_edit_business_type")
    @Keep private String editBusinessType = ""; // 图片编辑入口的pageType

    /**
     * 页面打开的来源（必须）
     */
    @Inject
    private String source;

    /**
     * 是否触发了拍照
     */
    private boolean performTakePicture = false;

    /**
     * 数据
     */
    private PictureSelectModel selectData;

    /**
     * 页面主要
     */
    private RecyclerView recyclerView;
    /**
     * Tapping this layout toggles originalStateIcon; it is visible only when source is "imEnter".
     */
    private View originalStateLayout;
    private TextView tipText;
    private View originalStateIcon;
    private View titleText;

    /**
     * recycler view 的adapter
     */
    private PictureSelectAdapter adapter;

    /**
     * Its colour is set in the constructor, and the item decoration uses it for all four divider
     * strips.
     */
    private Paint decorationPaint = new Paint();

    /**
     * 最多可选图片数量
     */
    private int size;

    /**
     * Created once by initPresenter, destroyed and set back to null in onDestroy.
     */
    private PictureSelectPresenter presenter;

    /**
     * Reads the colour from app resources, so AppHelper must be usable whenever the fragment is
     * constructed, including re-creation through this no-arg constructor.
     */
    public PictureSelectFragment() {
        decorationPaint.setColor(AppHelper.resources().getColor(R.color.item_decoration_dark_black));
    }

    /**
     * 展示删除视频的弹框
     */
    private void showDeleteVideoDialog() {
        // The shared dialog manager is set up through setters (type, builder, window style,
        // callback) and only then shown.
        DialogManager manager = DialogManager.getInstance();
        manager.setType("titleContentLeftAndRightTwoBtnType");
        DialogBuilder builder = new DialogBuilder<>();
        builder.setContent("确认要删除拍好的视频吗？");
        String[] btnArray = {
                "确认删除",
                "我再想想",
        };
        builder.setButtons(btnArray);
        manager.setBuilder(builder);
        DialogWindowStyle windowStyle = new DialogWindowStyle();
        windowStyle.setCancelable(true);
        windowStyle.setGravity(0);
        manager.setWindowStyle(windowStyle);
        manager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult result) {
                // Only result code 1001 clears the recorded video from the model; any other result
                // leaves it in place.
                if(result.getCode() == 1001) {
                    selectData.setVideoData(null);
                }
            }
        });
        manager.show(getActivity().getSupportFragmentManager());
    }

    /**
     * 展示相册列表
     */
    private void showAlbumList() {
        // instanceof is false for null, so this also returns when no presenter has been created
        // yet.
        if (!(presenter instanceof PictureSelectPresenter) ||
                getActivity() == null) {
            return;
        }

        final ArrayList<String> items = presenter.getPicturePaths();
        // With no pictures at all a warning toast is shown instead of the album dialog.
        if (items == null || items.size() == 0) {
            ToastHelper.make(AppHelper.resources().getString(R.string.no_pic_please_take_picture),
                    ToastStyle.WARNING).show();

        } else {
            AlbumListDialog.show(getActivity().getSupportFragmentManager(),
                    false,
                    items,
                    presenter.getCurrentIndex(items),
                    new AlbumSelectCallback() {
                        @Override
                        public void callback(AlbumSelectResult result) {
                            // Rejects positions outside the list; with 5 items, positions -1 and 5
                            // are both ignored.
                            if (result == null || result.getPosition() < 0 || items.size() <= result.getPosition()) {
                                return;
                            }
                            // The path picked from the dialog is passed to the presenter, which
                            // does the actual selection.
                            presenter.selectPicture(items.get(result.getPosition()));
                        }
                    });
        }
    }

    /**
     * Runs at the start of onCreateView; without arguments both flags keep their field defaults.
     */
    private void initParam() {
        if (getArguments() != null) {
            canTakeVideo = getArguments().getBoolean("can_take_video", false);
            canTakePhoto = getArguments().getBoolean("can_take_photo", true);
        }
    }

    /**
     * 跳转拍摄视频
     */
    private void takeVideo() {
        PictureSelectPresenter currentPresenter = presenter;
        // Blocks recording once the presenter reports no remaining slots and tells the user the
        // max count; with a null presenter the check is skipped and the jump still happens.
        if (currentPresenter != null && currentPresenter.getRemainCount() <= 0) {
            ToastHelper.make(AppHelper.resources().getFormatString(R.string.not_select_video_more,
                    presenter.getMaxCount()), ToastStyle.WARNING).show();
            return;
        }
        // Opens the record-video page; request code 100 is what onActivityResult matches to read
        // "recordVideoVo".
        RouteBuilder builder = RouteBusProvider.create();
        builder.setTradeLine("core");
        builder.setPageType("recordVideo");
        builder.setAction("jump");
        // The cast relies on RouteBusProvider.create returning a RouteBus.
        RouteBus bus = (RouteBus) builder;
        bus.setRequestCode(100);
        bus.putInt("recordType", 2);
        bus.putInt("recordTime", 9000);
        bus.putString("recordFolder", StorageHelper.getVideoDir());
        bus.putString("recordFromSource", "0");
        bus.jump(this);
    }

    /**
     * Every key written here is read back elsewhere: size and performTakePicture in initPresenter,
     * the can-take flags in initParam, and the rest in isMaxCountIncludeVideo, getTakeVideoTip,
     * shouldShowFirstPage and the router field.
     */
    public static PictureSelectFragment newInstance(int size, boolean showFirstPage, boolean performTakePicture,
            boolean canTakePhoto, boolean canTakeVideo, boolean maxCountIncludeVideo, String takeVideoTip,
            boolean enableImageEdit, String editBusinessType) {
        PictureSelectFragment fragment = new PictureSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SIZE", size);
        bundle.putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", showFirstPage);
        bundle.putBoolean("key_perform_take_picture", performTakePicture);
        bundle.putBoolean("can_take_photo", canTakePhoto);
        bundle.putBoolean("can_take_video", canTakeVideo);
        bundle.putBoolean("key_max_count_include_video", maxCountIncludeVideo);
        bundle.putString("key_take_video_tip", takeVideoTip);
        bundle.putBoolean("key_for_image_edit", enableImageEdit);
        bundle.putString("key_for_edit_business_type", editBusinessType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isMaxCountIncludeVideo() {
        // False when there are no arguments or the key is missing.
        return getArguments() != null && getArguments().getBoolean("key_max_count_include_video", false);
    }

    /**
     * The grid has 6 spans: entry tiles take 3 (half a row) and pictures take 2 (three per row).
     * With canTakePhoto true, position 0 gets 3 and position 2 gets 2. With both flags false every
     * position gets 2. If only one flag is true, positions 0 and 1 both still get 3.
     */
    private GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 拍照、拍视频入口各占半行，其余每行三张
                if (position != 0 && position != 1 || !canTakePhoto && !canTakeVideo) {
                    return 2;
                }
                return 3;
            }
        };
    }

    private String getTakeVideoTip() {
        // Returns "" only when there are no arguments; with arguments, a key that is absent or
        // stored as null gives null.
        return getArguments() == null ? "" : getArguments().getString("key_take_video_tip");
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_picture_select_view);
        // Six spans so that both the 3-span tiles and the 2-span pictures divide a row evenly.
        GridLayoutManager manager = new GridLayoutManager(AppHelper.resources().getContext(), 6);
        manager.setSpanSizeLookup(getSpanSizeLookup());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(getItemDecoration());
    }

    private void initPresenter() {
        // Runs its body only while no presenter exists, so repeated updateSelectData calls reuse
        // the same presenter.
        if (presenter == null) {
            // Default of 12 when there are no arguments; with arguments, getInt returns 0 if
            // "SIZE" is absent.
            size = 12;
            if (getArguments() != null) {
                size = getArguments().getInt("SIZE");
                performTakePicture = getArguments().getBoolean("key_perform_take_picture", false);
            }
            // The host activity must be a BaseActivity, or this cast throws.
            presenter = PictureSelectPresenter.create(this, (BaseActivity) getActivity(), this, size,
                    shouldShowFirstPage(), source, isMaxCountIncludeVideo(), enableImageEdit);
            // When the opener asked for it, the camera starts as soon as the presenter exists.
            if (performTakePicture) {
                presenter.takePicture(source);
            }
        }
    }

    private void initView(@NonNull View view) {
        initRecyclerView(view);
        view.findViewById(R.id.common_picture_select_title_left_btn).setOnClickListener(this);
        originalStateLayout = view.findViewById(R.id.ll_all_pic_preview_origin_state);
        originalStateIcon = view.findViewById(R.id.iv_pic_preview_origin_state);
        titleText = view.findViewById(R.id.common_picture_select_title_text);
        ImageView folderIcon = (ImageView) view.findViewById(R.id.common_picture_select_folder_icon);
        tipText = (TextView) view.findViewById(R.id.tv_picture_select_tip_text);
        titleText.setOnClickListener(this);
        originalStateLayout.setOnClickListener(this);
        // 仅从IM进入时展示原图选项
        if ("imEnter".equals(source)) {
            originalStateLayout.setVisibility(View.VISIBLE);
            PageTracker.trace("pagePhotoAlbumChoose", "originalImageButtonAppear");
        } else {
            originalStateLayout.setVisibility(View.GONE);
        }
    }

    private boolean hasTopSelectPicTip() {
        PictureSelectModel model = selectData;
        // True only when a model is set and its top tip is non-empty.
        return model != null && !StringUtil.isEmpty(model.getTopSelectPicTip());
    }

    private boolean shouldShowFirstPage() {
        // Defaults to true when there are no arguments or the key is absent.
        return getArguments() == null || getArguments().getBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", true);
    }

    public void setSource(String source) {
        // source is read when the presenter and the adapter are created, so it must be set before
        // either exists.
        this.source = source;
    }

    public void setSelectData(PictureSelectModel selectData) {
        // Only stores the model; updateSelectData also creates the presenter and passes the model
        // to it.
        this.selectData = selectData;
    }

    @Override
    public void setTipText(@Nullable String tip) {
        // Before onCreateView the view is null and the tip is ignored.
        TextView textView = this.tipText;
        if (textView != null) {
            textView.setText(tip);
            // Visibility follows the model's top tip, not the argument: a tip of "x" with an empty
            // model tip is set but stays hidden.
            this.tipText.setVisibility(hasTopSelectPicTip() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateSelectData(PictureSelectModel model) {
        // The presenter is created first so the model always has a presenter to go to.
        initPresenter();
        selectData = model;
        if (presenter != null) {
            presenter.setSelectData(model);
        }
    }

    @Override
    public void editPicture(ImageViewVo vo, int position) {
        // Only selected pictures open the editor; path and position travel with request code 102
        // so the result can name the same slot.
        if (vo != null && vo.isSelected()) {
            RouteBuilder builder = RouteBusProvider.create();
            builder.setTradeLine("core");
            builder.setPageType("editPicture");
            builder.setAction("jump");
            RouteBus bus = (RouteBus) builder;
            bus.putString("PHOTO_PATH", vo.getActualPath());
            bus.putInt("PHOTO_POSITION", position);
            bus.putString("key_for_edit_business_type", editBusinessType);
            bus.setRequestCode(102);
            bus.jump(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent ends handling for every request code, and resultCode is never checked.
        if (intent == null) {
            return;
        }
        if (100 == requestCode) {
            LogUtil.debug("%s: %s", TAG,
                    "onActivityResult--->requestCode:" + requestCode + ",resultCode:" + resultCode + "\n,videoVo:"
                    + String.valueOf(intent.getParcelableExtra("recordVideoVo")));
            // A non-null recorded video turns on video display in the model and stores it.
            VideoVo videoVo = (VideoVo) intent.getParcelableExtra("recordVideoVo");
            if (videoVo != null) {
                selectData.setShowVideo(true);
                selectData.setVideoData(videoVo);
            }
        } else if (101 == requestCode) {
            // Photos returned under request code 101 are handed to the presenter as an untyped
            // list.
            ArrayList shootPhotos = intent.getParcelableArrayListExtra("shootPhotoResult");
            presenter.addShootPhotos(shootPhotos);
        } else if (102 == requestCode) {
            String filePath = intent.getStringExtra("filePath");
            // Defaults to -1 when the position is absent; the presenter receives it unchanged.
            int position = intent.getIntExtra("PHOTO_POSITION", -1);
            if (presenter != null) {
                presenter.onPictureEdited(filePath, position);
            }
            if (adapter != null) {
                // Full refresh so the edited image shows in the grid.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_picture_select_title_left_btn:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.common_picture_select_title_text:
                showAlbumList();
                break;
            case R.id.ll_all_pic_preview_origin_state: {
                // Flips the icon state, writes it into the model and pushes the model to the
                // presenter, so both keep the same original-image flag.
                boolean selected = !originalStateIcon.isSelected();
                originalStateIcon.setSelected(selected);
                selectData.setSupportOriginal(selected);
                presenter.setSelectData(selectData);
                PageTracker.trace("pagePhotoAlbumChoose", "originalImageButtonClick");
                break;
            }
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_version_two_picture_select, container, false);
        // Flags are loaded before the grid and the adapter read them.
        initParam();
        initView(view);
        // On re-creation a model that is still set is applied again through updateSelectData,
        // which also rebuilds the presenter, and the original-image icon is restored from it.
        if (savedInstanceState != null) {
            PictureSelectModel model = selectData;
            if (model != null) {
                updateSelectData(model);
                if (selectData.isSupportOriginal()) {
                    originalStateIcon.setSelected(true);
                }
            }
        }
        // Registered here and unregistered in onDestroy, so events can still reach the fragment
        // after its view is gone.
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed and cleared, so a later initPresenter call would build a new
        // one.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = null;
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OriginalStateEvent event) {
        originalStateIcon.setSelected(event.isOriginal());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only delegates; the fragment itself writes nothing into the bundle.
        super.onSaveInstanceState(outState);
    }

    /**
     * Offsets are half the divider on every side, so two neighbours end up one full divider apart
     * (0.75 dp each, 1.5 dp between).
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                rect.set(AppHelper.dimens().dp2px(getDividerWidth() / 2.0F),
                        AppHelper.dimens().dp2px(getDividerWidth() / 2.0F),
                        AppHelper.dimens().dp2px(getDividerWidth() / 2.0F),
                        AppHelper.dimens().dp2px(getDividerWidth() / 2.0F));
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                // 在每个子项四周绘制分割线
                for (int i = 0; i < parent.getChildCount(); i++) {
                    canvas.drawRect(parent.getChildAt(i).getLeft() - AppHelper.dimens().dp2px(getDividerWidth()),
                            parent.getChildAt(i).getTop() - AppHelper.dimens().dp2px(getDividerWidth()),
                            parent.getChildAt(i).getLeft(),
                            parent.getChildAt(i).getBottom(), decorationPaint);
                    canvas.drawRect(parent.getChildAt(i).getLeft() - AppHelper.dimens().dp2px(getDividerWidth()),
                            parent.getChildAt(i).getTop() - AppHelper.dimens().dp2px(getDividerWidth()),
                            parent.getChildAt(i).getRight(),
                            parent.getChildAt(i).getTop(), decorationPaint);
                    canvas.drawRect(parent.getChildAt(i).getRight(),
                            parent.getChildAt(i).getTop() - AppHelper.dimens().dp2px(2.0F),
                            parent.getChildAt(i).getRight() + AppHelper.dimens().dp2px(getDividerWidth()),
                            parent.getChildAt(i).getBottom(), decorationPaint);
                    canvas.drawRect(parent.getChildAt(i).getLeft() - AppHelper.dimens().dp2px(getDividerWidth()),
                            parent.getChildAt(i).getBottom(),
                            parent.getChildAt(i).getRight() + AppHelper.dimens().dp2px(getDividerWidth()),
                            parent.getChildAt(i).getBottom() + AppHelper.dimens().dp2px(getDividerWidth()),
                            decorationPaint);
                }
            }

            // Width in dp, converted with dp2px wherever it is used.
            public float getDividerWidth() {
                return 1.5F;
            }
        };
    }

    @Override
    public boolean showPictures(@Nullable final List<ImageViewVo> pictures,
            final PictureSelectionListener selectionListener) {
        if (recyclerView == null) {
            // Returning false tells the caller the view is not built yet and nothing will be
            // shown.
            return false;
        }
        // Work is posted to the RecyclerView's queue, so true is returned before the pictures are
        // displayed.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The adapter is built only on the first call, so the selection listener from
                // later calls is not used.
                if (adapter == null) {
                    adapter = new PictureSelectAdapter(getActivity());
                    adapter.setFromSource(source);
                    adapter.setShowCameraItem(canTakePhoto);
                    adapter.setShowVideoItem(canTakeVideo);
                    adapter.setTakeVideoTip(getTakeVideoTip());
                    recyclerView.setAdapter(adapter);
                    adapter.setSelectionListener(selectionListener);
                }
                // Reads selectData without a null check, so the model must be set by the time this
                // runs.
                adapter.setVideo(selectData.getVideoData());
                // The action listener is replaced on every call.
                adapter.setActionListener(new PictureSelectAdapter.PictureActionListener() {
                    @Override
                    public void onVideoDeleteClick() {
                        showDeleteVideoDialog();
                    }

                    @Override
                    public void onVideoPreviewClick() {
                        VideoVo videoData = selectData.getVideoData();
                        List<MediaVo> list = new ArrayList<>();
                        // The video is wrapped as a single MediaVo of type 1 and the preview opens
                        // at index 0.
                        list.add(new MediaVo(1, videoData));
                        MediaPreviewHelper.show(getFragmentManager(), list, 0);
                    }

                    @Override
                    public void onTakeVideoClick() {
                        takeVideo();
                    }
                });
                // pictures may be null and is passed to the adapter as given, then the whole grid
                // is refreshed.
                adapter.setItems(pictures);
                adapter.notifyDataSetChanged();
            }
        });
        return true;
    }

    @Override
    public void scrollToPosition(int position) {}
}
