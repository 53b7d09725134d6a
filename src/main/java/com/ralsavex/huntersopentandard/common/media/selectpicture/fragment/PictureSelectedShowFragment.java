/*
 * Shows the chosen pictures and an optional video in a horizontal strip, with a count button that
 * submits the selection. The host supplies the data model through setPictureSource or
 * updateSelectData; updateSelectData also creates the presenter once and hands it the model. The
 * presenter then drives this view through showPictures, setTipText and scrollToPosition. A click
 * on the count button calls presenter.submit. Editing a picture jumps to an edit page with request
 * code 102, and its result comes back in onActivityResult, which passes it to the presenter.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.dnka.DNKABaseFragment;
import com.ralsavex.huntersopentandard.common.dnka.Inject;
import com.ralsavex.huntersopentandard.common.media.selectpicture.adapter.PictureSelectedShowAdapter;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectListener;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectView;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectionListener;
import com.ralsavex.huntersopentandard.common.media.selectpicture.model.PictureSelectModel;
import com.ralsavex.huntersopentandard.common.media.selectpicture.presenter.PictureSelectPresenter;
import com.ralsavex.huntersopentandard.common.media.selectpicture.presenter.PictureSelectedShowPresenter;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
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
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteBusProvider;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 已经选择的图片展示
 */
