/*
 * Holds the picture-picker page's options, builds the shared PictureSelectModel from them, and
 * decides what the page returns when the user goes back. The fields are filled from a route Bundle
 * by bindParams. prepare then builds the model once and hands it to every attached fragment that
 * implements PictureSelectListener, so bindParams must come first. Options the model does not
 * take, such as maxSize or canTakePhoto, are read by the page through the getters. handleBackPress
 * either returns the model's data, asks for confirmation about a changed video, or cancels with
 * only the request id.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.common.dnka.ModelInject;
import com.ralsavex.huntersopentandard.common.dnka.ViewInject;
import com.ralsavex.huntersopentandard.common.media.selectpicture.model.PictureSelectModel;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectListener;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.SelectPictureView;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.router.RouteBusProvider;

import java.util.ArrayList;

@RouteParam
public class SelectPictureActivityVersionTwoPresenter {
    @ViewInject
    private SelectPictureView view;

    @ModelInject
    private PictureSelectModel pictureData;
    /**
     * 弹框提醒
     */
    @RouteParam(name = "key_max_pic_tip")
    @Keep
    private String tip;
    @RouteParam(name = "SIZE")
    @Keep
    private int maxSize = 12;
    @RouteParam(name = "key_top_select_pic_tip")
    @Keep
    private String topSelectPicTip;
    @RouteParam(name = "key_can_click_btn_when_no_pic")
    @Keep
    private boolean canClickBtnWhenNoPic = true;
    /**
     * 缺几张图弹窗提示
     */
    @RouteParam(name = "key_for_lack_tip")
    @Keep
    private String lackTip;
    // 图片路径的list
    @RouteParam(name = "key_for_pic_paths")
    @Keep
    private ArrayList<String> selectedPicturePaths;

    /**
     * Not copied into the model; the page reads it only through isPerformTakePicture.
     */
    @RouteParam(name = "key_perform_take_picture")
    @Keep
    private boolean performTakePicture = false;
    /**
     * 来源标示
     */
    @RouteParam(name = "fromSource")
    @Keep
    private String fromSource = "";

    /**
     * 是否可以拍照，默认是可以的
     */
    @RouteParam(name = "can_take_photo")
    @Keep
    private boolean canTakePhoto = true;
    /**
     * 是否可以拍摄视频
     */
    @RouteParam(name = "can_take_video")
    @Keep
    private boolean canTakeVideo = false;
    /**
     * 拍摄视频的提示语
     */
    @RouteParam(name = "key_take_video_tip")
    @Keep
    private String takeVideoTip;
    /**
     * 视频和图片的总和是否不可以超过限定值
     */
    @RouteParam(name = "key_max_count_include_video")
    @Keep
    private boolean isMaxCountIncludeVideo = false;
    /**
     * 是否需要显示视频列表
     */
    @RouteParam(name = "key_for_show_video_list")
    @Keep
    private boolean showVideoList = false;
    /**
     * Copied into the model and put back into the result Intent under the same key on every back
     * path that sets a result.
     */
    @RouteParam(name = "key_for_request_id")
    @Keep
    private String requestId;
    /**
     * 配置图片数目限制
     */
    @RouteParam(name = "key_for_image_limit")
    @Keep
    private int imageLimit = -1;
    /**
     * 视频选择的数量限制
     */
    @RouteParam(name = "key_for_video_limit")
    @Keep
    private int videoLimit = -1;
    /**
     * 最大的视频时长
     */
    @RouteParam(name = "key_for_video_length")
    @Keep
    private int videoMaxLength = 30;

    /**
     * 传过来的视频信息
     */
    @RouteParam(name = "videoData")
    @Keep
    private VideoVo videoVo;
    /**
     * 是否应该显示第一页
     */
    @RouteParam(name = "KEY_FOR_SHOULD_SHOW_FIRST_PAGE")
    @Keep
    private boolean showFirstPage = true;
    /**
     * 是否支持图片编辑
     */
    @RouteParam(name = "key_for_image_edit")
    @Keep
    private boolean enableImageEidt = false;

    /**
     * 图片编辑过程中的业务类型
     */
    @RouteParam(name = "key_for_edit_business_type")
    @Keep
    private String editBusinessType = "";

    /**
     * Only stores the view; no model exists until prepare runs.
     */
    public SelectPictureActivityVersionTwoPresenter( SelectPictureView view ) {
        setView( view );
    }

    /**
     * 把图片模型交给页面中的各个fragment
     */
    private void notifyFragments() {
        // With no activity nothing is notified, but the model built just before in prepare is
        // kept.
        FragmentActivity activity = view.getBaseActivity();
        if (activity == null) {
            return;
        }
        // The fragment list is fetched again on each pass, and a null list gives zero iterations;
        // only fragments attached at this moment get the model, so later ones need another
        // prepare.
        for (int i = 0; i < (activity.getSupportFragmentManager().getFragments() == null ? 0 : activity.getSupportFragmentManager().getFragments().size()); i++) {
            if (activity.getSupportFragmentManager().getFragments().get(i) instanceof PictureSelectListener) {
                PictureSelectListener listener = (PictureSelectListener) activity.getSupportFragmentManager().getFragments().get(i);
                listener.updateSelectData(pictureData);
            }
        }
    }

    /**
     * 设置图片模型数据，提供给外界使用
     */
    private void initPictureData() {
        // Builds only once: a model passed to setPictureData, or one from an earlier prepare, is
        // kept as is, and options injected afterwards are not copied into it.
        if (pictureData == null) {
            pictureData = new PictureSelectModel(selectedPicturePaths);
            pictureData.setTip(tip);
            pictureData.setTopSelectPicTip(topSelectPicTip);
            pictureData.setShowVideoList( showVideoList );
            pictureData.setImageLimit(imageLimit );
            pictureData.setVideoLimit( videoLimit );
            pictureData.setVideoMaxLength( videoMaxLength );
            pictureData.setRequestId(requestId);
            // 设置传过来的视频信息
            pictureData.setVideoData( videoVo );
        }
    }
    public void bindParams(Bundle bundle) {
        RouteBusProvider.inject(this,bundle);
    }


    public String getEditBusinessType() {
        return editBusinessType;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getLackTip() {
        return lackTip;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public PictureSelectModel getPictureData() {
        return pictureData;
    }

    public String getTakeVideoTip() {
        return takeVideoTip;
    }

    public boolean isCanClickBtnWhenNoPic() {
        return canClickBtnWhenNoPic;
    }

    public boolean isCanTakePhoto() {
        return canTakePhoto;
    }

    public boolean isCanTakeVideo() {
        return canTakeVideo;
    }

    public boolean isImageEditEnabled() {
        return enableImageEidt;
    }

    public boolean isMaxCountIncludeVideo() {
        return isMaxCountIncludeVideo;
    }

    public boolean isPerformTakePicture() {
        return performTakePicture;
    }

    public boolean isShowFirstPage() {
        return showFirstPage;
    }


    /**
     * Gives false in exactly the case where handleBackPress shows the video dialog: a model
     * exists, its data is unchanged, and it has video data that has changed.
     */
    public boolean canExitWithoutConfirm() {
        PictureSelectModel model = this.pictureData;
        if (model == null) {
            return true;
        }
        if (model.isDataChanged()) {
            return true;
        }
        return !(pictureData.getVideoData() != null && pictureData.isVideoHasChanged());
    }

    /**
     * Returns false only when the confirmation dialog is shown; every other path returns true,
     * after setting a result when both the activity and the model exist.
     */
    public boolean handleBackPress() {
        BaseActivity activity = view.getBaseActivity();
        if (activity == null || pictureData == null) {
            return true;
        } else if (pictureData.isDataChanged()) {
            // The data has changed, so the paths, image items, request id, original-image flag and
            // video data go back with RESULT_OK.
            Bundle data = new Bundle();
            data.putStringArrayList("dataList", pictureData == null ? null : pictureData.getAllVoPaths());
            data.putParcelableArrayList("dataListWithData", pictureData.getImageViewVos());
            data.putString("key_for_request_id", pictureData.getRequestId());
            data.putBoolean("isAllOriginal", pictureData.isSupportOriginal());
            // 添加视频模型进去返回
            data.putParcelable("videoData", pictureData.getVideoData());
            Intent intent;
            // The activity's own Intent is reused when present, so its launch extras go back
            // together with the new ones.
            if (activity.getIntent() == null) {
                intent = new Intent();
            } else {
                intent = activity.getIntent();
            }
            intent.putExtras(data);
            activity.setResult(Activity.RESULT_OK, intent);
        } else if (pictureData.getVideoData() != null && pictureData.isVideoHasChanged()) {
            // 视频有改动时，需要先弹框让用户再次确认
            DialogManager dialogManager = DialogManager.create();
            // Only the video has changed, so no result is set yet; the dialog decides whether the
            // page closes.
            dialogManager.setType("titleContentLeftAndRightTwoBtnType");
            DialogBuilder newDialogBuilder = new DialogBuilder();
            newDialogBuilder.setContent("刚刚拍好的视频，真的确认不上传么~");
            newDialogBuilder.setButtonTexts(new String[]{"确认放弃", "我再想想"});
            dialogManager.setDialogBuilder(newDialogBuilder);
            DialogWindowStyle windowStyle = new DialogWindowStyle();
            // The dialog can be cancelled, and cancelling leaves the page open with its video data
            // intact.
            windowStyle.setCancelable(true);
            windowStyle.setPosition(0);
            dialogManager.setWindowStyle(windowStyle);
            dialogManager.setCallback(new DialogCallback() {
                @Override
                public void callback(DialogResult r) {
                    int clickBtnTag = r.getClickType();
                    // Only click type 1001 clears the video and finishes the activity; any other
                    // click leaves the page as it is.
                    if (clickBtnTag == 1001) {
                        pictureData.setVideoData(null);
                        activity.finish();
                    }
                }
            });
            dialogManager.show(activity.getSupportFragmentManager());
            return false;
        } else {
            // Nothing has changed, so the result is RESULT_CANCELED and carries only the request
            // id.
            Intent intent;
            if (activity.getIntent() == null) {
                intent = new Intent();
            } else {
                intent = activity.getIntent();
            }
            intent.putExtra("key_for_request_id", pictureData.getRequestId());
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        return true;
    }

    public void onDestroy() {

    }

    /**
     * The order matters: the model must exist before the fragments are handed it.
     */
    public void prepare() {
        initPictureData();
        notifyFragments();
    }

    public void setView( SelectPictureView view ) {
        this.view = view;
    }

    /**
     * Calling this before prepare keeps initPictureData from building a model out of the route
     * options.
     */
    public void setPictureData( PictureSelectModel pictureData ) {
        this.pictureData = pictureData;
    }
}
