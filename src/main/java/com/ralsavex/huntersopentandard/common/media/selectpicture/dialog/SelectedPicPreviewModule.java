/*
 * Builds and drives the content of the full-screen preview dialog: a ViewPager over allPictures
 * where the user toggles selection, picks a first page and toggles the original-image option, with
 * the result handed back on close. createView wires the views and calls refreshViews, which binds
 * the pager; every page change then refreshes the select mark, original mark, position label and
 * first-page button. selectedPictures is the caller's list and is changed in place, and each
 * ImageViewVo's own selected flag is kept in step with it. closeWithResult moves the chosen first
 * page to index 0, reports 0 for back or cancel and 1 for complete, and posts a PictureSelectEvent
 * carrying the original-image flag.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture.dialog;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding.view.RxView;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.event.EventBus;
import com.ralsavex.huntersopentandard.common.media.selectpicture.adapter.PicPreviewAdapter;
import com.ralsavex.huntersopentandard.common.media.selectpicture.event.PictureSelectEvent;
import com.ralsavex.huntersopentandard.common.media.selectpicture.model.PictureSelectModel;
import com.ralsavex.huntersopentandard.common.ui.dialog.ResultCallback;
import com.ralsavex.huntersopentandard.common.ui.dialog.ResultCodes;
import com.ralsavex.huntersopentandard.common.ui.dialog.controller.BottomSlideController;
import com.ralsavex.huntersopentandard.common.ui.dialog.module.DialogContentProvider;
import com.ralsavex.huntersopentandard.common.ui.dialog.module.DialogControllerHost;
import com.ralsavex.huntersopentandard.common.ui.carousel.PreviewCarousel;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.uilib.common.HackyViewPager;
import com.ralsavex.uilib.dialog.control.DialogController;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.toast.ToastHelper;
import app.toast.ToastStyle;
import lib.common.util.helper.AppHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 大图预览的dialog的内容
 */

