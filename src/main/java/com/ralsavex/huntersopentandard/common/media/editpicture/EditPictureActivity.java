/*
 * Hosts a picture editor that loads one photo from a local path or a remote URL and lets the user
 * apply sticker, crop, rotate and mosaic edits, one mode at a time. photoBitmap is the shared
 * working image: each mode's view is seeded from it, confirming a mode replaces it with that
 * mode's output through getEditedBitmap, and cancelling shows it again unchanged. editMode records
 * the active mode and is read when the ok or close buttons are pressed. Bitmaps made along the way
 * are added to bitmapPool and recycled together in onDestroy. Saving writes photoBitmap as a JPEG
 * under the public DCIM directory and returns the path and position to the caller.
 */
package com.ralsavex.huntersopentandard.common.media.editpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.CropImageView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.media.editpicture.adapter.StickerAdapter;
import com.ralsavex.huntersopentandard.common.media.editpicture.model.StickerImage;
import com.ralsavex.huntersopentandard.common.media.editpicture.model.StickerItemVo;
import com.ralsavex.huntersopentandard.common.media.editpicture.model.StickerListVo;
import com.ralsavex.huntersopentandard.common.media.editpicture.request.StickerListRequest;
import com.ralsavex.huntersopentandard.common.media.editpicture.widget.MosaicView3;
import com.ralsavex.huntersopentandard.common.media.editpicture.widget.StickerView;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.huntersopentandard.common.util.BitmapSaver;
import com.ralsavex.huntersopentandard.common.util.StringUtils;
import com.ralsavex.huntersopentandard.log.trace.PageTracker;
import request.impl.RequestHub;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.common.media.image.ImageLoader;
import app.toast.ToastStyle;
import app.toast.Toaster;
import lib.common.util.helper.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The class is registered with the router for the "editPicture" page type, and the fields tagged
 * with RouteParam carry the parameter names the router uses for them.
 */
@Route(action = "jump", pageType = "editPicture", tradeLine = "core")
@RouteParam
public class EditPictureActivity extends BaseActivity implements View.OnClickListener, StickerAdapter.OnStickerClickListener {

    // 编辑图片的业务类型，用于拉取贴图列表
    @RouteParam(name = "key_for_edit_business_type")
    private String mPhotoBusinessType;

    // 图片路径或者云端uri
    @RouteParam(name = "PHOTO_PATH")
    private String mPhotoPath;

    /**
     * Not used for editing; it is only echoed back unchanged under "PHOTO_POSITION" in the OK
     * result.
     */
    @RouteParam(name = "PHOTO_POSITION")
    private int mPhotoPosition;

    // 当前的编辑模式，普通模式是0
    private int editMode = 0;

    // 顶部的左右按钮
    private View headBarLeftView;
    private View headBarRightView;
    private View headBarView;

    // 贴图布局区域
    private View stickerLayout;
    private View bottomMenu;
    private RecyclerView stickerRecyclerView;
    private StickerAdapter stickerAdapter;

    /**
     * This is the same list object that initViews hands to the adapter; loadStickers clears and
     * refills it in place and then calls notifyDataSetChanged, rather than assigning a new list.
     */
    private List<StickerItemVo> stickers;

    // 普通模式图片显示
    private ImageView normalView;

    //　贴图view
    private StickerView stickerView;
    private View stickerIconView;
    private View stickerCloseIconView;
    private View stickerOkIconView;

    // 裁剪图片view
    private CropImageView cropView;
    private View cropIconView;

    // 图象的操作按钮栏
    private View operateBar;
    private View okIconView;    // 操作栏的关闭、确定按钮
    private View closeIconView;

    // 旋转工具图标
    private View rotateIconView;

    // 马赛克view
    private MosaicView3 mosaicView;
    private View mosaicIconView;

    // 当前的编辑结果图
    private Bitmap photoBitmap;
    // 贴图上的删除按钮图片
    private Bitmap stickerDeleteBitmap;
    // 保存的所有bitmap，统一销毁
    private Set<Bitmap> bitmapPool;

    /**
     * Set before the request is sent and never reset, so the sticker list is requested at most
     * once per activity instance, even when that request fails.
     */
    private boolean stickersRequested = false;