@RouteParam
public class PictureSelectedShowFragment extends DNKABaseFragment
    implements PictureSelectView, PictureSelectListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private PictureSelectedShowAdapter adapter;
    private PictureSelectedShowPresenter presenter;
    private TextView lackTipView;
    /**
     * Injected tag for where the picker was opened from; it is sent with the completion click
     * trace and given to the adapter as its source.
     */
    @Inject
    private String fromSource;
    /**
     * Becomes true only when a non-empty lack tip arrives in the arguments; it is one of the
     * inputs that decide whether the tip stays visible.
     */
    private boolean lackTipShown = false;
    /**
     * Defaults to true until onCreateView reads it from the arguments; both the presenter and the
     * button colouring in showPictures use it.
     */
    private boolean canClickBtnWhenNoPic = true;
    private boolean lackTipVisibleWhenEmpty = true;

    /**
     * Read from the arguments in initViews, which runs before updateSelectData can create the
     * presenter, so the presenter receives the real tip text.
     */
    private String lackTip;

    /**
     * Filled from the route parameter of the same name and passed to the presenter when it is
     * created.
     */
    @RouteParam(name = "key_for_image_edit")
    @Keep
    private boolean enableImageEdit = false;

    /**
     * Forwarded unchanged to the picture edit page in editPicture.
     */
    @RouteParam(name = "key_for_edit_business_type")
    @Keep
    private String editBusinessType = "";

    /**
     * 已选择数量的TextView
     */
    private TextView selectedCountView;

    /**
     * 图片/视频数据源类
     */
    private PictureSelectModel pictureSource;

    /**
     * Created once and then reused; each scroll request only changes its target position.
     */
    private RecyclerView.SmoothScroller smoothScroller;

    /**
     * 创建实例，传入初始值
     *
     * @param maxSelectSize     最大的选择数量
     * @param canClickWhenNoPic 当没有图片的时候是否可以点击按钮
     * @param lackTip           不足的提示
     * @return Fragment的实例
     */
    public static PictureSelectedShowFragment newInstance(int maxSelectSize, boolean canClickWhenNoPic,
                                                          String lackTip, boolean shouldShowFirstPage,
                                                          boolean maxCountIncludeVideo, boolean enableImageEdit,
                                                          String editBusinessType) {
        // Every value travels in the arguments Bundle, so it is still there when the system
        // recreates the fragment; the getters below read the same keys with matching defaults.
        PictureSelectedShowFragment fragment = new PictureSelectedShowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SIZE", maxSelectSize);
        bundle.putBoolean("key_can_click_btn_when_no_pic", canClickWhenNoPic);
        bundle.putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", shouldShowFirstPage);
        bundle.putBoolean("key_max_count_include_video", maxCountIncludeVideo);
        bundle.putString("key_for_lack_tip", lackTip);
        bundle.putBoolean("key_for_image_edit", enableImageEdit);
        bundle.putString("key_for_edit_business_type", editBusinessType);
        fragment.setArguments(bundle);

        return fragment;
    }

    private boolean isMaxCountIncludeVideo() {
        // False when there are no arguments or the key is missing.
        return getArguments() != null && getArguments().getBoolean("key_max_count_include_video", false);
    }

    private RecyclerView.SmoothScroller createSmoothScroller(final int position) {
        // The layout manager is captured when the scroller is first built, so later calls keep
        // using that first manager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(ActivityUtil.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return layoutManager.computeScrollVectorForPosition(targetPosition);
                }
            };
        }

        // Resetting the target on every call lets one scroller instance serve repeated scroll
        // requests.
        smoothScroller.setTargetPosition(position);
        return smoothScroller;
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.fragment_selected_pic_show_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityUtil.getContext());
        // Horizontal orientation lays the selected items out in a single row that scrolls
        // sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(createItemDecoration());
    }

    private void initPresenter() {
        // The guard keeps a single presenter for the fragment's lifetime, so later
        // updateSelectData calls only pass new data to it. The maximum selection size falls back
        // to 12 when there are no arguments.
        if (presenter == null) {
            presenter = PictureSelectedShowPresenter.create(this,
                    (BaseActivity) getActivity(),
                    getArguments() == null ? 12 : getArguments().getInt("SIZE"),
                    shouldShowFirstPage(),
                    canClickBtnWhenNoPic,
                    isMaxCountIncludeVideo(),
                    lackTip,
                    enableImageEdit);
        }
    }

    private void initViews(View view) {
        lackTipView = view.findViewById(R.id.lack_picture_tip);
        // When the tip is empty, lackTipShown stays false and the view keeps its layout text.
        lackTip = getArguments().getString("key_for_lack_tip");
        if (StringUtil.isNotEmpty(lackTip)) {
            lackTipShown = true;
            lackTipView.setText(lackTip);
        }

        // 初始化RecyclerView
        initRecyclerView(view);

        // 初始化已经选择的数量TextView
        selectedCountView = view.findViewById(R.id.pic_selected_count);
        // The count view works as the submit button; onClick handles it.
        selectedCountView.setOnClickListener(this);
    }

    private boolean shouldShowFirstPage() {
        // Defaults to true both when there are no arguments and when the key is missing.
        return getArguments() == null ? true : getArguments().getBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", true);
    }

    private void updateLackTipVisibility(VideoVo videoData, List<ImageViewVo> imageData) {
        // The tip is hidden whenever at least one image is shown. With no images, it is hidden
        // only when no tip was set and lackTipVisibleWhenEmpty is false.
        if ((imageData != null && imageData.size() > 0) || (!lackTipShown && !lackTipVisibleWhenEmpty)) {
            lackTipView.setVisibility(View.GONE);
        } else {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lackTipView.getLayoutParams();
            // With a video present, the tip shifts right to sit beside the video cell: the left
            // margin is 112dp, compared with 15dp when there is no video.
            if (videoData != null) {
                layoutParams.leftMargin = AppHelper.display().dp2px(112.0F);
            } else {
                layoutParams.leftMargin = AppHelper.display().dp2px(15.0F);
            }

            lackTipView.setVisibility(View.VISIBLE);
        }
    }

    private void showDeleteVideoDialog() {
        DialogManager manager = DialogManager.create();
        // The dialog has a title and two buttons, and it can be cancelled.
        manager.setType("titleContentLeftAndRightTwoBtnType");
        DialogBuilder builder = new DialogBuilder<>();
        builder.setTitle("确认要删除拍好的视频吗？");
        builder.setButtons(new String[]{"确认删除", "我再想想"});
        manager.setParams(builder);
        DialogWindowStyle style = new DialogWindowStyle();
        style.setCancelable(true);
        style.setPosition(0);
        manager.setStyle(style);
        manager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                // Only a result whose position is 1001 clears the video from the model; any other
                // result leaves the video in place.
                if (dialogResult.getPosition() == 1001) {
                    pictureSource.setVideoData(null);
                }
            }
        });
        manager.show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void setTipText(@Nullable String tip) {
        // Null or empty tips are ignored, so the previous text stays on the button.
        if (StringUtil.isEmpty(tip)) {
            return;
        }

        SpannableString spannableString = new SpannableString(tip);

        // The 16dp size span runs from the first newline to the end of the text, so the second
        // line is drawn at that size and the first line keeps the view's own size.
        final int splitSymbolIndex = spannableString.toString().indexOf("\n");
        final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        spannableString.setSpan(sizeSpan, splitSymbolIndex, spannableString.length(),
                spannableString.getSpanFlags(sizeSpan));

        selectedCountView.setText(spannableString);
    }

    @Override
    public void updateSelectData(PictureSelectModel pictureSource) {
        // The presenter is created here, so the first call to this method has to come before
        // anything that relies on the presenter, such as onClick.
        initPresenter();
        this.pictureSource = pictureSource;
        PictureSelectPresenter childPresenter = this.presenter;
        if (childPresenter != null) {
            childPresenter.setSelectData(pictureSource);
        }
    }

    @Override
    public void editPicture(ImageViewVo imageVo, int position) {
        // Only images that are currently selected can be edited.
        if (imageVo == null || !imageVo.isSelected()) {
            return;
        }

        RouteBus bus = RouteBusProvider.create();
        bus.setTradeLine("core");
        bus.setPageType("editPicture");
        bus.setAction("jump");
        bus.putString("PHOTO_PATH", imageVo.getActualPath());
        bus.putInt("PHOTO_POSITION", position);
        bus.putString("key_for_edit_business_type", editBusinessType);
        // Request code 102 is matched in onActivityResult to route the edited file back to the
        // presenter.
        bus.setRequestCode(102);
        bus.jump(this);
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item except the first gets a 6dp left gap, so the row starts flush with
                // the list edge and the items are spaced 6dp apart.
                final int itemPosition = parent.getChildLayoutPosition(view);
                if (itemPosition != 0) {
                    outRect.set(AppHelper.display().dp2px(6.0F), 0, 0, 0);
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without an Intent are dropped before the request code is checked.
        if (data == null) {
            return;
        }

        if (102 == requestCode) {
            final String filePath = data.getStringExtra("filePath");
            // The position sent out in editPicture comes back here; it is -1 when the extra is
            // missing.
            final int position = data.getIntExtra("PHOTO_POSITION", -1);
            if (presenter != null) {
                presenter.onPictureEdited(filePath, position);
            }

            if (adapter != null) {
                // The whole list is refreshed so the adapter shows the edited file.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_selected_count) {
            PageTracker.trace("pagePhotoAlbumChoose", "photoAlbumChooseCompletedClick",
                    "fromSource", fromSource);
            // The presenter exists only after updateSelectData has run.
            presenter.submit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs initViews first so that lackTip and the views exist before the presenter can be
        // created.
        View inflate = inflater.inflate(R.layout.fragment_version_two_picture_selected_layout, container, false);
        initViews(inflate);

        // 初始化onClick开关
        canClickBtnWhenNoPic = getArguments().getBoolean("key_can_click_btn_when_no_pic", true);

        // After recreation, a model already set on this instance is handed to the presenter again.
        if (savedInstanceState != null && pictureSource != null) {
            updateSelectData(pictureSource);
        }

        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    /**
     * 设置图片/视频数据源
     *
     * @param pictureSource 新的数据
     */
    public void setPictureSource(PictureSelectModel pictureSource) {
        this.pictureSource = pictureSource;
    }

    @Override
    public boolean showPictures(@Nullable List<ImageViewVo> pictures, PictureSelectionListener callback) {
        // The button is enabled and turned white-yellow first. The branches below only recolour it
        // when the list is missing or empty.
        if (selectedCountView != null) {
            selectedCountView.setEnabled(true);
            selectedCountView.setTextColor(AppHelper.resources().getColor(R.color.text_white_yellow_color));
        }

        // Returns false when the view hierarchy is not built yet or there is no list, which tells
        // the caller that nothing was shown.
        if (recyclerView == null || pictures == null) {
            if (selectedCountView != null && canClickBtnWhenNoPic) {
                selectedCountView.setTextColor(AppHelper.resources().getColor(R.color.text_white_yellow_color));
            } else if (selectedCountView != null) {
                selectedCountView.setTextColor(AppHelper.resources().getColor(R.color.zzRedColorForButtonTextUnClick));
            }

            return false;
        }

        // 没有已选图片时，按开关设置按钮文字颜色
        if (presenter != null && presenter.getSelectedCount() <= 0 && selectedCountView != null) {
            if (canClickBtnWhenNoPic) {
                selectedCountView.setTextColor(AppHelper.resources().getColor(R.color.text_white_yellow_color));
            } else {
                selectedCountView.setTextColor(AppHelper.resources().getColor(R.color.zzRedColorForButtonTextUnClick));
            }
        }

        // The adapter is built lazily on the first successful call; the first-page flag, source
        // tag and selection callback are applied only at that time.
        if (adapter == null) {
            adapter = new PictureSelectedShowAdapter();
            adapter.setFirstPageVisible(shouldShowFirstPage());
            adapter.setSource(fromSource);
            recyclerView.setAdapter(adapter);
            adapter.setSelectListener(callback);
        }

        // pictureSource must already be set through updateSelectData or setPictureSource before
        // pictures are pushed.
        adapter.setVideo(pictureSource.getVideoData());

        // The video listener is replaced on every call, so it always reads the current
        // pictureSource.
        adapter.setListener(new PictureSelectedShowAdapter.PictureSelectListener() {
            @Override
            public void onRemoveClick() {
                showDeleteVideoDialog();
            }

            @Override
            public void onPreviewClick() {
                VideoVo vo = pictureSource.getVideoData();
                List<MediaVo> data = new ArrayList<>();
                // The video is wrapped as a single media item and shown in the preview starting at
                // index 0.
                data.add(new MediaVo(1, vo));
                MediaPreviewHelper.show(getFragmentManager(), data, 0);
            }
        });

        adapter.setPictures(pictures);

        // The tip visibility is updated from the same video and list that the adapter now holds.
        updateLackTipVisibility(pictureSource.getVideoData(), pictures);
        adapter.notifyDataSetChanged();

        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        // Negative positions, or a list that is not ready, do nothing.
        if (recyclerView == null || recyclerView.getLayoutManager() == null || position < 0) {
            return;
        }

        // 这里的判断防止数据发生变化的时候数据溢出越界的问题
        if (recyclerView.getAdapter().getItemCount() <= position) {
            position = recyclerView.getAdapter().getItemCount() - 1;
        }

        recyclerView.getLayoutManager().startSmoothScroll(createSmoothScroller(position));
    }
}
