/*
 * Drives the camera recording screen, where a press-and-hold button records clips. The presenter
 * created with this fragment as its view owns the camera, clips and timing; the fragment turns
 * presenter state into button icons, tips and toasts. onLongPressStart starts a clip and
 * onPressRelease ends it, dropping it when it is too short. Deleting takes two taps: the first
 * marks the last clip pending, the second deletes it. Next asks the presenter to move on, and
 * onVideoResultPath opens the preview for a result on the host. The setters must run before the
 * view is built, because configureRecorder reads them there.
 */
package com.ralsavex.huntersopentandard.common.media.videorecord.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.recorder.RecordConfiguration;
import com.dortefen.recorder.controller.ProgressView;
import com.dortefen.recorder.controller.VideoRecordConfig;
import com.dortefen.recorder.controller.VideoRecorderSurfaceView;
import com.dortefen.recorder.ffmpeg.RecorderConfig;
import com.dortefen.recorder.ui.SquareLayout;
import com.dortefen.recorder.util.ViewUtil;
import com.dortefen.video.IWBVideoPresenter;
import com.dortefen.video.IWBVideoView;
import com.dortefen.video.WBVideoFactory;
import com.dortefen.video.WBVideoUtils;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.media.videopreview.VideoPreviewActivity;
import com.ralsavex.huntersopentandard.common.media.videorecord.WBVideoRecordActivity;
import com.ralsavex.huntersopentandard.common.media.videorecord.widget.RecordVideoButton;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;

import app.toast.ToastStyle;
import app.toast.ToastUtil;
import lib.common.util.helper.AppHelper;

/**
 * 录制视频
 *
 */
