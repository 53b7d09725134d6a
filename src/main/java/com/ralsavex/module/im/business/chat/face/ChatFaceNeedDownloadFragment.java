/*
 * Shows a face group that has not been downloaded yet, with its icon, its name and a download
 * button. A click starts the download through FaceDownloadManager, registered under this
 * fragment's TAG, and progress callbacks move a bar scaled to 0 to 1000. A click while downloading
 * first detaches the callback and shows a dialog that either restarts the download or stops it and
 * deletes the group's files in the background. The downloading flag and progress are saved with
 * the instance state and restored only for the same group id; otherwise they are read from the
 * manager.
 */
package com.ralsavex.module.im.business.chat.face;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dortefen.lib.base.log.util.Logger;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZProgressBar;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.base.module.im.R;
import app.base.module.im.logic.chat.FileCleaner;
import app.base.module.im.logic.chat.face.FaceDisplayContract;
import app.base.module.im.logic.chat.face.FaceDownloadEvents;
import app.base.module.im.logic.chat.face.FaceDownloadManager;
import app.base.module.im.logic.chat.face.FaceImageUris;
import lib.common.util.helper.AppHelper;
import rx.functions.Action1;

import java.util.List;

/**
 * 还没有下载的表情
 */
public class ChatFaceNeedDownloadFragment extends ChatFaceDisplayBaseFragment implements View.OnClickListener, FaceDownloadEvents.DownloadCallback {

    ZZSimpleDraweeView faceImage;
    ZZTextView nameText;
    ZZButton downloadButton;
    ZZProgressBar progressBar;
    View downloadingLayout;
    ZZImageView stopButton;

