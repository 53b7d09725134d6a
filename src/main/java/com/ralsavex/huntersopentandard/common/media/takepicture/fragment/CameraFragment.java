/*
 * Drives a multi-shot camera screen made of a camera preview, a capture button, a horizontal strip
 * of taken pictures and a full-size preview of one selected picture. The fragment is the view for
 * TakePicturePresenter, which it creates in onCreate from the newInstance arguments. User actions
 * go to the presenter, and the presenter answers through the PictureView, adapter and camera
 * callbacks implemented here. A single state field switches the screen between shooting mode and
 * picture-selected mode, and takePhoto and onPictureSelected flip the controls between the two.
 * onResume starts the camera only while camera permission is held and otherwise runs a request,
 * rationale or denied-dialog flow; onPause stops the camera.
 */
package com.ralsavex.huntersopentandard.common.media.takepicture.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.permission.PermissionHelper;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.media.takepicture.adapter.PictureAdapter;
import com.ralsavex.huntersopentandard.common.media.takepicture.interfaces.CameraCallbacks;
import com.ralsavex.huntersopentandard.common.media.takepicture.interfaces.PictureView;
import com.ralsavex.huntersopentandard.common.media.takepicture.presenter.TakePicturePresenter;
import com.ralsavex.huntersopentandard.common.media.takepicture.util.RecyclerViewItemTouchHelper;
import com.ralsavex.huntersopentandard.common.media.takepicture.widget.CapturePhotoView;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import com.ralsavex.uilib.bubble.BubbleContent;
import com.ralsavex.uilib.bubble.view.SimpleBubbleView;
import com.ralsavex.uilib.dialog.ZZAlert;
import app.permission.FunctionPermissionChecker;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.inject.InjectView;
import com.ralsavex.uilib.dialog.inject.ViewInjector;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.wizcamera.AspectRatio;
import com.ralsavex.wizcamera.CameraErrorListener;
import com.ralsavex.wizcamera.CameraView;