    // 页面需要用到的控件，统一设置enable状态
    private void setControlsEnabled(boolean enabled) {
        // The remote image callback posts a call to this method after the download finishes, which
        // can be after the page has started closing; the guard skips touching the views then.
        if (isFinishing()) {
            return;
        }
        // Only the four tool icons are toggled; the head bar and the ok and close buttons keep
        // their own state.
        stickerIconView.setEnabled(enabled);
        cropIconView.setEnabled(enabled);
        rotateIconView.setEnabled(enabled);
        mosaicIconView.setEnabled(enabled);
    }

    /**
     * 将Drawable转化为Bitmap
     *
     * @param drawable 原drawable
     * @return 目标bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable must be non-null, since its size is read directly; a drawable with no
        // positive intrinsic width and height yields null instead of a bitmap.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width > 0 && height > 0) {
            // Opaque drawables get RGB_565 at 2 bytes per pixel, others ARGB_8888 at 4 bytes to
            // keep alpha; an opaque 1000×800 image therefore takes about 1.6 MB instead of 3.2 MB.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE
                            ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565
            );
            Canvas canvas = new Canvas(bitmap);
            // A Drawable draws only inside its bounds, so without setting them to the full
            // intrinsic size nothing would land on the canvas.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    private void initViews() {
        // Decoded once and shared by every StickerImage created in onStickerClick; pooling it
        // means it is recycled with the other bitmaps on destroy.
        stickerDeleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sticker_delete);
        bitmapPool = new HashSet<>();
        bitmapPool.add(stickerDeleteBitmap);

        AppHelper.dimension().dp2px(40.0F);

        headBarLeftView = findViewById(R.id.tv_head_bar_left);
        headBarRightView = findViewById(R.id.tv_head_bar_right);
        headBarView = findViewById(R.id.layout_head_bar);

        stickerLayout = findViewById(R.id.stickerLayout);
        bottomMenu = findViewById(R.id.bottomMenu);
        stickerRecyclerView = findViewById(R.id.stickerRv);
        normalView = findViewById(R.id.normal_view);
        stickerView = findViewById(R.id.sticker_view);
        cropView = findViewById(R.id.crop_view);
        mosaicView = findViewById(R.id.mosaic_view);

        // Lets the user drag a crop rectangle of any width-to-height ratio.
        cropView.setFixedAspectRatio(false);

        // A null or empty path shows an error toast and closes the page.
        if (TextUtils.isEmpty(mPhotoPath)) {
            Toaster.make("无效的图片地址", ToastStyle.ERROR).show();
            finish();
        }

        stickerIconView = findViewById(R.id.stickerIcon);
        cropIconView = findViewById(R.id.cropIcon);
        rotateIconView = findViewById(R.id.rotateIcon);
        mosaicIconView = findViewById(R.id.mosaicIcon);
        stickerCloseIconView = findViewById(R.id.stickerCloseIcon);
        stickerOkIconView = findViewById(R.id.stickerOkIcon);
        operateBar = findViewById(R.id.operate_bar);
        okIconView = findViewById(R.id.okIcon);
        closeIconView = findViewById(R.id.closeIcon);

        // Tools stay disabled until a photo bitmap is available, so no mode can be entered before
        // there is an image to seed it with.
        setControlsEnabled(false);

        // Local files are decoded synchronously; if decoding gives null, the controls stay
        // disabled and the view stays empty.
        if (StringUtils.isLocalPath(mPhotoPath)) {
            photoBitmap = BitmapSaver.loadBitmap(mPhotoPath);
            bitmapPool.add(photoBitmap);
            if (photoBitmap != null) {
                normalView.setImageBitmap(photoBitmap);
                setControlsEnabled(true);
            }
        } else {
            // Remote addresses are first normalised by ImageLoader.formatUrl and then fetched and
            // decoded asynchronously through the Fresco image pipeline.
            mPhotoPath = ImageLoader.formatUrl(mPhotoPath, 0);
            ImageRequest imageRequest = ImageRequest.fromUri(mPhotoPath);
            DataSource<CloseableReference<CloseableImage>> imagePipeline
                    = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            try {
                // With CallerThreadExecutor the subscriber runs on whichever thread delivers the
                // result, which is why the view update below is posted instead of done here.
                imagePipeline.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            try {
                                // 获取一张565格式的拷贝，不影响源图
                                photoBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                // The bitmap handed to a BaseBitmapDataSubscriber belongs to the
                                // pipeline and may be released after the callback returns, so the
                                // page keeps its own mutable copy and pools it.
                                bitmapPool.add(photoBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (photoBitmap != null && normalView != null) {
                            // post moves the ImageView update and control enabling onto the UI
                            // thread; the inner recycle check covers the case where onDestroy
                            // already recycled the pool before the runnable runs.
                            normalView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (photoBitmap != null && !photoBitmap.isRecycled() && normalView != null) {
                                        normalView.setImageBitmap(photoBitmap);
                                    }
                                    setControlsEnabled(true);
                                }
                            });
                        }
                    }

                    // A failed fetch does nothing here, so the tools stay disabled and no image is
                    // shown.
                    @Override
                    protected void onFailureImpl(DataSource dataSource) {

                    }
                }, CallerThreadExecutor.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        headBarLeftView.setOnClickListener(this);
        headBarRightView.setOnClickListener(this);
        stickerIconView.setOnClickListener(this);
        cropIconView.setOnClickListener(this);
        rotateIconView.setOnClickListener(this);
        mosaicIconView.setOnClickListener(this);
        stickerCloseIconView.setOnClickListener(this);
        stickerOkIconView.setOnClickListener(this);
        okIconView.setOnClickListener(this);
        closeIconView.setOnClickListener(this);
        stickerAdapter = new StickerAdapter();
        stickerRecyclerView.setAdapter(stickerAdapter);
        // Stickers are laid out as a grid with four columns.
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        stickerAdapter.setOnStickerClickListener(this);
        stickers = new ArrayList<>();
        stickerAdapter.setStickers(stickers);
    }

    // 执行编辑操作后，拿到已编辑过的bitmap
    private Bitmap getEditedBitmap(int editMode) {
        // Mode numbers are 0 normal, 1 sticker, 2 crop, 3 rotate and 4 mosaic, as set by the tool
        // clicks in onClick. Modes 0 and 3 both render whatever normalView currently displays into
        // a new bitmap, so the rotate result comes from the image set on normalView just before.
        switch (editMode) {
            case 0: // 正常模式，获取normalView中的结果
                return drawableToBitmap(normalView.getDrawable());
            case 1: // 贴图模式
                return stickerView.getSaveBitmap();
            case 2: // 裁剪模式
                return cropView.getCroppedImage();
            case 3: // 旋转模式保存
                return drawableToBitmap(normalView.getDrawable());
            case 4:
                return mosaicView.getMosaicBitmap();
            default:
                return null;
        }
    }

    private void loadStickers() {
        if (stickersRequested) {
            return;
        }

        stickersRequested = true;
        // The request is built through RequestHub and filtered by the business type passed in
        // through routing.
        StickerListRequest request = RequestHub.create().resolve(StickerListRequest.class);
        request.businessType(mPhotoBusinessType);
        request.execute(null, new IReqWithEntityCaller<StickerListVo>() {
            @Override
            public void onSuccess(StickerListVo result, ChildTask entity) {
                // The list is cleared first so a response replaces the grid's contents; a null
                // result or a null sticker list leaves the grid empty.
                EditPictureActivity.this.stickers.clear();
                if (result != null) {
                    List<StickerItemVo> resultStickers = result.getStickers();
                    if (resultStickers != null) {
                        EditPictureActivity.this.stickers.addAll(resultStickers);
                    }
                }

                EditPictureActivity.this.stickerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ReqError reqError, ChildTask entity) {
                // Error and fail outcomes both empty the grid, and because stickersRequested stays
                // true, no further request is made while this page lives.
                EditPictureActivity.this.stickers.clear();
                EditPictureActivity.this.stickerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(RegistryMarker rejectEntity, ChildTask entity) {
                EditPictureActivity.this.stickers.clear();
                EditPictureActivity.this.stickerAdapter.notifyDataSetChanged();
            }
        });
    }

    public void scanMediaFile(String path) {
        if (!AppHelper.strings().isEmpty(path, false)) {
            try {
                //发送本地数据库广播
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.parse("file://" + path));
                ActivityUtil.getContext().sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips null and already-recycled bitmaps, so calling it more than once on the same bitmap
     * does no harm.
     */
    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onStickerClick(StickerItemVo sticker) {
        // Stickers without an icon URL are ignored because the image is located through that URL.
        if (sticker == null || TextUtils.isEmpty(sticker.getIconUrl())) {
            return;
        }

        PageTracker.trace("pageEditPicture", "stickerItemClick", "iconUrl", sticker.getIconUrl());
        // The sticker is decoded synchronously from the local path that ImageLoader maps the icon
        // URL to; if nothing decodes from that path, the click has no effect.
        Bitmap stickerBitmap = BitmapSaver.loadBitmap(ImageLoader.getLocalPath(sticker.getIconUrl()));
        if (stickerBitmap == null) {
            return;
        }
        bitmapPool.add(stickerBitmap);
        // New stickers start at the centre of the sticker view: for a view measured at 1080×1440
        // the sticker is placed at (540, 720). The shared delete icon and the view's size are
        // passed along with it.
        StickerImage stickerImg = new StickerImage(stickerBitmap,
                stickerView.getMeasuredWidth() / 2, stickerView.getMeasuredHeight() / 2,
                stickerDeleteBitmap, stickerView.getWidth(), stickerView.getHeight());
        stickerView.addSticker(stickerImg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The mode is captured before the switch because the ok and close branches reset editMode
        // to 0 yet still need the mode being left, for tracing and for getEditedBitmap.
        int numEditMode = editMode;
        switch (v.getId()) {
            case R.id.tv_head_bar_left:
                PageTracker.trace("pageEditPicture", "cancelClick");
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_head_bar_right:
                PageTracker.trace("pageEditPicture", "saveClick");
                // The file name is the current time in milliseconds plus ".jpg", placed directly
                // in the public DCIM directory.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                        + File.separator + System.currentTimeMillis() + ".jpg";
                // The image is written at quality 100; on failure a toast is shown and the break
                // keeps the page open so the user can try again.
                if (!BitmapSaver.saveBitmap(photoBitmap, 100, path)) {
                    Toaster.make("图片保存失败", ToastStyle.ERROR).show();
                    break;
                }
                scanMediaFile(path);
                // The result reuses the launching intent, so the caller gets its original extras
                // back together with filePath and PHOTO_POSITION.
                Intent intent = getIntent();
                intent.putExtra("filePath", path);
                intent.putExtra("PHOTO_POSITION", mPhotoPosition);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.cropIcon:
                PageTracker.trace("pageEditPicture", "cropClick");
                editMode = 2;
                // The crop view is seeded with the current working image; its cropped output is
                // read back through getEditedBitmap(2) when the user confirms.
                cropView.setImageBitmap(photoBitmap);
                cropView.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.GONE);
                normalView.setVisibility(View.GONE);
                mosaicView.setVisibility(View.GONE);
                operateBar.setVisibility(View.VISIBLE);
                headBarView.setVisibility(View.GONE);
                // The ok buttons are enabled when a mode is entered and disabled again after a
                // confirm, further down in the ok branch.
                stickerOkIconView.setEnabled(true);
                okIconView.setEnabled(true);
                break;
            case R.id.mosaicIcon:
                PageTracker.trace("pageEditPicture", "mosaicClick");
                editMode = 4;
                // The mosaic view starts from the current working image, and getEditedBitmap(4)
                // reads its result on confirm.
                mosaicView.setSrcBitmap(photoBitmap);
                mosaicView.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.GONE);
                normalView.setVisibility(View.GONE);
                cropView.setVisibility(View.GONE);
                operateBar.setVisibility(View.VISIBLE);
                headBarView.setVisibility(View.GONE);
                stickerOkIconView.setEnabled(true);
                okIconView.setEnabled(true);
                break;
            case R.id.closeIcon:
            case R.id.stickerCloseIcon:
                // Cancelling only traces the mode being left and shows photoBitmap again. Rotation
                // has already replaced photoBitmap at click time, so leaving mode 3 this way keeps
                // the rotated image.
                if (numEditMode == 1) {
                    PageTracker.trace("pageEditPicture", "stickerCancel");
                } else if (numEditMode == 2) {
                    PageTracker.trace("pageEditPicture", "cropCancel");
                } else if (numEditMode == 3) {
                    PageTracker.trace("pageEditPicture", "rotateCancel");
                } else if (numEditMode == 4) {
                    PageTracker.trace("pageEditPicture", "mosaicCancel");
                }
                // 重置为编辑前的图片
                editMode = 0;
                normalView.setImageBitmap(photoBitmap);
                normalView.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.VISIBLE);
                stickerView.setVisibility(View.GONE);
                cropView.setVisibility(View.GONE);
                mosaicView.setVisibility(View.GONE);
                operateBar.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                headBarView.setVisibility(View.VISIBLE);
                break;
            case R.id.okIcon:
            case R.id.stickerOkIcon:
                if (numEditMode == 1) {
                    PageTracker.trace("pageEditPicture", "stickerSave");
                } else if (numEditMode == 2) {
                    PageTracker.trace("pageEditPicture", "cropSave");
                } else if (numEditMode == 3) {
                    PageTracker.trace("pageEditPicture", "rotateSave");
                } else if (numEditMode == 4) {
                    PageTracker.trace("pageEditPicture", "mosaicSave");
                }
                // 替换为编辑后的结果图
                photoBitmap = getEditedBitmap(numEditMode);
                bitmapPool.add(photoBitmap);
                editMode = 0;
                normalView.setImageBitmap(photoBitmap);
                normalView.setVisibility(View.VISIBLE);
                bottomMenu.setVisibility(View.VISIBLE);
                stickerView.setVisibility(View.GONE);
                cropView.setVisibility(View.GONE);
                mosaicView.setVisibility(View.GONE);
                operateBar.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                // Both ok buttons stay disabled until another tool is chosen, which enables them
                // again.
                stickerOkIconView.setEnabled(false);
                okIconView.setEnabled(false);
                headBarView.setVisibility(View.VISIBLE);
                break;
            case R.id.rotateIcon:
                PageTracker.trace("pageEditPicture", "rotateClick");
                editMode = 3;
                normalView.setVisibility(View.VISIBLE);
                cropView.setVisibility(View.GONE);
                mosaicView.setVisibility(View.GONE);
                // 旋转90度后，以normalView中的结果作为当前图片
                bitmapPool.add(photoBitmap);
                // Each click turns the image by a further 90 degrees: a 4000×3000 image becomes
                // 3000×4000, and four clicks bring it back to its starting orientation.
                Bitmap saveBitmap = BitmapSaver.rotateBitmap(photoBitmap, 90, true);
                normalView.setImageBitmap(saveBitmap);
                // The new working image is produced by drawing normalView's current drawable into
                // a fresh bitmap, using the size and opacity rules of drawableToBitmap.
                photoBitmap = getEditedBitmap(editMode);
                bitmapPool.add(photoBitmap);
                break;
            case R.id.stickerIcon:
                PageTracker.trace("pageEditPicture", "stickerClick");
                editMode = 1;
                // 首次进入贴图模式，拉取最新的贴图列表
                loadStickers();
                // The sticker view starts from the current working image; getEditedBitmap(1) takes
                // its getSaveBitmap result on confirm.
                stickerView.setBitmap(photoBitmap);
                stickerView.setVisibility(View.VISIBLE);
                stickerLayout.setVisibility(View.VISIBLE);
                normalView.setVisibility(View.GONE);
                cropView.setVisibility(View.GONE);
                bottomMenu.setVisibility(View.GONE);
                headBarView.setVisibility(View.GONE);
                stickerOkIconView.setEnabled(true);
                okIconView.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up every view by id and would get
        // null views otherwise.
        setContentView(R.layout.layout_edit_activity);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycles every pooled bitmap, including the shared delete icon and all intermediate edit
        // results, after the base class has finished its own teardown.
        for (Bitmap bitmap : bitmapPool) {
            recycleBitmap(bitmap);
        }
    }
}