public class WBVideoRecordFragment extends BaseFragment implements
        IWBVideoView, RecordVideoButton.OnPressListener {
    /**
     * Static, so its value is shared across fragment instances; the constructor resets it to off.
     */
    private static boolean flashOn = false;

    protected ImageView deleteButton;
    private View flashButton;
    protected View switchCamButton;
    private View cancelButton;
    protected ImageView nextButton;
    private ImageView guideMinDurView;
    private RecordVideoButton recordButton;
    private TextView recordTimeText;
    protected WBVideoRecordActivity recordActivity;
    private VideoRecorderSurfaceView cameraPreview;
    private SquareLayout previewLayout;
    private int recordType;
    private ProgressView progressView;
    private IWBVideoPresenter videoPresenter;
    private View deleteClipTip;
    /**
     * Set once any clip is started; onDestroy reports it as a page event.
     */
    private boolean hasRecorded;

    private int recordTime;
    private String recordFolder;
    private int minDuration;
    /**
     * Default output size, replaced only when the activity passes a non-zero width or height.
     */
    private int outputWidth = 480;
    private int outputHeight = 480;

    private final ClickHandler clickHandler = new ClickHandler();
    private boolean recordingPressed = false;
    private ImageView recordTipBear;
    private ImageView recordTipText;
    /**
     * Last reported progress in ms, clamped to recordTime; it is sent to the preview as the
     * recorded length.
     */
    private int currentProgress;

    /**
     * Whether the second tip has been shown. It is loaded from the "record_two_tip" preference in
     * onCreate and written back as true in onDestroy.
     */
    private boolean recordTipShown;


    public WBVideoRecordFragment() {
        minDuration = 2000;
        currentProgress = 0;
        recordingPressed = false;
        flashOn = false;
        recordTipShown = false;
    }


    /**
     * Only the icon is reset here; flashOn keeps its value. Delete is enabled only if the clips
     * already pass the minimum point.
     */
    private void resetFlashState() {
        ((ImageView) flashButton).setImageResource(R.drawable.recorder_flash_off);

        if (videoPresenter.isPassMinPoint()) {
            deleteButton.setEnabled(true);
        }
    }

    /**
     * Bounces the minimum-duration hint up 10 px and back, one second per pass, for the first play
     * plus 8 reversed repeats. It is hidden when the animation ends or is cancelled.
     */
    private void shakeGuideHint() {
        guideMinDurView.setVisibility(View.VISIBLE);
        ObjectAnimator fadeout = ObjectAnimator.ofFloat(guideMinDurView,
                "translationY", 0f, -10f);
        fadeout.setRepeatMode(ObjectAnimator.REVERSE);
        fadeout.setDuration(1000);
        fadeout.setRepeatCount(8);
        fadeout.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (guideMinDurView != null)
                    guideMinDurView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (guideMinDurView != null)
                    guideMinDurView.setVisibility(View.GONE);
            }
        });
        fadeout.start();
    }

    /**
     * One listener serves all the buttons and dispatches on view id; tapping the delete tip just
     * hides it.
     */
    private class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backoff:
                    WBVideoRecordActivity.trackPageEvent("pageVideoRecord", "deleteButtonClick");
                    toggleDeleteClip();
                    break;
                case R.id.flash_light:
                    toggleFlash();
                    break;
                case R.id.cancel:
                    WBVideoRecordActivity.trackPageEvent("pageVideoRecord", "backButtonClick");
                    onBackClicked();
                    break;
                case R.id.next:
                    WBVideoRecordActivity.trackPageEvent("pageVideoRecord", "okButtonClick");
                    onNextClicked();
                    break;
                case R.id.switch_cam:
                    switchCamera();
                    break;
                case R.id.delete_video_clip_tip:
                    deleteClipTip.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    private boolean startRecording() {
        hasRecorded = true;
        // Starting a new clip cancels a pending delete mark on the last clip and restores the
        // normal delete icon.
        if (deleteButton.isSelected()) {
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_2);
            deleteButton.setSelected(false);
            videoPresenter.setLastClipNormal();
        }

        if (videoPresenter.isPassMinPoint()) {
            nextButton.setVisibility(View.VISIBLE);
        }

        // Deleting is blocked while a clip records; finishRecordSegment enables it again once a
        // clip exists.
        deleteButton.setEnabled(false);
        videoPresenter.onStartRecord();
        return true;
    }

    /**
     * Views that are already gone are left alone. With delay, the view fades to transparent over
     * 3000 ms and is then hidden, also on cancel; without delay it is hidden at once.
     */
    private void fadeOutView(final View v, boolean delay) {
        if (v != null) {
            if (v.getVisibility() != View.GONE) {
                // views tagged with a tip other than the third one stay visible
                if (!(v.getTag() instanceof Integer && (Integer) v.getTag() != 3)) {
                    if (delay) {
                        ObjectAnimator fadeout2 = ObjectAnimator.ofFloat(v, "alpha",
                                1.0f, 0.0f);
                        fadeout2.setDuration(3000);
                        fadeout2.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                if (v != null) {
                                    v.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (v != null) {
                                    v.setVisibility(View.GONE);
                                }
                            }
                        });
                        fadeout2.start();
                    } else {
                        v.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void configureRecorder() {

        // Written to static fields of RecorderConfig, 2.5 Mbit/s at 24 frames per second. After
        // that, the configuration singleton receives the working folder and the maximum and
        // minimum durations.
        RecorderConfig.videoBitrate = 2500000;
        RecorderConfig.frameRate = 24;
        RecordConfiguration recordConfiguration = RecordConfiguration.getInstance(recordActivity);
        recordConfiguration.setWorkingVideoPath(recordFolder);
        recordConfiguration.setRecordDuration(recordTime, minDuration);
    }

    private void showDeleteClipTip(boolean hide) {
        // The tip shows only the first time ever; the preference flips to false as soon as it is
        // shown. Any other call hides it.
        if (!hide && AppHelper.prefs().getBoolean("video_delete_clip_tip", true)) {
            deleteClipTip.setVisibility(View.VISIBLE);
            AppHelper.prefs().setBoolean("video_delete_clip_tip", false);
        } else {
            deleteClipTip.setVisibility(View.GONE);
        }
    }

    /**
     * Ids 1 to 3 pick the bear and text images; any other id keeps the first text with the second
     * bear. The id is stored as both views' tag, which fadeOutView reads.
     */
    private void showRecordTip(final int id) {
        int tipTextId = R.drawable.record_tip_one;
        int tipBearId = R.drawable.recorder_bear_tip_two;
        switch (id) {
            case 1:
                tipBearId = R.drawable.recorder_bear_tip_two;
                tipTextId = R.drawable.record_tip_one;
                break;
            case 2:
                tipBearId = R.drawable.recorder_bear_tip_two;
                tipTextId = R.drawable.record_tip_two;
                break;
            case 3:
                tipBearId = R.drawable.recorder_bear_tip_three;
                tipTextId = R.drawable.record_tip_three;
                break;
        }
        recordTipBear.setImageResource(tipBearId);
        recordTipBear.setTag(id);
        recordTipText.setImageResource(tipTextId);
        recordTipText.setTag(id);


        // The bear fades in, while the text fades in and slides up from 100 px below its current
        // translation, both over the platform's short animation time.
        int mShortAnimationDuration = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        // tip图
        ObjectAnimator fadein = ObjectAnimator.ofFloat(recordTipBear, "alpha",
                0f, 1.0f);
        fadein.setDuration(mShortAnimationDuration);
        fadein.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                recordTipBear.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                recordTipBear.setVisibility(View.VISIBLE);
            }
        });
        fadein.start();

        // tip文
        float orgY = recordTipText.getTranslationY();
        float padding = 100;
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(recordTipText, "translationY",
                orgY + padding, orgY);
        ObjectAnimator fadein2 = ObjectAnimator.ofFloat(recordTipText, "alpha",
                0f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(slideUp).with(fadein2);
        animSet.setDuration(mShortAnimationDuration);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                recordTipText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                recordTipText.setVisibility(View.VISIBLE);
            }
        });
        animSet.start();
    }

    /**
     * The delete icon is reset even if no clip exists, but the button is enabled only when the
     * presenter holds a clip. The presenter's onEndRecord runs last.
     */
    private void finishRecordSegment() {
        deleteButton.setImageResource(R.drawable.recorder_delete_icon_2);
        if (videoPresenter.hasClip()) {
            deleteButton.setEnabled(true);
        }
        videoPresenter.onEndRecord();
    }

    /**
     * The tip may show on the first tap, when the button is not yet selected, and is hidden on the
     * second.
     */
    private void toggleDeleteClip() {
        showDeleteClipTip(deleteButton.isSelected());
        if (!deleteButton.isSelected()) {
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_3);
            deleteButton.setSelected(true);
            videoPresenter.setLastClipPending();
        } else {
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_2);
            deleteButton.setSelected(false);
            videoPresenter.onDeleteRecorer();
            // Next icon 2 shows that the clips pass the minimum point, and icon 1 that they do
            // not.
            if (videoPresenter.isPassMinPoint()) {
                nextButton.setImageResource(R.drawable.recorder_next_icon_2);
            } else {
                nextButton.setImageResource(R.drawable.recorder_next_icon_1);
            }
        }

        // Whichever branch ran, an empty clip list leaves the button disabled with the first icon.
        if (!videoPresenter.hasClip()) {
            deleteButton.setEnabled(false);
            deleteButton.setImageResource(R.drawable.recorder_delete_icon_1);
        }
    }

    private void onBackClicked() {
        // Back is ignored while recording. With clips, the user must confirm discarding them; with
        // none, the page closes.
        if (videoPresenter.isRecording()) {
            return;
        }

        if (videoPresenter.hasClip()) {
            showDiscardDialog();
        } else {
            getActivity().finish();
        }
    }

    private void onNextClicked() {
        if (videoPresenter.isRecording()) {
            return;
        }

        // Below the minimum point the hint bounces instead of moving on.
        if (!videoPresenter.isPassMinPoint()) {
            shakeGuideHint();
            return;
        }

        videoPresenter.onNext();
    }

    private void switchCamera() {
        videoPresenter.switchCamera();
        // The front camera gets a disabled, dimmed flash button and the back camera re-enables it.
        // Either way, the flash icon shows off.
        if (videoPresenter.getIsFrontCamera()) {
            ((ImageView) flashButton)
                    .setImageResource(R.drawable.recorder_flash_off);
            ((ImageView) switchCamButton)
                    .setImageResource(R.drawable.recorder_switch_cam);
            flashButton.setEnabled(false);
            flashButton.setAlpha(0.3f);
        } else {
            ((ImageView) flashButton)
                    .setImageResource(R.drawable.recorder_flash_off);
            ((ImageView) switchCamButton)
                    .setImageResource(R.drawable.recorder_switch_cam);
            flashButton.setEnabled(true);
            flashButton.setAlpha(1f);
            flashButton.setVisibility(View.VISIBLE);
        }
    }

    private void toggleFlash() {
        if (!flashOn) {
            flashOn = true;
            ((ImageView) flashButton)
                    .setImageResource(R.drawable.recorder_flash_on);
        } else {
            flashOn = false;
            ((ImageView) flashButton)
                    .setImageResource(R.drawable.recorder_flash_off);
        }
        // The presenter gets the new state after the icon is swapped.
        videoPresenter.openFlash(flashOn);
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setRecordFolder(String recordFolder) {
        this.recordFolder = recordFolder;
    }

    /**
     * Overrides the 2000 ms default set in the constructor.
     */
    public void setRecordMinTime(int minTime) {
        minDuration = minTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public void showDiscardDialog() {
        DialogManager dialogManager = DialogManager.create();
        dialogManager.setType("titleContentLeftAndRightTwoBtnType");
        DialogBuilder dialogBuilderbuilder = new DialogBuilder();
        dialogBuilderbuilder.setContent(AppHelper.res().getString(R.string.confirm_discard_video));
        dialogBuilderbuilder.setButtons(new String[]{
                AppHelper.res().getString(R.string.confirm),
                AppHelper.res().getString(R.string.cancel_edit_comment)});
        dialogManager.setParams(dialogBuilderbuilder);
        DialogWindowStyle style = new DialogWindowStyle();
        style.setPosition(0);
        dialogManager.setStyle(style);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult result) {
                // Only result code 1001 closes the host, and only if it is still attached; any
                // other result leaves the recorder open.
                if (result.getCode() == 1001) {
                    BaseActivity baseActivity = recordActivity;
                    if (baseActivity != null) {
                        baseActivity.finish();
                    }
                }
            }
        });
        dialogManager.show(getFragmentManager());
    }

    @Override
    public void setNextEnable(boolean enable) {

    }

    @Override
    public boolean onLongPressStart() {

        WBVideoRecordActivity.trackPageEvent("pageVideoRecord", "recordButtonPress");

        fadeOutView(recordTipText, true);
        fadeOutView(recordTipBear, true);

        // The clip limit is checked only for a fresh press. With 15 clips already, 15 > 14 refuses
        // a sixteenth and returns false without recording.
        if (!recordingPressed && getClipCount() > 14) {
            ToastUtil.makeWithContext(ActivityUtil.getCurrentActivity(), "最多只能录制15段哟~", ToastStyle.WARNING).show();
            return false;
        }
        // A lack of storage also refuses the press before recordingPressed is set.
        if (!RecordConfiguration.getInstance(recordActivity)
                .hasStorageToRecord(recordActivity)) {
            ToastUtil.makeWithContext(ActivityUtil.getCurrentActivity(), "存储空间不足，无法使用此功能", ToastStyle.WARNING).show();
            return false;
        }
        recordingPressed = true;
        return startRecording();

    }

    @Override
    public boolean onPressRelease() {

        // The third tip shows on the first release ever. Setting recordTipShown here also keeps
        // the second tip from appearing later.
        if (AppHelper.prefs().getBoolean("recordTipThree", true)) {
            recordTipShown = true;
            AppHelper.prefs().setBoolean("recordTipThree", false);
            showRecordTip(3);
        }

        finishRecordSegment();

        recordingPressed = false;

        // A clip that is neither long enough nor at the maximum length is deleted right after it
        // ends, and the delete button is reset if nothing remains.
        if (!videoPresenter.isTimeEnouth() && !videoPresenter.isToMaxDuration()) {
            videoPresenter.onDeleteRecorer();
            if (!videoPresenter.hasClip()) {
                deleteButton.setEnabled(false);
                deleteButton
                        .setImageResource(R.drawable.recorder_delete_icon_1);
            }
        }

        if (videoPresenter.isPassMinPoint()) {
            nextButton.setImageResource(R.drawable.recorder_next_icon_2);
        } else {
            nextButton.setImageResource(R.drawable.recorder_next_icon_1);
        }

        return false;
    }

    @Override
    public ProgressView getProgressView() {
        return progressView;
    }

    @Override
    public SquareLayout getSquareLayoutView() {
        return previewLayout;
    }

    @Override
    public Activity getVideoActivity() {
        return this.getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be WBVideoRecordActivity; the reference is cleared in
        // onDestroy.
        recordActivity = (WBVideoRecordActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordTipShown = AppHelper.prefs().getBoolean("record_two_tip", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        WBVideoRecordActivity.trackPageEvent("pageVideoRecord", "pageVideoRecord");
        View view = inflater.inflate(R.layout.wbvs_record_mars_fragment,
                container, false);

        configureRecorder();

        previewLayout = (SquareLayout) view.findViewById(R.id.anim_layout);
        cameraPreview = (VideoRecorderSurfaceView) view
                .findViewById(R.id.camera_preview);
        recordTimeText = (TextView) view.findViewById(R.id.record_time);
        progressView = (ProgressView) view.findViewById(R.id.progress);
        progressView.setProgressCallback(this);
        progressView.invalidate();
        // Created after the preview layout, surface and progress view are assigned, so the getters
        // on this fragment, passed in as its view, return them rather than null.
        videoPresenter = WBVideoFactory.createVideoPresenter(this);


        configureRecorder();

        flashButton = view.findViewById(R.id.flash_light);
        flashButton.setOnClickListener(clickHandler);

        deleteClipTip = view.findViewById(R.id.delete_video_clip_tip);


        nextButton = (ImageView) view.findViewById(R.id.next);
        nextButton.setOnClickListener(clickHandler);
        cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(clickHandler);
        switchCamButton = view.findViewById(R.id.switch_cam);
        switchCamButton.setOnClickListener(clickHandler);

        recordButton = (RecordVideoButton) view.findViewById(R.id.record_btn);
        recordButton.setOnPressListener(this);

        deleteButton = (ImageView) view.findViewById(R.id.backoff);
        deleteButton.setImageResource(R.drawable.recorder_delete_icon_1);
        deleteButton.setOnClickListener(clickHandler);
        deleteButton.setEnabled(false);
        deleteButton.setVisibility(View.VISIBLE);

        guideMinDurView = (ImageView) view.findViewById(R.id.guide_min_dur);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) guideMinDurView.getLayoutParams();
        // The hint's left margin puts it at the minimum mark on the progress bar, minus 62 dp. For
        // a 1080 px screen with 2000 and 15000 ms, that is 1080 × 2000 / 15000 = 144 px before the
        // offset.
        params.setMargins(
                Math.round(ViewUtil.getScreenWidthPixels(recordActivity)
                        * 1.0f
                        * RecordConfiguration.getInstance(recordActivity).minDuration
                        / RecordConfiguration.getInstance(recordActivity).maxDuration)
                        - ViewUtil.dip2px(recordActivity, 62), ViewUtil.dip2px(recordActivity, 5), 0, 0);
        guideMinDurView.setLayoutParams(params);
        recordTipBear = (ImageView) view.findViewById(R.id.record_tip_bear);
        recordTipBear.setVisibility(View.GONE);
        recordTipText = (ImageView) view.findViewById(R.id.record_tip_text);
        recordTipText.setVisibility(View.GONE);
        // The first tip shows only the first time this screen is ever built.
        if (AppHelper.prefs().getBoolean("recordTipOne", true)) {
            AppHelper.prefs().setBoolean("recordTipOne", false);
            showRecordTip(1);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released before the activity reference is cleared.
        videoPresenter.onDestroy();
        recordActivity = null;

        if (recordTipShown) {
            AppHelper.prefs().setBoolean("record_two_tip", true);
        }

        if (hasRecorded)
            WBVideoRecordActivity.trackPageEvent("pageVideoRecord", "isViedeoRecorded");
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPresenter.onPause();
    }

    @Override
    public void onRecordProgress(int ms) {
        // Clamps to the maximum. With recordTime 15000, a report of 15200 is shown as 15 seconds
        // and kept as currentProgress 15000.
        if (ms > recordTime) {
            ms = recordTime;
        }

        currentProgress = ms;

        recordTimeText.setText(AppHelper.res().getFormattedString(
                R.string.video_record_current_time, ms / 1000f));

        // The second tip shows once, while the first clip is recording and has passed 2 seconds:
        // 2001 ms gives 2.001 > 2.
        if (videoPresenter.isRecording() && ms / 1000f > 2 && getClipCount() == 1 && !recordTipShown) {
            showRecordTip(2);
            recordTipShown = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flash icon is reset before the presenter's onResume.
        resetFlashState();
        videoPresenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onVideoCombinedFailed(int error) {
        String result = AppHelper.res().getString(R.string.video_combined_fail);
        // Codes 2 and 3 keep the generic message and code 1 uses the file-not-found text. The code
        // number is appended to the toast either way.
        switch (error) {
            case 1:
                result = AppHelper.res().getString(R.string.video_combined_fail_no_found_file);
                break;
            case 2:
                result = AppHelper.res().getString(R.string.video_combined_fail);
                break;
            case 3:
                result = AppHelper.res().getString(R.string.video_combined_fail);
                break;
        }

        ToastUtil.make(result + error, ToastStyle.FAILURE).show();
        WBVideoRecordActivity.trackPageEvent("pageVideoRecord", "onVideoCombinedFailed");
        AppHelper.logger().log("buglyVideo", "onVideoCombinedFailed(视频合成失败):" + error);
    }

    @Override
    public void onVideoResultPath(String fileName, VideoRecordConfig config) {
        Intent intent = new Intent(recordActivity, VideoPreviewActivity.class);
        Bundle b = new Bundle();
        b.putString(WBVideoUtils.FileNameArg, fileName);
        b.putInt("recordVideoTime", currentProgress);
        intent.putExtras(b);
        // Request code 222 is what the activity's onActivityResult matches to forward the
        // preview's result.
        recordActivity.startActivityForResult(intent, 222);
        WBVideoRecordActivity.trackPageEvent("pageVideoRecord", "recordComplete");
    }

    /**
     * The activity calls this on each finger-down. It hides the minimum-duration hint and the
     * delete tip, and returns true if either was visible, so the activity reports the touch as
     * handled.
     */
    public boolean consumeTouchForTips(MotionEvent ev) {
        boolean tipHidden = false;
        if (guideMinDurView.getVisibility() == View.VISIBLE) {
            tipHidden = true;
            guideMinDurView.setVisibility(View.GONE);
        }
        if (deleteClipTip.getVisibility() == View.VISIBLE) {
            tipHidden = true;
            deleteClipTip.setVisibility(View.GONE);
        }
        return tipHidden;
    }

    @Override
    public VideoRecorderSurfaceView getCameraPreview() {
        return cameraPreview;
    }

    @Override
    public void setRecordSize(VideoRecordConfig config) {
        // Fills the presenter's config with the output size and type set by the host.
        config.width = outputWidth;
        config.height = outputHeight;
        config.type = recordType;
    }

    @Override
    public void showCameraErrorToast() {
        // Posted with runOnUiThread so the toast is shown on the UI thread whichever thread calls.
        recordActivity.runOnUiThread(new Runnable() {
            public void run() {
                ToastUtil.make(AppHelper.res().getString(R.string.wbvs_cannot_connect_camera), ToastStyle.WARNING).show();
            }
        });
    }

    public int getClipCount() {
        return videoPresenter.getVideoClipSize();
    }

    public void handleBackPress() {
        // With clips, back reuses the cancel button's click path, which logs the back event and
        // does nothing while recording. With none, the host closes.
        if (videoPresenter.hasClip()) {
            cancelButton.performClick();
        } else {
            BaseActivity baseActivity = recordActivity;
            if (baseActivity != null) {
                baseActivity.finish();
            }
        }
    }
}