public class SelectedPicPreviewModule implements DialogContentProvider, DialogControllerHost, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Holds the original-image flag; read by updateOriginalState and flipped by toggleOriginal.
     */
    private PictureSelectModel originalController;
    private List<ImageViewVo> allPictures;
    private List<ImageViewVo> selectedPictures;
    private ResultCallback callback;
    private DialogController dialog;
    /**
     * The picture to be moved to the front of selectedPictures on close; starts as the first
     * already-selected item.
     */
    private ImageViewVo firstPage;
    private int maxCount;
    private TextView completeButton, editButton;
    /**
     * Derived from setCarousel; decides in createView whether the edit button replaces the
     * complete button.
     */
    private boolean hasCarousel;
    private PreviewCarousel carousel;
    private boolean showFirstPageButton;
    private HackyViewPager pager;
    public String sourcePage;
    private View backButton;
    private View selectStateIcon;
    private TextView positionText;
    private TextView firstPageButton;
    private ImageView originCheck;
    private LinearLayout originLayout;

    /**
     * The item on the current page, refreshed by updatePosition and passed to the carousel when
     * edit is tapped.
     */
    private ImageViewVo positionVo;
    private String entrance;
    private final int startIndex;


    public SelectedPicPreviewModule(String fromPage, int startPosition, int maxCount, List<ImageViewVo> selected, List<ImageViewVo> allPictures, ResultCallback callback, boolean showFirstPageButton, PictureSelectModel originalController, String entrance) {
        this.callback = callback;
        this.allPictures = allPictures;
        // A null selection becomes an empty list so later add and remove calls on selectedPictures
        // work.
        if (selected == null) {
            selected = new LinkedList<>();
        }
        this.selectedPictures = selected;
        this.maxCount = maxCount;
        this.startIndex = startPosition;
        // With nothing selected there is no first page until the user selects or sets one.
        this.firstPage = selected.size() == 0 ? null : selectedPictures.get(0);
        this.sourcePage = fromPage;
        this.showFirstPageButton = showFirstPageButton;
        this.originalController = originalController;
        this.entrance = entrance;
    }


    @Override
    public void attachDialog(Object o) {
        if (o instanceof DialogController) {
            dialog = (DialogController) o;
            ((BottomSlideController) dialog).setCancelable(false);
        }
    }

    @Override
    public void start() {


    }

    @Override
    public View createView(View container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.picture_preview_layout, (ViewGroup) container, false);

        backButton = view.findViewById(R.id.back_btn);
        completeButton = view.findViewById(R.id.image_pager_complete);
        editButton = view.findViewById(R.id.image_pager_edit);
        selectStateIcon = view.findViewById(R.id.iv_pic_preview_select_state_icon);
        positionText = view.findViewById(R.id.tv_pic_preview_position_description);
        firstPageButton = view.findViewById(R.id.tv_set_pic_to_be_first);
        pager = view.findViewById(R.id.image_pager_viewpager);
        originCheck = view.findViewById(R.id.iv_pic_preview_origin_state);
        originLayout = view.findViewById(R.id.ll_pic_preview_origin_state);
        // The original-image option is offered only when entrance is "imEnter".
        if ("imEnter".equals(entrance)) {
            originLayout.setVisibility(View.VISIBLE);
        } else {
            originLayout.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        selectStateIcon.setOnClickListener(this);
        firstPageButton.setOnClickListener(this);
        originLayout.setOnClickListener(this);
        // hasCarousel is read only here, so setCarousel has to be called before createView.
        if (hasCarousel) {
            completeButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            RxView.a(editButton)
                    .S(1, TimeUnit.SECONDS)
                    .M(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Edit taps are ignored until both the carousel and the pager exist.
                            if (null == carousel || null == pager) return;
                            carousel.dispatch(editButton, 1, pager.getCurrentItem(), positionVo);
                        }
                    });
        } else {
            editButton.setVisibility(View.GONE);
            completeButton.setVisibility(View.VISIBLE);
        }
        refreshViews();
        PageTracker.trace("pagePhotoAlbumChoose", "photoAlbumChooseBrowserShowPV");
        return view;
    }


    /**
     * Keeps firstPage while it is still selected; otherwise falls back to the first selected item,
     * or null when none remain. E.g. if the first page is deselected and two others remain
     * selected, the earlier of those becomes first.
     */
    private void resetFirstPage() {
        if (selectedPictures == null) return;
        if (selectedPictures.contains(firstPage)) return;
        if (selectedPictures.size() > 0) {
            firstPage = selectedPictures.get(0);
        } else {
            firstPage = null;
        }
    }

    private void updateOriginalState() {
        if (!hasCurrentItem() || originCheck == null) return;
        // A missing controller shows the mark as off.
        boolean isSupportOriginal = originalController != null ? originalController.isSupportOriginal() : false;
        originCheck.setSelected(isSupportOriginal);
    }

    private void updateSelectState() {
        if (!hasCurrentItem()) return;
        if (selectStateIcon != null) {
            // Shows the mark from the item's own selected flag, not from list membership.
            ImageViewVo currentVo = allPictures.get(pager.getCurrentItem());
            boolean selected = currentVo.isSelected();
            selectStateIcon.setSelected(selected);
            updateEditButton(currentVo);
        }
    }

    private void updateCompleteText() {
        String text;
        // With nothing selected the plain tip is shown; otherwise count and limit are filled in,
        // e.g. 3 and 9.
        if (getSelectedCount() == 0) {
            text = AppHelper.app().getString(R.string.pic_preview_complete_tip);
        } else {
            text = String.format(AppHelper.app().getString(R.string.pic_preview_count_tip), getSelectedCount(), getMaxCount());
        }
        completeButton.setText(text);
    }


    private void bindPager() {
        pager.setOnPageChangeListener(this);
        PicPreviewAdapter previewAdapter = new PicPreviewAdapter(allPictures);
        pager.setAdapter(previewAdapter);
        // Opening on page startIndex; for startIndex 0 the page does not change, so the per-page
        // refresh that onPageSelected performs is run directly.
        pager.setCurrentItem(startIndex);
        if (startIndex == 0) {
            updateSelectState();
            updatePosition();
            updateFirstPageButton();
        }
        updateOriginalState();
        if (carousel != null) {
            // Hands the pager and its adapter to the carousel with kind 2 and index 0, as the edit
            // handler hands the current page with kind 1.
            carousel.dispatch(pager, 2, 0, previewAdapter);
        }

    }

    private void updateEditButton(ImageViewVo currentVo) {
        // Only applies in carousel mode: selected items get full-white text, unselected ones a
        // dimmer white, and videos hide the edit button.
        if (hasCarousel && currentVo != null) {
            if (currentVo.isSelected()) {
                editButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                editButton.setTextColor(Color.parseColor("#80ffffff"));
            }
            if ("video".equals(currentVo.getType())) {
                editButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clearing dialog makes later calls do nothing, so back, cancel and complete can close at most
     * once.
     */
    private void closeWithResult(int result) {
        if (dialog != null) {
            dialog.closeDialog(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // The first page is rechecked at close time, so a first page that was
                        // deselected is replaced before being moved to index 0.
                        resetFirstPage();
                        if(selectedPictures!=null && firstPage!=null) {
                            //将第一个图片置前
                            selectedPictures.remove(firstPage);
                            selectedPictures.add(0, firstPage);
                        }

                        callback.callback(ResultCodes.of(result));
                    }
                }
            });
            PictureSelectEvent event = new PictureSelectEvent();
            // originCheck is set in createView, so this path depends on the view having been
            // created.
            event.setOriginal(originCheck.isSelected());
            EventBus.post(event);
            dialog = null;
        }
    }

    /**
     * 当前的条目是否被操作
     */
    private boolean toggleSelect() {
        // Returns true only when the selection actually changed, which lets onClick skip
        // refreshing the labels otherwise.
        if (!hasCurrentItem() || allPictures == null || selectedPictures == null) {
            return false;
        }
        ImageViewVo currentItem = allPictures.get(pager.getCurrentItem());
        if (currentItem == null) {
            return false;
        }

        boolean selected = currentItem.isSelected();
        // Only adding is capped: with maxCount 9 and 9 selected, selecting a tenth shows the
        // warning and changes nothing, while deselecting always proceeds.
        if (!selected && selectedPictures.size() >= maxCount) {
            //选中已经最大值
            ToastHelper.makeText(ActivityUtil.getTopActivity(), String.format("最多只能选择%d项", maxCount), ToastStyle.WARNING).show();
            return false;
        }

        currentItem.setSelected(!selected);
        selectStateIcon.setSelected(!selected);
        if (selected) {
            selectedPictures.remove(currentItem);
            // Deselecting clears the original-image check view; the controller's flag is left as
            // is.
            originCheck.setSelected(false);
        } else {
            selectedPictures.add(currentItem);

        }
        updateEditButton(currentItem);
        return true;
    }

    private void toggleOriginal() {
        if (!hasCurrentItem() || allPictures == null || selectedPictures == null) {
            return;
        }
        // Flips the controller flag and mirrors it on the check view; originalController has to be
        // non-null here.
        boolean selected = !originalController.isSupportOriginal();
        originCheck.setSelected(selected);
        originalController.setSupportOriginal(selected);
    }

    private boolean hasCurrentItem() {
        // True when the pager's current index points into allPictures.
        return selectedPictures != null && allPictures != null && allPictures.size() > pager.getCurrentItem();
    }

    /**
     * Unlike toggleSelect this never deselects: an already-selected item returns true at once, and
     * a new one is added only below maxCount.
     */
    private boolean selectCurrent() {
        if (!hasCurrentItem() || allPictures == null) {
            return false;
        }
        ImageViewVo currentItem = allPictures.get(pager.getCurrentItem());
        if (currentItem == null) {
            return false;
        }

        boolean selected = currentItem.isSelected();
        if (selected) {
            return true;
        }
        if (selectedPictures.size() >= maxCount) {
            ToastHelper.makeText(ActivityUtil.getTopActivity(), String.format("最多只能选择%d项", maxCount), ToastStyle.WARNING).show();
            return false;
        }

        currentItem.setSelected(true);
        selectStateIcon.setSelected(true);
        selectedPictures.add(currentItem);

        return true;
    }

    private int getMaxCount() {
        return maxCount;
    }


    private void updatePosition() {
        if (hasCurrentItem()) {
            if (selectStateIcon != null) {
                // Shows the one-based page number against the total, e.g. index 2 of 5 pictures
                // reads as 3 and 5.
                String position = String.format(AppHelper.app().getString(R.string.pic_position_tip), pager.getCurrentItem() + 1, allPictures.size());
                positionText.setText(position);
                positionVo = AppHelper.collections().getItem(allPictures, pager.getCurrentItem());
            }

        }
    }

    private void refreshViews() {
        updateCompleteText();
        bindPager();
    }

    /**
     * Only the list changes here; the item's selected flag and the select mark stay as they are.
     */
    private void selectCurrentIfNone() {
        /*
         * 如果没有任何已选的，且点击了 complete 按钮，默认选中当前项
         */
        if (selectedPictures != null && allPictures != null &&
                selectedPictures.size() <= 0) {
            selectedPictures.add(allPictures.get(pager.getCurrentItem()));
        }
    }


    private void updateFirstPageButton() {
        if (!hasCurrentItem() || selectedPictures == null || allPictures == null || firstPageButton == null) {
            return;
        }
        if (!showFirstPageButton) {
            firstPageButton.setVisibility(View.GONE);
            return;
        }
        ImageViewVo vo = allPictures.get(pager.getCurrentItem());
        if (vo == null) return;
        // Decided by equals on firstPage, so the button shows as already first and is disabled
        // only on that page.
        boolean isFirstPage = firstPage != null && firstPage.equals(vo);
        firstPageButton.setText(AppHelper.app().getString(isFirstPage ? R.string.has_been_first_page : R.string.choose_to_first_page));
        if (isFirstPage) {
            firstPageButton.setTextColor(AppHelper.app().getColor(R.color.choose_first_page_color));
        } else {
            firstPageButton.setTextColor(AppHelper.app().getColor(R.color.white));
        }
        firstPageButton.setEnabled(!isFirstPage);
    }

    /**
     * The page must be selected before it can become first; if the cap blocks selecting, firstPage
     * stays unchanged.
     */
    private void setCurrentAsFirst() {
        if (!hasCurrentItem() || allPictures == null) return;
        boolean selectSuccess = selectCurrent();
        if (!selectSuccess) return;

        firstPage = allPictures.get(pager.getCurrentItem());
        firstPageButton.setEnabled(false);
        firstPageButton.setText(AppHelper.app().getString(R.string.has_been_first_page));
        firstPageButton.setTextColor(AppHelper.app().getColor(R.color.choose_first_page_color));
    }

    @Override
    public void onCancel() {
        closeWithResult(0);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onPopupDismissed(PopupWindow pop) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                closeWithResult(0);
                break;
            case R.id.image_pager_complete:
                // Completing with nothing selected still returns the current page as the
                // selection.
                selectCurrentIfNone();
                PageTracker.trace("pagePhotoAlbumChoose", "photoAlbumChooseBrowserChooseCompletedClick");
                closeWithResult(1);
                break;
            case R.id.ll_pic_preview_origin_state:
                toggleOriginal();
                updateCompleteText();
                // Rechecks the first page and its button after the original toggle, then refreshes
                // the complete label.
                resetFirstPage();
                updateFirstPageButton();
                PageTracker.trace("pagePhotoAlbumChoose", "originalImageButtonClick");
                break;
            case R.id.iv_pic_preview_select_state_icon:
                PageTracker.trace("pagePhotoAlbumChoose", "photoAlbumChooseBrowserCheckBoxClick");
                boolean toggle = toggleSelect();
                // A blocked or failed toggle leaves the labels and first-page state as they were.
                if (!toggle) {
                    return;
                }
                updateCompleteText();
                resetFirstPage();
                updateFirstPageButton();
                break;
            case R.id.tv_set_pic_to_be_first:
                setCurrentAsFirst();
                updateCompleteText();
                PageTracker.trace("pagePhotoAlbumChoose", "photoAlbumChooseBrowserCoverClick");
                break;



        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each page change refreshes the marks, the position label with positionVo, and the
        // first-page button for the new item.
        updateSelectState();
        updateOriginalState();
        updatePosition();
        updateFirstPageButton();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getSelectedCount() {
        return selectedPictures == null ? 0 : selectedPictures.size();
    }

    public void setCarousel(PreviewCarousel carousel) {
        // A null carousel turns carousel mode off; the flag takes effect only in a later
        // createView.
        this.hasCarousel = carousel != null;

        this.carousel = carousel;
    }


}
