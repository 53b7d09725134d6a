package com.ralsavex.huntersopentandard.common.media.selectpicture.presenter;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectView;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

import lib.common.util.helper.AppHelper;

/**
 * The strip of chosen pictures under the album: shows the choice of the shared model with its
 * count on the done button, drops a picture on its close mark, and hands the choice back on done.
 */
public class PictureSelectedShowPresenter extends PictureSelectPresenter {

    private final boolean canClickBtnWhenNoPic;

    private PictureSelectedShowPresenter(PictureSelectView view, BaseActivity activity, int maxCount, boolean showFirstPage,
            boolean canClickBtnWhenNoPic, boolean maxCountIncludeVideo, boolean enableImageEdit) {
        super(view, activity, null, maxCount, showFirstPage, null, maxCountIncludeVideo, enableImageEdit);
        this.canClickBtnWhenNoPic = canClickBtnWhenNoPic;
    }

    /**
     * The lack tip is shown by the view itself while nothing is chosen.
     */
    public static PictureSelectedShowPresenter create(PictureSelectView view, BaseActivity activity, int maxCount,
            boolean showFirstPage, boolean canClickBtnWhenNoPic, boolean maxCountIncludeVideo, String lackTip,
            boolean enableImageEdit) {
        return new PictureSelectedShowPresenter(view, activity, maxCount, showFirstPage, canClickBtnWhenNoPic,
                maxCountIncludeVideo, enableImageEdit);
    }

    /**
     * The strip shows the chosen pictures only: there is no album to read.
     */
    @Override
    protected void loadAlbum() {
        refresh();
    }

    @Override
    protected void refresh() {
        if (model == null) {
            return;
        }
        List<ImageViewVo> chosen = model.getImageViewVos();
        view.showPictures(chosen, this);
        view.setTipText(AppHelper.resources().getFormatString(R.string.selected_pic_count_tip, getSelectedCount(), maxCount));
        view.scrollToPosition(chosen.size() - 1);
    }

    @Override
    protected List<ImageViewVo> previewList() {
        return model.getImageViewVos();
    }

    /**
     * Done: the choice is confirmed and the page closes, handing it back. With nothing chosen
     * this does nothing when the page was opened with the button off for that case.
     */
    public void submit() {
        if (model == null || activity == null || (getSelectedCount() <= 0 && !canClickBtnWhenNoPic)) {
            return;
        }
        model.setDataChanged(true);
        activity.finish();
    }
}