import lib.common.util.helper.AppHelper;
import app.toast.ToastHelper;
import app.toast.ToastStyle;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CameraFragment extends BaseFragment implements PictureView, View.OnClickListener,
        PictureAdapter.OnPictureActionListener, CameraErrorListener, CameraCallbacks.CameraListener {


    /**
     * 未在选中图片环节
     */
    private static final int UNSELECTED = 0;

    /**
     * 选中图片
     */
    private static final int SELECTED = 1;

    /**
     * Current mode. While it is SELECTED, takePhoto treats the capture button as a way back to the
     * camera, and updateCaptureTip leaves the shooting tip untouched.
     */
    private int state = UNSELECTED;

    @InjectView(id = R.id.camera)
    private CameraView cameraView;

    @InjectView(id = R.id.sdv_preview)
    private SimpleDraweeView previewImage;

    @InjectView(id = R.id.mongolia_layer)
    private View maskLayer;

    @InjectView(id = R.id.capturePhoto)
    private CapturePhotoView captureButton;

    @InjectView(id = R.id.recycler_pics)
    private RecyclerView picturesRecycler;

    @InjectView(id = R.id.control_bottom)
    private View controlBottom;

    /**
     * For fields marked needClickListener, ViewInjector registers this fragment as the click
     * listener, so their taps arrive in onClick, which switches on the view id.
     */
    @InjectView(id = R.id.switch_cam, needClickListener = true)
    private ImageView switchCamButton;
    @InjectView(id = R.id.flash_light, needClickListener = true)
    private ImageView flashButton;
    @InjectView(id = R.id.confirm_pics, needClickListener = true)
    private ImageView confirmButton;
    @InjectView(id = R.id.aspect_ratio, needClickListener = true)
    private TextView aspectRatioText;
    @InjectView(id = R.id.media_control)
    private View mediaControl;
    @InjectView(id = R.id.del_big_preview, needClickListener = true)
    private View deletePreviewButton;
    @InjectView(id = R.id.cancel, needClickListener = true)
    private View cancelButton;
    @InjectView(id = R.id.media_title)
    private TextView titleText;

    @InjectView(id = R.id.preview_tip)
    private BubbleContent previewTip;
    @InjectView(id = R.id.shoot_tip)
    private TextView shootTip;
    @InjectView(id = R.id.take_photo_tip)
    private TextView takePhotoTip;
    /**
     * Created in onCreate, and every setup method and callback below dereferences it, so none of
     * them may run before onCreate.
     */
    private TakePicturePresenter presenter;
    /**
     * Built in setupViews. onPicturesChanged, takePhoto and the delete handler all dereference it,
     * so they only work after onCreateView.
     */
    private PictureAdapter pictureAdapter;
    /**
     * Kept so that onDestroy can detach its listeners; it stays null until the move tip has been
     * shown.
     */
    private ObjectAnimator tipAnimator;

    /**
     * Read once in onCreate. setAspectRatio derives the preview height and the bottom panel height
     * from these values, so a later change in screen size is not picked up.
     */
    private int screenWidth;
    private int screenHeight;
    private int topBarHeight;

    /**
     * Both margins are converted from dp when the fragment is constructed. itemMargin is the gap
     * used by the picture strip decoration, and tipMargin is the left margin of the drag-to-sort
     * bubble.
     */
    private int itemMargin = AppHelper.dimension().dp2px(10f);
    private int tipMargin = AppHelper.dimension().dp2px(63f);

    /**
     * Set in onAttach by casting the host context, and used for dialogs, permission calls and
     * finishing the page.
     */
    private BaseActivity activity;

    /**
     * Per-instance guard so that the move tip animation runs at most once per fragment, on top of
     * the persisted preference checked in showMoveTipAnimation.
     */
    private boolean moveTipEnabled = true;

    /**
     * Becomes true the first time onResume asks for camera permission. A later onResume that still
     * lacks the permission then shows the denied dialog instead of asking again.
     */
    private boolean cameraPermissionRequested;


    @Override
    public int getState() {
        return state;
    }

    public void setState(final int state) {
        this.state = state;
    }


    /**
     * 关闭当前页面
     */
    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 拍摄/返回摄影状态
     */
    private void takePhoto() {
        // The event is logged on every tap, including the tap that leaves selected mode.
        trackEvent("takePhoto");
        // In selected mode this branch restores the shooting controls, hides the big preview,
        // clears the strip's swap highlight and restores the capture counter, then returns without
        // taking a picture.
        if (getState() == SELECTED) {
            setState(UNSELECTED);
            // Lets the presenter reapply the camera aspect ratio, because onPictureSelected may
            // have resized the camera view to the selected picture's ratio.
            presenter.updateAspectRatio(true);
            cameraView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);
            deletePreviewButton.setVisibility(View.GONE);

            aspectRatioText.setVisibility(View.VISIBLE);
            flashButton.setVisibility(View.VISIBLE);
            switchCamButton.setVisibility(View.VISIBLE);
            deletePreviewButton.setVisibility(View.GONE);
            titleText.setText(AppHelper.resources().getString(R.string.capture_camera));
            captureButton.setCaptureCount(presenter.getCaptureCount());
            takePhotoTip.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            shootTip.setVisibility(View.VISIBLE);
            pictureAdapter.clearSwapSelection();
            updateCaptureTip(presenter.getShotCount());
            return;
        }
        // When the presenter reports the limit is reached, a warning toast with the maximum
        // formatted into the message is shown instead of capturing.
        if (presenter.isCaptureFull()) {
            ToastHelper.makeText(String.format(ActivityUtil.getContext().getString(R.string.shoot_too_many_picture), presenter.getMaxCapture()), ToastStyle.WARNING).show();
        } else {
            cameraView.captureImage();
        }
    }

    /**
     * Passing true hides the mask layer and passing false shows it. The change is posted to the UI
     * thread, and nothing happens while mActivity is null.
     */
    private void updateMaskLayer(boolean show) {
        if (mActivity != null) {
            boolean finalShow = show;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    maskLayer.setVisibility(finalShow ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    /**
     * 如果闪光灯开着，需要重置
     */
    private void resetFlash() {
        // Flash values 1 and 3 are both set back to 0 with the off icon, and any other value is
        // left as it is. onPictureSelected calls this when switching to the preview.
        if (cameraView.getFlash() == 3 || cameraView.getFlash() == 1) {
            cameraView.setFlash(0);
            flashButton.setImageResource(R.drawable.recorder_flash_off);
        }
    }

    /**
     * Spaces the horizontal picture strip. The first item gets itemMargin on both sides and every
     * other item only on its right, so with a 10dp margin the strip starts 10dp in and neighbours
     * sit 10dp apart.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {

            int color = AppHelper.resources().getColor(android.R.color.transparent);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
                if (pictureAdapter != null && recyclerView != null) {
                    int adapterPosition = recyclerView.getChildAdapterPosition(view);
                    // -1 is RecyclerView.NO_POSITION, which is returned for views whose adapter
                    // position is not known, such as items being removed. Their offsets are left
                    // as passed in.
                    if (adapterPosition == -1) {
                        return;
                    }
                    outRect.set(adapterPosition == 0 ? itemMargin : 0, 0, itemMargin, 0);
                } else {
                    // Until the adapter exists, no offsets are added.
                    outRect.set(0, 0, 0, 0);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // For each bound child, paints a rectangle in the decoration colour over the
                // itemMargin gap to its right, extended itemMargin below the child's bottom.
                // Children with no adapter position are skipped.
                if (pictureAdapter != null && parent != null) {

                    int childCount = parent.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childView = parent.getChildAt(i);
                        if (childView == null || parent.getChildAdapterPosition(childView) == -1) {
                            continue;
                        }
                        Paint paint = new Paint();
                        paint.setColor(color);
                        int left = childView.getRight();
                        int top = childView.getTop();
                        int right = itemMargin + left;
                        int bottom = childView.getBottom();
                        int tb = itemMargin;
                        Rect rect = new Rect(left, top, right, bottom + tb);
                        c.drawRect(rect, paint);
                    }
                } else {
                    super.onDraw(c, parent, state);
                }
            }
        };
    }

    /**
     * Sets the initial title and ratio text. The literal " 1 : 1 ", spaces included, is also the
     * exact value compared in setAspectRatio and used as the fallback in onResume, so all three
     * must stay identical.
     */
    private void setupCaptureButton() {
        titleText.setText(AppHelper.resources().getString(R.string.capture_camera));
        aspectRatioText.setText(" 1 : 1 ");
        updateConfirmButton();

        captureButton.setMaxShoot(presenter.getMaxCapture());
        // throttleFirst lets the first tap through and drops further taps within 350 ms, so a
        // quick double tap gives one capture or one mode switch, not two.
        RxView.clicks(captureButton).throttleFirst(350, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                takePhoto();
            }
        });
    }

    /**
     * Wires the camera view: output cropping is on, camera events are routed back to this fragment
     * through CameraCallbacks, and errors go to onCameraError.
     */
    private void setupCamera() {
        presenter.updateAspectRatio(true);
        cameraView.setMethod(1);
        cameraView.setCropOutput(true);
        cameraView.setCameraListener(CameraCallbacks.create(this));
        cameraView.setErrorListener(this);
    }

    /**
     * Prepares the hidden drag-to-sort bubble with a bottom arrow and the initial capture tip. It
     * then builds the horizontal picture strip, which stays hidden until pictures exist.
     */
    private void setupViews() {
        final SimpleBubbleView bubbleRootView = new SimpleBubbleView();
        bubbleRootView.setText("可长按图片，拖动排序~");
        previewTip.setRootViewManual(bubbleRootView);
        previewTip.setArrowOrientation(BubbleContent.BubbleArrowOrientation.BOTTOM, BubbleContent.ArrowLocation.create(true, false, 50));
        previewTip.setVisibility(View.GONE);
        updateCaptureTip(presenter.getShotCount());
        takePhotoTip.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) previewTip.getLayoutParams()).setMargins(tipMargin, 0, 0, 0);

        deletePreviewButton.setVisibility(View.GONE);

        picturesRecycler.setVisibility(View.GONE);
        picturesRecycler.addItemDecoration(createItemDecoration());
        picturesRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        pictureAdapter = new PictureAdapter();
        pictureAdapter.setListener(this);
        picturesRecycler.setAdapter(pictureAdapter);

        // The touch helper is given the presenter, so long-press drags are reported there. Swiping
        // is turned off, which leaves removal to the delete actions.
        RecyclerViewItemTouchHelper itemTouchHelper = new RecyclerViewItemTouchHelper(presenter);
        itemTouchHelper.attachToRecyclerView(picturesRecycler);
        itemTouchHelper.setLongPressDragEnabled(true);
        itemTouchHelper.setItemViewSwipeEnabled(false);
    }

    /**
     * The three values are stored in the fragment's arguments bundle, which onCreate hands to
     * presenter.init. A fragment built with the plain constructor would have no arguments.
     */
    public static CameraFragment newInstance(String fromSource, int maxCapture, int currentCapture) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putString("fromSource", fromSource);
        args.putInt("maxCapture", maxCapture);
        args.putInt("currentCapture", currentCapture);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; otherwise this cast throws ClassCastException during
        // attach.
        activity = (BaseActivity) context;
    }


    /**
     * Sizes the camera view to full screen width, with a height of that width times the parsed
     * ratio. The bottom panel then gets the remaining height. For example, on a 1080 by 2340 px
     * screen where 48dp is 144 px, " 1 : 1 " gives a 1080 px preview under a 144 px top margin and
     * a bottom panel of 2340 − 1080 − 144 = 1116 px.
     */
    @Override
    public void setAspectRatio(String ratioText) {
        // Empty or null text returns early, so a missing ratio never changes the layout.
        if (TextUtils.isEmpty(ratioText)) {
            return;
        }
        final int height = (int) (screenWidth * AspectRatio.parse(ratioText).toFloat());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
        layoutParams.height = height;

        // Only the square ratio sits below the top bar and uses the bar colour for the media
        // control strip. Other ratios start at the top with no margin and use the semi-transparent
        // colour.
        if (" 1 : 1 ".equals(ratioText)) {
            layoutParams.setMargins(0, topBarHeight, 0, 0);

            mediaControl.setBackgroundColor(AppHelper.resources().getColor(R.color.wbvs_barcolor));
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            mediaControl.setBackgroundColor(AppHelper.resources().getColor(R.color.colorTextSubOpacity53));
        }
        cameraView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) controlBottom.getLayoutParams();

        int ratio = " 1 : 1 ".equals(ratioText) ? topBarHeight : 0;
        // If 145dp or less remains, the panel height becomes 145dp minus the top bar offset: 97dp
        // for the square ratio and 145dp for any other ratio.
        if (screenHeight - height - ratio > AppHelper.dimension().dp2px(145f)) {
            layoutParams1.height = screenHeight - height - ratio;
        } else {
            layoutParams1.height = AppHelper.dimension().dp2px(145f) - ratio;
        }
        controlBottom.setLayoutParams(layoutParams1);
        // The text is written back so that onResume can reapply the same ratio after the camera
        // restarts.
        aspectRatioText.setText(ratioText);
    }

    /**
     * The button gets the second icon and is enabled only when presenter.isEmpty() is false;
     * otherwise it gets the first icon and is disabled.
     */
    @Override
    public void updateConfirmButton() {
        if (presenter.isEmpty()) {
            confirmButton.setImageResource(R.drawable.recorder_next_icon_1);
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setImageResource(R.drawable.recorder_next_icon_2);
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onCameraEvent(String s, String s1) {
        AppHelper.log().print("onCameraEvent", "s:" + s + ",s1:" + s1);
    }

    /**
     * Status 2 hides the mask and every other status shows it. Status 1 also shows a failure
     * toast.
     */
    @Override
    public void onCameraStatus(int status) {
        updateMaskLayer(status == 2);
        if (status == 1) {
            ToastHelper.makeText(AppHelper.resources().getString(R.string.camera_open_fail_tip), ToastStyle.WARNING).show();
        }
    }

    @Override
    public void onCameraError(final Exception e) {
        // A null exception is logged as an empty string.
        AppHelper.log().print("onCameraError", e == null ? "" : e.toString());
    }

    @Override
    public void onShutterClicked() {
        takePhoto();
    }

    /**
     * Replaces the strip contents and refreshes the capture count. An empty or null list hides the
     * strip and returns before the tip update. When newItemFlag is set, the strip scrolls to the
     * last position.
     */
    @Override
    public void onPicturesChanged(List<ImageViewVo> viewVos, boolean newItemFlag) {
        pictureAdapter.setItems(viewVos);
        captureButton.setCaptureCount(presenter.getCaptureCount());
        if (AppHelper.collection().isEmpty(viewVos)) {
            picturesRecycler.setVisibility(View.GONE);
            return;
        }
        picturesRecycler.setVisibility(View.VISIBLE);
        if (newItemFlag) {
            picturesRecycler.scrollToPosition(pictureAdapter.getItemCount() - 1);
        }
        updateCaptureTip(presenter.getShotCount());
    }

    /**
     * Acts only for the "publish" source outside selected mode. It may start the one-time move
     * tip, then picks one of three texts: a count below 1 gives the first, 1 to 3 the second, and
     * 4 or more the third, so a count of 4 yields capture_tip_three.
     */
    @Override
    public void updateCaptureTip(int count) {
        if ("publish".equals(presenter.getFromSource()) && getState() != SELECTED) {
            showMoveTipAnimation(presenter.getPictureCount());
            String tip = null;
            if (count < 1) {
                tip = AppHelper.resources().getString(R.string.capture_tip_one);
            } else if (count >= 1 && count < 4) {
                tip = AppHelper.resources().getString(R.string.capture_tip_two);
            } else if (count >= 4) {
                tip = AppHelper.resources().getString(R.string.capture_tip_three);
            }
            shootTip.setText(tip);
            shootTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPictureClicked(final int position) {
        // The state is set before the presenter is told, so any view update that selectPicture
        // triggers already sees SELECTED.
        setState(SELECTED);
        presenter.selectPicture(position);
    }

    @Override
    public void onPictureDeleted(final int viewIndex, final int dataIndex) {
        // Both indexes are passed to the presenter unchanged.
        presenter.deletePicture(viewIndex, dataIndex);
        trackEvent("deletePhoto");

    }

    @Override
    public void onPictureMoved(final int fromPosition, final int toPosition) {
        // Only moves the rows on screen; no data is reordered here.
        pictureAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Always returns false. With no pictures the page closes at once; otherwise a non-cancelable
     * confirmation dialog closes it only from its positive button.
     */
    @Override
    public boolean onBackPressedDispatch() {
        if (presenter.isEmpty()) {
            finishActivity();
            return false;
        }
        ZZAlert.Builder alertBuilder = new ZZAlert.Builder(activity);
        alertBuilder.cancelable = false;
        alertBuilder.title = "";
        alertBuilder.message = AppHelper.resources().getString(R.string.cancel_obtain_photos);
        alertBuilder.negativeText = AppHelper.resources().getString(R.string.cancel);
        alertBuilder.positiveText = AppHelper.resources().getString(R.string.confirm);
        alertBuilder.positiveListener = new ZZAlert.ClickListener() {
            @Override
            public void onClick(final View view, final int action) {
                finishActivity();
            }
        };
        FunctionPermissionChecker.createAlert(alertBuilder).show();
        return false;
    }


    /**
     * 切换前后摄像头，并更新 flash button 的样式
     */
    private void updateFlashState() {
        // Switches the camera with toggleFacing and uses the returned value to update the flash
        // button. A value of 0 re-enables the button at full opacity, and 1 disables it and dims
        // it to 30 percent, both with the off icon. Any other value leaves the button alone.
        switch (cameraView.toggleFacing()) {
            case 0:
                flashButton.setImageResource(R.drawable.recorder_flash_off);
                flashButton.setEnabled(true);
                flashButton.setAlpha(1f);
                break;
            case 1:
                flashButton.setImageResource(R.drawable.recorder_flash_off);
                flashButton.setEnabled(false);
                flashButton.setAlpha(0.3f);
                break;
            default:
        }
    }


    /**
     * 在闪光灯关闭与常亮之间切换
     */
    private void toggleFlash() {
        // Only values 0 and 3 are toggled; any other flash value leaves both the camera and the
        // icon unchanged.
        switch (cameraView.getFlash()) {
            case 0:
                cameraView.setFlash(3);
                flashButton.setImageResource(R.drawable.recorder_flash_on);
                break;
            case 3:
                cameraView.setFlash(0);
                flashButton.setImageResource(R.drawable.recorder_flash_off);
                break;
            default:
        }
    }

    private void trackEvent(String name) {
        // Every event is sent under page "cameraPage" with the presenter's source as "type", so
        // events from different entry points can be told apart.
        PageTracker.trace("cameraPage", name, "type", presenter.getFromSource());
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.flash_light:
                toggleFlash();
                break;
            case R.id.switch_cam:
                updateFlashState();
                break;
            case R.id.cancel:
                // Cancel reuses the back-press logic, so it also asks for confirmation when
                // pictures exist.
                onBackPressedDispatch();
                trackEvent("closePage");
                break;
            case R.id.confirm_pics:
                presenter.confirm();
                trackEvent("verifyBtnClick");
                break;
            case R.id.aspect_ratio:
                presenter.updateAspectRatio(false);
                break;
            case R.id.del_big_preview:
                // onPictureSelected sets the tag to the picture shown in the big preview and
                // clears it when no valid picture is selected. That item's position in the adapter
                // and the strip's swap-selected index are both passed to the presenter.
                if (previewImage.getTag() instanceof ImageViewVo) {
                    presenter.deletePicture(pictureAdapter.indexOfItem((ImageViewVo) previewImage.getTag()), pictureAdapter.findSwapSelectedIndex());
                    trackEvent("deletePhoto");
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen metrics and the presenter are set up here, before onCreateView, because the view
        // setup methods read them.
        screenWidth = AppHelper.display().getScreenWidth();
        screenHeight = AppHelper.display().getScreenHeight();
        topBarHeight = AppHelper.dimension().dp2px(48f);
        presenter = TakePicturePresenter.create();
        presenter.init(getArguments(), this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Injection must come first: until ViewInjector fills the annotated fields they are null,
        // and the setup calls below would fail on them.
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        ViewInjector.inject(this, view);
        trackEvent("enterPage");
        setupCaptureButton();
        setupViews();
        setupCamera();
        return view;
    }

    /**
     * Shows the drag-to-sort bubble at most once. This needs the per-instance flag, more than two
     * pictures, and the persisted "photoMoveTip" preference still true. Both flags are cleared
     * before the animation starts, so later calls skip it.
     */
    private void showMoveTipAnimation(int picCount) {
        if (moveTipEnabled && picCount > 2 && AppHelper.preferences().getBoolean("photoMoveTip", true)) {
            moveTipEnabled = false;
            AppHelper.preferences().putBoolean("photoMoveTip", false);

            previewTip.setVisibility(View.VISIBLE);
            // Moves from 10 px below down to rest and reverses. With 1000 ms per pass and a repeat
            // count of 3 it runs four passes, about 4 seconds, and the listener then hides the
            // bubble on end or cancel.
            tipAnimator = ObjectAnimator.ofFloat(previewTip, "translationY", 10, 0);
            tipAnimator.setRepeatMode(ValueAnimator.REVERSE);
            tipAnimator.setDuration(1000);
            tipAnimator.setRepeatCount(3);
            tipAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(final Animator animation) {
                    if (previewTip != null) {
                        previewTip.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    if (previewTip != null) {
                        previewTip.setVisibility(View.GONE);
                    }
                }
            });
            tipAnimator.start();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listeners and drops the reference, so the end and cancel callbacks no longer
        // touch the tip view.
        super.onDestroy();
        if (tipAnimator != null) {
            tipAnimator.removeAllListeners();
            tipAnimator = null;
        }
    }

    /**
     * Non-cancelable dialog shown when camera permission is still missing after it was already
     * requested. Result position 1001 finishes the activity and 1002 opens the app settings.
     */
    private void showCameraDeniedDialog() {
        DialogManager dialogManager = DialogManager.create();
        dialogManager.setType("titleContentLeftAndRightTwoBtnType");
        DialogBuilder describe = new DialogBuilder<>();
        describe.setContent("拍拍乐需要使用您的相机，来进行拍照。请在\"设置-应用管理-拍拍乐-权限管理\"中开启对应的权限。");
        String[] leftAndRight = new String[2];
        leftAndRight[0] = "退出";
        leftAndRight[1] = "设置";
        describe.setButtons(leftAndRight);
        dialogManager.setParams(describe);
        DialogWindowStyle windowStyle = new DialogWindowStyle();
        windowStyle.setCancelable(false);
        windowStyle.setAutoDismiss(true);
        windowStyle.setPosition(0);
        dialogManager.setWindowStyle(windowStyle);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                switch (dialogResult.getPosition()) {
                    case 1001:
                        activity.finish();
                        break;
                    case 1002:
                        PermissionHelper.openAppSettings(activity);
                        break;
                    default:
                        break;
                }
            }
        });
        dialogManager.show(activity.getSupportFragmentManager());
    }

    /**
     * Shown before the system prompt when a rationale is due. Its single button, reported as
     * position 1001, requests CAMERA with request code 1, the same code onRequestPermissionsResult
     * checks.
     */
    private void showPermissionRationaleDialog() {
        DialogManager dialogManager = DialogManager.create();
        dialogManager.setType("titleContentLeftAndRightTwoBtnType");
        DialogBuilder describe = new DialogBuilder<>();
        describe.setTitle("拍照，需要您您提供相机权限哦。");
        String[] strArr = new String[1];
        strArr[0] = "确定";
        describe.setButtons(strArr);
        dialogManager.setParams(describe);
        DialogWindowStyle windowStyle = new DialogWindowStyle();
        windowStyle.setCancelable(false);
        windowStyle.setAutoDismiss(false);
        windowStyle.setPosition(0);
        dialogManager.setWindowStyle(windowStyle);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                switch (dialogResult.getPosition()) {
                    case 1001:
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.CAMERA}, 1);
                        break;
                    default:
                        break;
                }
            }
        });
        dialogManager.show(activity.getSupportFragmentManager());
    }

    @Override
    public void onPause() {
        // Hides the strip and the camera view and stops the camera before the superclass call;
        // onResume restores both.
        picturesRecycler.setVisibility(View.GONE);
        cameraView.setVisibility(View.GONE);
        cameraView.stop();
        super.onPause();
    }

    /**
     * Handles only request code 1 with exactly one permission and one result. A denial shows the
     * settings dialog; a grant does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == 1 && permissions.length == 1 && grantResults.length == 1) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showCameraDeniedDialog();
                return;
            }
        }
    }

    /**
     * Strip visibility follows the presenter. With permission, the camera restarts and the last
     * ratio text is reapplied, falling back to " 1 : 1 " if the text is empty. Without permission,
     * the first resume asks once, using the rationale dialog if the system suggests it and the
     * system prompt otherwise. Any later resume that still lacks the permission shows the denied
     * dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        picturesRecycler.setVisibility(presenter.isEmpty() ? View.GONE : View.VISIBLE);
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraView.setVisibility(View.VISIBLE);
            cameraView.start();
            setAspectRatio(TextUtils.isEmpty(aspectRatioText.getText().toString()) ? " 1 : 1 " : aspectRatioText.getText().toString());
        } else if (cameraPermissionRequested) {
            showCameraDeniedDialog();
        } else {
            cameraPermissionRequested = true;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA)) {
                showPermissionRationaleDialog();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
    }

    @Override
    public void onPictureSelected(final ImageViewVo viewVo, final int position) {
        if (viewVo == null || TextUtils.isEmpty(viewVo.getActualPath())) {
            previewImage.setTag(null);
            return;
        }
        previewImage.setImageURI(Uri.parse("file://" + viewVo.getActualPath()));
        previewImage.setTag(viewVo);
        previewImage.setVisibility(View.VISIBLE);
        aspectRatioText.setVisibility(View.GONE);
        deletePreviewButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(viewVo.getAspectRatio())) {
            setAspectRatio(viewVo.getAspectRatio());
        }
        flashButton.setVisibility(View.GONE);
        switchCamButton.setVisibility(View.GONE);
        titleText.setText(AppHelper.resources().getString(R.string.preview_picture));
        captureButton.showPreviewState();
        takePhotoTip.setText(AppHelper.resources().getString(R.string.click_revert_camera));
        takePhotoTip.setVisibility(View.VISIBLE);
        shootTip.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        resetFlash();

        // INVISIBLE rather than GONE, so the camera view keeps its space in the layout.
        cameraView.setVisibility(View.INVISIBLE);

        // Highlights the same position in the strip; takePhoto clears the highlight when leaving
        // preview mode.
        pictureAdapter.setSwapSelectedPosition(position);
    }

    @Override
    public void onPictureTaken(final byte[] data) {
        // The raw image bytes are handed to the presenter to save; nothing happens while the
        // presenter is null.
        if (presenter != null) {
            presenter.savePicture(data);
        }
    }
}