    /**
     * Drives both the button visibility and what onClick does.
     */
    boolean downloading;
    /**
     * Holds a 0 to 1 fraction only briefly in bindData; after updateProgress it holds the value in
     * bar units, 0 to 1000.
     */
    float progress;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_need_download_face, container, false);
        initView(rootView);
        bindData(savedInstanceState);
        return rootView;
    }

    private void initView(View view) {
        faceImage = view.findViewById(R.id.sdv_face_item);
        nameText = view.findViewById(R.id.tv_face_name);
        downloadButton = view.findViewById(R.id.btn_download);
        downloadingLayout = view.findViewById(R.id.layout_downloading);
        stopButton = view.findViewById(R.id.img_stop_download);
        progressBar = view.findViewById(R.id.progress_bar);
        // A 0 to 1 download fraction maps to 0 to 1000, giving steps of 0.1%.
        progressBar.setMax(1000);

        downloadButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        // Falls back to an empty group so the name, gid and later download calls never dereference
        // a null faceGroup.
        if (this.faceGroup == null) {
            this.faceGroup = new FaceDisplayContract.FaceGroupData(new ChatFaceGroupVo());
        }
        nameText.setText(this.faceGroup.group.getName());

        Uri iconUri = FaceImageUris.getIconUri(this.faceGroup.group.getGid(), true);
        Uri iconUri2 = FaceImageUris.getIconUri(this.faceGroup.group.getGid(), false);
        ChatNormalFaceDisplayFragment.FaceImageListener listener = new ChatNormalFaceDisplayFragment.FaceImageListener();
        listener.gid = this.faceGroup.group.getGid();
        listener.faceKey = String.valueOf(-2);
        listener.imageUrl = iconUri2 == null ? "" : iconUri2.toString();
        ImageRequest[] requests = new ImageRequest[] {
                ImageRequest.fromUri(iconUri),
                ImageRequest.fromUri(iconUri2),
        };
        // Fresco shows the first of the two icon requests that can be loaded, and setOldController
        // lets the view reuse its existing controller.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(requests)
                .setOldController(faceImage.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(listener)
                .build();
        faceImage.setController(controller);
    }

    /**
     * 保存下载状态和进度
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.log(TAG + " -> onSaveInstanceState " + (outState != null));
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The saved progress is in bar units, which is why bindData divides it by 1000 on
            // restore.
            outState.putBoolean("isDownloading", downloading);
            outState.putFloat("lastScale", progress);
            outState.putLong("gid", this.faceGroup.group.getGid());
        }
    }

    private void bindData(@Nullable Bundle savedInstanceState) {
        Logger.log(TAG + " -> bindData " + (savedInstanceState != null));
        FaceDownloadManager.getInstance().attach(TAG, this);
        // getLong returns 0 when there is no saved value, so saved state is used only if it
        // belongs to the group now shown.
        if (savedInstanceState == null || savedInstanceState.getLong("gid") != this.faceGroup.group.getGid()) {
            boolean isDownloading = FaceDownloadManager.getInstance().isDownloading(this.faceGroup.group.getGid());
            float scale = FaceDownloadManager.getInstance().getProgress(this.faceGroup.group.getGid());
            Logger.log(TAG + " -> initView scale:" + scale + " lastScale:" + progress);
            // A negative progress from the manager is treated as not downloading even when it
            // reports an active download.
            if (!isDownloading || scale < 0f) {
                downloading = false;
                progress = -1f;
            } else {
                downloading = true;
                progress = scale;
            }
        } else {
            downloading = savedInstanceState.getBoolean("isDownloading", false);
            progress = savedInstanceState.getFloat("lastScale", 0f) / 1000f;
        }
        setDownloading(downloading);
        // Example: a fraction of 0.5 sets progress to 0.5, then updateProgress computes current
        // 500, sees a difference of 499.5 and stores 500 in the bar.
        updateProgress(progress);
    }

    /**
     * 进度变化小于10时不更新进度条
     * @param scale
     */
    private void updateProgress(float scale) {
        if (progressBar != null) {
            int current = (int) (scale * 1000);
            // Compares against the stored bar value, so changes under 10 of 1000, or 1%, are
            // dropped. Example: at 500, 0.505 gives 505 and is skipped, while 0.51 gives 510 and
            // is applied.
            final float dv = Math.abs(current - this.progress);
            if (dv < 10) {
                return;
            }
            this.progress = current;
            progressBar.setProgress(current);
        }
    }

    private void showCancelDialog() {
        // Detaching first stops progress callbacks while the dialog is open; the restart branch
        // reattaches by passing this fragment to download again.
        FaceDownloadManager.getInstance().detach(this.faceGroup.group, TAG);
        DialogManager dialogManager = DialogManager.create();
        dialogManager.setType("titleContentLeftAndRightTwoBtnType");
        DialogBuilder dialogBuilder = new DialogBuilder<>();
        dialogBuilder.setTitle(AppHelper.getResHelper().getString(R.string.cancel_download_face_group_prompt));
        dialogBuilder.setButtonTexts(new String[]{AppHelper.getResHelper().getString(R.string.continue_download_face_group),
                AppHelper.getResHelper().getString(R.string.stop_download_download_face_group)});

        dialogManager.setBuilder(dialogBuilder);

        DialogWindowStyle dialogWindowStyle = new DialogWindowStyle();
        dialogWindowStyle.setPosition(0);
        dialogManager.setWindowStyle(dialogWindowStyle);

        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult d) {
                switch (d.getCode()) {
                    case 1000:
                    case 1001:
                        FaceDownloadManager.getInstance().download(ChatFaceNeedDownloadFragment.this.faceGroup.group,
                                ChatFaceNeedDownloadFragment.this.TAG, ChatFaceNeedDownloadFragment.this);
                        break;
                    case 1002:
                        // Resets the buttons and zeroes the bar before the files are removed.
                        setDownloading(false);
                        // 在后台删除已下载的表情文件
                        rx.a_2.t(0).O(rx.l.a_2.d()).z(rx.l.a_2.c())
                        .M(new Action1<Integer>(){
                            @Override
                            public void call(Integer integer) {
                                FileCleaner.delete(FaceImageUris.getGroupDir(ChatFaceNeedDownloadFragment.this.faceGroup.group.getGid()));
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        dialogManager.show(getFragmentManager());
    }

    private void setDownloading(boolean downloading) {
        this.downloading = downloading;
        // Records the flag even when the views do not exist yet; the views are only changed once
        // they are all present.
        if (downloadingLayout != null) {
            if (progressBar != null && downloadButton != null) {
                downloadButton.setVisibility(downloading ? View.INVISIBLE : View.VISIBLE);
                downloadingLayout.setVisibility(downloading ? View.VISIBLE : View.INVISIBLE);
                if (!downloading) {
                    progressBar.setProgress(0);
                }
            }
        }
    }

    @Override
    public void onProgress(ChatFaceGroupVo faceGroupVo, float progress) {
        Logger.log(TAG + " -> downloadFaceGroup onProgress " + progress);
        if (hasCancelCallback()) {
            return;
        }
        // Callbacks reach this fragment only while it is attached to FaceDownloadManager under
        // TAG.
        updateProgress(progress);
    }

    @Override
    public void onSuccess(ChatFaceGroupVo faceGroupVo, List<ChatFaceVo> faceList) {
        Logger.log(TAG + " -> downloadFaceGroup onSuccess");
    }

    @Override
    public void onFailure(ChatFaceGroupVo faceGroupVo) {
        Logger.log(TAG + " -> downloadFaceGroup onFailure");
        if (hasCancelCallback()) {
            return;
        }
        setDownloading(false);
        Toast.makeText(getActivity(), R.string.download_face_group_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Both the download and stop buttons land here, so the action depends on the downloading
        // flag, not on which view was clicked.
        if (downloading) {
            showCancelDialog();
        } else {
            FaceDownloadManager.getInstance().download(this.faceGroup.group,
                    TAG, this);
            // Switches the UI to downloading right away instead of waiting for the first progress
            // callback.
            setDownloading(true);
        }
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG + " -> onDestroy");
        super.onDestroy();
        // Pairs with the attach in bindData, so the manager stops calling back into this destroyed
        // fragment.
        FaceDownloadManager.getInstance().release(TAG);
    }
}
