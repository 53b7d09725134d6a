/*
 * Hosts the picture-selection screen. On a fresh launch it builds a presenter from the launch
 * extras. It then places two fragments into their containers, a picker grid and a strip of chosen
 * items, both configured from the presenter's values. On a recreated instance it reuses the
 * existing presenter instead, gives it a fresh copy of the picture model, and hands that same
 * model object to both fragments found by container id, so they share selection state. Closing is
 * routed through the presenter, which can refuse finish, and lifecycle callbacks forward to it
 * until onDestroy clears it.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture;

import android.os.Bundle;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.dnka.DNKABaseActivity;
import com.ralsavex.huntersopentandard.common.dnka.Inject;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.SelectPictureView;
import com.ralsavex.huntersopentandard.common.media.selectpicture.model.PictureSelectModel;
import com.ralsavex.huntersopentandard.common.media.selectpicture.fragment.PictureSelectFragment;
import com.ralsavex.huntersopentandard.common.media.selectpicture.fragment.PictureSelectedShowFragment;
import com.ralsavex.huntersopentandard.common.media.selectpicture.presenter.SelectPictureActivityVersionTwoPresenter;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * 选择图片页面
 */
@Route(
        action = "jump",
        pageType = "selectPic",
        tradeLine = "core"
)
public class SelectPictureActivityVersionTwo extends DNKABaseActivity implements SelectPictureView {

    /**
     * Replaced by a new instance on a fresh create. On the restore path onCreate dereferences it
     * without a check, so it must already hold a presenter whenever savedInstanceState is
     * non-null.
     */
    @Inject
    private SelectPictureActivityVersionTwoPresenter presenter;

    public SelectPictureActivityVersionTwoPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void finish() {
        // While a presenter exists, the activity closes only when handleBackPress returns true;
        // once onDestroy has cleared it, finish goes straight through.
        if (this.presenter != null) {
            if (this.presenter.handleBackPress()) {
                super.finish();
            }
            return;
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_picture_activity_version_two);
        if (savedInstanceState == null) {
            presenter = new SelectPictureActivityVersionTwoPresenter(this);
            // Extras must be bound before the fragments are built, because every factory argument
            // below is read from the presenter's parsed state.
            presenter.bindParams(getIntent() == null ? null : getIntent().getExtras());

            PictureSelectFragment selectFragment = PictureSelectFragment.newInstance(presenter.getMaxSize(), presenter.isShowFirstPage(),
                    presenter.isPerformTakePicture(), presenter.isCanTakePhoto(), presenter.isCanTakeVideo(),
                    presenter.isMaxCountIncludeVideo(), presenter.getTakeVideoTip(), presenter.isImageEditEnabled(), presenter.getEditBusinessType());
            selectFragment.setSource(presenter.getFromSource());
            // Each fragment goes into its own container through its own transaction, committed
            // even if the state was already saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.common_picture_select_layout, selectFragment)
                    .commitAllowingStateLoss();

            PictureSelectedShowFragment selectedShowFragment = PictureSelectedShowFragment.newInstance(presenter.getMaxSize(), presenter.isCanClickBtnWhenNoPic(), presenter.getLackTip(), presenter.isShowFirstPage(), presenter.isMaxCountIncludeVideo(), presenter.isImageEditEnabled(), presenter.getEditBusinessType());
            selectedShowFragment.setFromSource(presenter.getFromSource());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.common_picture_selected_show_layout, selectedShowFragment)
                    .commitAllowingStateLoss();
        } else {
            presenter.setView(this);
            PictureSelectModel pictureData = presenter.getPictureData();
            // Both fragments receive the result of getPictureData after this copy, so they hold
            // one shared model instance rather than the pre-restore object.
            presenter.setPictureData(new PictureSelectModel(pictureData));
            PictureSelectFragment selectFragment = (PictureSelectFragment) getSupportFragmentManager().findFragmentById(R.id.common_picture_select_layout);
            PictureSelectedShowFragment selectedShowFragment = (PictureSelectedShowFragment) getSupportFragmentManager().findFragmentById(R.id.common_picture_selected_show_layout);
            selectFragment.setSelectData(presenter.getPictureData());
            selectedShowFragment.setPictureSource(presenter.getPictureData());
        }
        // Runs on both the fresh and restored paths, so each recreation logs another view event.
        PageTracker.trace("pagePhotoAlbumChoose", "photoAlbumChooseShowPV",
                "fromSource", presenter.getFromSource());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Clearing the field makes finish, onStart and canGoBack take their no-presenter branches
        // afterwards.
        presenter = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.prepare();
        }
    }

    /**
     * With no presenter the screen may leave freely; otherwise the presenter decides whether
     * confirmation is needed.
     */
    protected boolean canGoBack() {
        return presenter == null || presenter.canExitWithoutConfirm();
    }

    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }
}
