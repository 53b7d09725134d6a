/*
 * Crops an image picked by the host activity, saves the crop as a JPEG in the cache directory and
 * queues it for upload, asking first on a non-wifi network when the estimate is large. onResume
 * hands the activity's intent URI to ClipViewLayout; a tap on OK cuts the crop-frame area out of
 * that view's drawing cache, shows it in ivHolder, snapshots ivHolder with viewToBitmap and writes
 * the snapshot to disk. A 64-bit perceptual hash of the saved file is then worked out and only
 * logged, the image size is read with its Exif rotation, and an UploadManager is built, fed the
 * item and started. Almost every method first calls PatchProxy.proxy with its own numeric id, and
 * when the result is supported that result replaces the method's body, so anything placed after
 * such a check runs only on the unpatched path.
 */
package com.ralsavex.huntersopentandard.business.check.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.base.StandardBaseFragment;
import com.ralsavex.huntersopentandard.business.check.view.ClipViewLayout;
import com.ralsavex.zzrouter.vo.RouteBus;

import f.k.f.t.a.model.CheckTextVo;
import app.check.callback.ClipArgs;
import app.imei.util.FileUtils;
import app.upload2.UploadItem;
import app.upload2.UploadManager;
import app.upload2.UploadEventListener;
import app.event.EventBusUtils;
import app.launch.instrument.InstrumentedHolder;
import app.info.locator.ServiceLocator;
import base.app.service.core.ImageHashCalculator;
import app.base.prefs.ServiceRegistry;
import app.router.UrlRouter;
import app.text.StringUtils;
import app.util.LogUtil;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.dialog.builder.DialogBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.LinkedList;

/**
 * 裁剪图片
 */
@NBSInstrumented
public class ClipViewFragment extends StandardBaseFragment implements View.OnClickListener {
    /**
     * Redirect checked by every PatchProxy.proxy call in this class; while no redirect supports a
     * method id, the plain body below that check runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView ivBack;
    public TextView btnCancel;
    public TextView btnOk;

    /**
     * Bound in onCreateView and used in onResume and onClick, so neither may run before the view
     * exists.
     */
    public ClipViewLayout clipViewLayout;
    /**
     * Target for the cropped bitmap; its measured size, not the crop's, decides the size of the
     * JPEG that gets saved.
     */
    public ImageView ivHolder;
    public Handler handler = new Handler();

    /**
     * Copies whatever the view currently draws into a new ARGB_8888 bitmap of the view's measured
     * size. Bitmap.createBitmap throws on a zero width or height, so a view that was never
     * measured fails here; onClick catches that and then skips saving and uploading.
     */
    public final Bitmap viewToBitmap(final View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2911,
                new Class[]{View.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        //创建一个和view相同大小的bitmap，来显示view 内容
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        //构造一个canvas对象
        Canvas canvas = new Canvas(bitmap);
        //把view的内容绘制到canvas上
        view.draw(canvas);
        //把已经绘制好的canvas保存下来
        canvas.save();
        return bitmap;
    }

    /**
     * Posts the text wrapped in a CheckTextVo on the event bus first and only then routes to the
     * core module's mainPage, so listeners receive the value before the page opens; the route uses
     * the application context.
     */
    public final void jumpToMainPage(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 2910, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CheckTextVo checkTextVo = new CheckTextVo(
                content);
        EventBusUtils.post(checkTextVo);
        RouteBus building = UrlRouter.createBus();
        building.module = "core";
        building.page = "mainPage";
        building.action = "jump";
        building.jump(ServiceLocator.appContext.getContext());
    }

    /**
     * Back and Cancel close the host activity; OK runs the whole save, hash and upload chain
     * inline. Instrumentation enter and exit must stay paired, so the early patched return calls
     * the exit itself and every other path reaches the final exit through break.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2905, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Reports the click to auto-tracking before the id switch, so back, cancel and OK are all
        // recorded.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.btn_cancel:
                getActivity().finish();
                break;
            case R.id.bt_ok:
                // When a redirect handles the OK action, the crop, save and upload below are
                // skipped and the switch ends.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2906, new Class[0], Void.TYPE).isSupported) {
                    break;
                }
                // 按裁剪框从图片的绘制缓存中截取
                Bitmap bitmap;
                // Gives a redirect the chance to supply the cropped bitmap in place of the
                // drawing-cache crop below.
                PatchProxyResult clipResult = PatchProxy.proxy(new Object[0], clipViewLayout, ClipViewLayout.changeQuickRedirect,
                        false, 3472, new Class[0], Bitmap.class);
                if (clipResult.isSupported) {
                    bitmap = (Bitmap) clipResult.result;
                } else {
                    // The drawing cache is the image view as rendered on screen, so the crop keeps
                    // the user's pan and zoom and is cut in view pixels, not in source-image
                    // pixels.
                    clipViewLayout.imageView.setDrawingCacheEnabled(true);
                    clipViewLayout.imageView.buildDrawingCache();
                    Rect clipRect = clipViewLayout.clipView.getClipRect();
                    try {
                        // Cuts the frame's rectangle out of the cache; for a clip rect of
                        // (100,200)-(500,600) the result is 400x400. A rect that reaches past the
                        // cache throws, which is caught, so bitmap becomes null and ivHolder is
                        // cleared.
                        bitmap = Bitmap.createBitmap(clipViewLayout.imageView.getDrawingCache(), clipRect.left, clipRect.top,
                                clipRect.width(), clipRect.height());
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    // Frees the cache once the crop is taken; createBitmap with a sub-rectangle
                    // can share pixels with the cache, so the crop must be done before this call.
                    clipViewLayout.imageView.destroyDrawingCache();
                }
                ivHolder.setImageBitmap(bitmap);
                Bitmap snapView = null;
                try {
                    // Snapshots the holder view rather than saving the crop directly; any
                    // exception only goes to the debug log and leaves snapView null, which skips
                    // the rest.
                    snapView = viewToBitmap(ivHolder);
                } catch (Exception e) {
                    LogUtil.debug(e.toString());
                }
                if (snapView != null) {
                    // A millisecond timestamp keeps names apart between taps, e.g.
                    // cropped_1700000000000.jpg in the activity cache directory; two saves in the
                    // same millisecond would write to the same file.
                    Uri uri = Uri.fromFile(new File(getActivity().getCacheDir(),
                            StringUtils.newBuilderWithString("cropped_").append(System.currentTimeMillis()).append(".jpg").toString()));
                    if (uri != null) {
                        OutputStream outputStream = null;
                        try {
                            outputStream = getActivity().getContentResolver().openOutputStream(uri);
                            if (outputStream != null) {
                                // Quality 90 of 100; if the stream cannot be opened the exception
                                // is swallowed, no file is written, and the existence check below
                                // turns that into the error toast.
                                snapView.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                            }
                        } catch (IOException exc) {
                            String str = "Cannot open file: " + uri;
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Everything from marking busy through starting the upload runs only when
                        // no redirect takes over handling of the saved URI.
                        if (!PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 2907, new Class[]{Uri.class}, Void.TYPE).isSupported) {
                            // Busy is cleared here only on the missing-file path; on success this
                            // method leaves it set.
                            setBusy(true);
                            // Turns the file URI back into a filesystem path that the existence
                            // check, scanning, decoding and Exif reading all use.
                            String cropImagePath = FileUtils.getPath(ServiceRegistry.getActivityResources().getContext(), uri);
                            LogUtil.debug("jdoe-cropImagePath=" + cropImagePath);
                            // If the JPEG was not written, the path does not exist, the busy
                            // state is cleared and an error toast is shown.
                            if (FileUtils.exists(cropImagePath)) {
                                // remark and label both carry the local path; remark is the one
                                // the size estimate below decodes for each pending item.
                                UploadItem uploadItem = new UploadItem();
                                File cropFile = new File(cropImagePath);
                                uploadItem.remark = cropImagePath;
                                uploadItem.label = cropImagePath;
                                uploadItem.preview = "https://mediaproxy.upload.example/media/picture/upload";
                                // Hands the new file to the platform's file scan before hashing
                                // and upload.
                                ServiceRegistry.getFileOperations().scanFile(cropFile);

                                // 计算图片的感知哈希（pHash），结果只写入日志
                                ImageHashCalculator hashCalculator = new ImageHashCalculator();
                                PatchProxyResult pathHashResult = PatchProxy.proxy(new Object[]{cropImagePath}, hashCalculator,
                                        ImageHashCalculator.changeQuickRedirect, false, 13612, new Class[]{String.class}, String.class);
                                if (!pathHashResult.isSupported) {
                                    // Decodes the saved JPEG at full size; a failed decode returns
                                    // null, and createScaledBitmap then throws
                                    // NullPointerException, which is caught and leaves scaled null
                                    // so hashing stops there.
                                    Bitmap source = NBSBitmapFactoryInstrumentation.decodeFile(cropImagePath);
                                    PatchProxyResult bitmapHashResult = PatchProxy.proxy(new Object[]{source,
                                                    new Byte((byte) 0)}, hashCalculator, ImageHashCalculator.changeQuickRedirect, false, 13614,
                                            new Class[]{Bitmap.class, boolean.class}, String.class);
                                    if (!bitmapHashResult.isSupported) {
                                        // 缩放到 32x32
                                        PatchProxyResult scaleResult = PatchProxy.proxy(new Object[]{source, new Integer(32), new Integer(32)},
                                                hashCalculator, ImageHashCalculator.changeQuickRedirect, false, 13616,
                                                new Class[]{Bitmap.class, int.class, int.class}, Bitmap.class);
                                        Bitmap scaled;
                                        if (scaleResult.isSupported) {
                                            scaled = (Bitmap) scaleResult.result;
                                        } else {
                                            scaled = null;
                                            try {
                                                // Resizes to 32x32 with no filtering, whatever the
                                                // aspect ratio; a 400x300 crop is squeezed to 32x32.
                                                // The source is recycled only when a new bitmap was
                                                // returned, so the scaled result is never freed by
                                                // mistake.
                                                scaled = Bitmap.createScaledBitmap(source, 32, 32, false);
                                                if (scaled != source && source != null && !source.isRecycled()) {
                                                    source.recycle();
                                                }
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (scaled != null) {
                                            // 转为灰度图
                                            PatchProxyResult grayResult = PatchProxy.proxy(new Object[]{scaled}, hashCalculator,
                                                    ImageHashCalculator.changeQuickRedirect, false, 13617, new Class[]{Bitmap.class},
                                                    Bitmap.class);
                                            Bitmap gray;
                                            if (grayResult.isSupported) {
                                                gray = (Bitmap) grayResult.result;
                                            } else {
                                                long grayStart = System.currentTimeMillis();
                                                ColorMatrix matrix = new ColorMatrix();
                                                // Saturation 0 turns each pixel's red, green and
                                                // blue into one equal value, which is why reading
                                                // just the low byte of the pixel later gives the
                                                // grey level.
                                                matrix.setSaturation(0.0F);
                                                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                                                // The mutable copy is needed so the canvas can draw
                                                // into it; the 32x32 input is recycled straight
                                                // after copying.
                                                gray = scaled.copy(Bitmap.Config.ARGB_8888, true);
                                                if (!scaled.isRecycled()) {
                                                    scaled.recycle();
                                                }
                                                Paint paint = new Paint();
                                                paint.setColorFilter(filter);
                                                // Draws the copy onto itself through the grey
                                                // filter, replacing its colours in place.
                                                new Canvas(gray).drawBitmap(gray, 0.0F, 0.0F, paint);
                                                hashCalculator.logTime("grayscale", grayStart);
                                            }
                                            // 取每个像素的灰度值
                                            double[][] pixels = new double[32][32];
                                            long pixelStart = System.currentTimeMillis();
                                            for (int x = 0; x < gray.getWidth(); x++) {
                                                for (int y = 0; y < gray.getHeight(); y++) {
                                                    PatchProxyResult pixelResult = PatchProxy.proxy(new Object[]{gray, new Integer(x), new Integer(y)},
                                                            null, ImageHashCalculator.changeQuickRedirect, true, 13618,
                                                            new Class[]{Bitmap.class, int.class, int.class}, int.class);
                                                    // With red, green and blue equal after greyscale,
                                                    // masking with 0xff takes the blue byte as the grey
                                                    // level, a value from 0 to 255. The array is indexed
                                                    // [x][y], column first.
                                                    pixels[x][y] = pixelResult.isSupported
                                                            ? ((Integer) pixelResult.result).intValue()
                                                            : gray.getPixel(x, y) & 0xff;
                                                }
                                            }
                                            // The grey bitmap is freed as soon as its values are
                                            // in the array; only the doubles are used after this
                                            // point.
                                            if (!gray.isRecycled()) {
                                                gray.recycle();
                                            }
                                            hashCalculator.logTime("calculatePHash1", pixelStart);
                                            // 离散余弦变换
                                            long dctStart = System.currentTimeMillis();
                                            PatchProxyResult dctResult = PatchProxy.proxy(new Object[]{pixels}, hashCalculator,
                                                    ImageHashCalculator.changeQuickRedirect, false, 13620,
                                                    new Class[]{double[][].class}, double[][].class);
                                            double[][] dct;
                                            if (dctResult.isSupported) {
                                                dct = (double[][]) dctResult.result;
                                            } else {
                                                long applyStart = System.currentTimeMillis();
                                                // Two-dimensional DCT-II done directly: each of the
                                                // 1024 outputs sums all 1024 inputs, about a million
                                                // cosine products per image.
                                                dct = new double[32][32];
                                                for (int row = 0; row < 32; row++) {
                                                    for (int col = 0; col < 32; col++) {
                                                        double sum = 0.0;
                                                        for (int px = 0; px < 32; px++) {
                                                            for (int py = 0; py < 32; py++) {
                                                                double size2 = 32 * 2.0;
                                                                // Cosine term for input index px at frequency row;
                                                                // size2 is 64, so for px 0 and row 1 the angle is
                                                                // 1/64 of pi.
                                                                double cos = Math.cos((px * 2 + 1) / size2 * row * Math.PI);
                                                                sum += Math.cos((py * 2 + 1) / size2 * col * Math.PI)
                                                                        * cos * pixels[px][py];
                                                            }
                                                        }
                                                        double[] coefficients = hashCalculator.coefficients;
                                                        // Output scaled by the calculator's per-frequency
                                                        // coefficients for row and column and then divided
                                                        // by 4.
                                                        dct[row][col] = coefficients[row] * coefficients[col] / 4.0 * sum;
                                                    }
                                                }
                                                hashCalculator.logTime("applyDCT", applyStart);
                                            }
                                            hashCalculator.logTime("calculatePHash2", dctStart);
                                            // 取左上角 8x8 与均值（不含直流分量）比较得到哈希位
                                            long hashStart = System.currentTimeMillis();
                                            double total = 0.0;
                                            for (int row = 0; row < 8; row++) {
                                                for (int col = 0; col < 8; col++) {
                                                    total += dct[row][col];
                                                }
                                            }
                                            // Averages the 64 low-frequency values of the top-left
                                            // 8x8 block with dct[0][0] left out, so 63 terms; that
                                            // DC value only tracks overall brightness.
                                            double average = (total - dct[0][0]) / 63;
                                            StringBuilder builder = new StringBuilder();
                                            for (int row = 0; row < 8; row++) {
                                                for (int col = 0; col < 8; col++) {
                                                    // Emits 64 bits in row-major order, 1 where a
                                                    // coefficient is above the average; dct[0][0] is
                                                    // still compared even though it was left out of the
                                                    // average.
                                                    builder.append(dct[row][col] > average ? "1" : "0");
                                                }
                                            }
                                            hashCalculator.logTime("calculatePHash3", hashStart);
                                            String binary = builder.toString();
                                            PatchProxyResult hexResult = PatchProxy.proxy(new Object[]{binary}, hashCalculator,
                                                    ImageHashCalculator.changeQuickRedirect, false, 13615, new Class[]{String.class},
                                                    String.class);
                                            // Converts only when no redirect does and the bit
                                            // string is not empty; both strings go only to the
                                            // calculator's log.
                                            if (!hexResult.isSupported && !TextUtils.isEmpty(binary)) {
                                                String hex;
                                                try {
                                                    // Base 16 drops leading zeros, so bits starting with
                                                    // 0000 give a hex string shorter than 16 characters;
                                                    // a parse failure logs null for the hex.
                                                    hex = new BigInteger(binary, 2).toString(16);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    hex = null;
                                                }
                                                hashCalculator.log("binary2hexString:binary=", binary);
                                                hashCalculator.log("binary2hexString:hex=", hex);
                                            }
                                        }
                                    }
                                }

                                // 读取图片宽高，按 Exif 旋转角度交换
                                PatchProxyResult sizeResult = PatchProxy.proxy(new Object[]{cropImagePath}, null,
                                        InstrumentedHolder.changeQuickRedirect, true, 4386, new Class[]{String.class},
                                        int[].class);
                                // Width in wh[0] and height in wh[1], after any 90 or 270 degree
                                // swap.
                                int[] wh;
                                if (sizeResult.isSupported) {
                                    wh = (int[]) sizeResult.result;
                                } else {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Bounds-only decode fills outWidth and outHeight without
                                    // allocating pixels; when the decode fails the sizes stay
                                    // non-positive and wh stays {0, 0}.
                                    options.inJustDecodeBounds = true;
                                    NBSBitmapFactoryInstrumentation.decodeFile(cropImagePath, options);
                                    wh = new int[]{0, 0};
                                    int outWidth = options.outWidth;
                                    if (outWidth > 0) {
                                        int outHeight = options.outHeight;
                                        if (outHeight > 0) {
                                            wh[0] = outWidth;
                                            wh[1] = outHeight;
                                        }
                                    }
                                    PatchProxyResult degreeResult = PatchProxy.proxy(new Object[]{cropImagePath}, null,
                                            InstrumentedHolder.changeQuickRedirect, true, 4387, new Class[]{String.class},
                                            int.class);
                                    int degree;
                                    if (degreeResult.isSupported) {
                                        degree = (Integer) degreeResult.result;
                                    } else {
                                        try {
                                            // Only the three plain rotations map to a rotation. A
                                            // missing tag defaults to normal, and every other value,
                                            // mirrored ones included, counts as 0 degrees. Any
                                            // read error also gives 0.
                                            int orientation = new ExifInterface(cropImagePath).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                                            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                                degree = 180;
                                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                                degree = 90;
                                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                                degree = 270;
                                            } else {
                                                degree = 0;
                                            }
                                        } catch (IOException e) {
                                            LogUtil.error("read picture degree", e);
                                            degree = 0;
                                        } catch (Exception e) {
                                            LogUtil.error("read picture degree", e);
                                            degree = 0;
                                        }
                                    }
                                    // Swaps through XOR so the reported size is the displayed one.
                                    // For wh {4000, 3000}: wh[0] becomes 4000^3000, wh[1] becomes
                                    // that ^3000 = 4000, wh[0] becomes that ^4000 = 3000, so wh
                                    // ends as {3000, 4000}.
                                    if (degree == 90 || degree == 270) {
                                        wh[0] ^= wh[1];
                                        wh[1] = wh[0] ^ wh[1];
                                        wh[0] ^= wh[1];
                                    }
                                    LogUtil.debugFormat("getImageWidthHeightByPath %s %d %d", cropImagePath, wh[0], wh[1]);
                                }
                                int width = wh[0];
                                int height = wh[1];
                                long size = cropFile.length();
                                // A fresh manager per tap with an empty queue, a ClipArgs built
                                // from this fragment and the crop file, and the fragment manager
                                // the confirm dialog needs.
                                UploadManager manager = new UploadManager(new LinkedList<UploadItem>(), new ClipArgs(this, cropFile), getFragmentManager());

                                // 加入上传队列
                                if (!PatchProxy.proxy(new Object[]{uploadItem}, manager, UploadManager.changeQuickRedirect,
                                        false, 3424, new Class[]{UploadItem.class}, Void.TYPE).isSupported) {
                                    // The queue is appended under the manager's lock, keeping this
                                    // add atomic against other code that also locks the manager.
                                    synchronized (manager) {
                                        if (!PatchProxy.proxy(new Object[]{uploadItem}, manager,
                                                UploadManager.changeQuickRedirect, false, 3421,
                                                new Class[]{UploadItem.class}, Void.TYPE).isSupported) {
                                            manager.pending.add(uploadItem);
                                        }
                                    }
                                    // An enabled manager starts right after the item is queued,
                                    // before the confirm step below.
                                    if (manager.enabled) {
                                        manager.start();
                                    }
                                }

                                // 开始上传，非 wifi 且图片较大时先弹窗确认
                                if (!PatchProxy.proxy(new Object[0], manager, UploadManager.changeQuickRedirect, false,
                                        3428, new Class[0], Void.TYPE).isSupported) {
                                    // Disables the manager before deciding, so nothing else starts
                                    // it on its own while the confirm dialog may be pending.
                                    manager.enabled = false;
                                    PatchProxyResult confirmResult = PatchProxy.proxy(new Object[0], manager, UploadManager.changeQuickRedirect, false,
                                            3430, new Class[0], boolean.class);
                                    boolean needConfirm;
                                    if (confirmResult.isSupported) {
                                        needConfirm = (Boolean) confirmResult.result;
                                    } else {
                                        // The estimate runs only when the manager asks for a wifi
                                        // check and the active network is not wifi; otherwise no
                                        // confirm is needed.
                                        if (manager.checkWifi && !isWifi()) {
                                            PatchProxyResult largeResult = PatchProxy.proxy(new Object[0], manager,
                                                    UploadManager.changeQuickRedirect, false, 3431, new Class[0],
                                                    boolean.class);
                                            boolean tooLarge;
                                            if (largeResult.isSupported) {
                                                tooLarge = (Boolean) largeResult.result;
                                            } else if (manager.pending != null) {
                                                // Adds up a rough ARGB_8888 byte size of each
                                                // pending file, with each side capped at 1080; the
                                                // option flag is reset each round so the reused
                                                // options keep decoding bounds only.
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                int totalBytes = 0;
                                                for (UploadItem item : manager.pending) {
                                                    options.inJustDecodeBounds = true;
                                                    NBSBitmapFactoryInstrumentation.decodeFile(item.remark, options);
                                                    options.inJustDecodeBounds = false;
                                                    int outHeight = options.outHeight;
                                                    // Both sides above 1080 count as a full 1080x1080
                                                    // image: 1080 x 1080 x 4 = 4665600 bytes, whatever
                                                    // the real size; a 4000x3000 photo adds exactly
                                                    // that.
                                                    if (outHeight > 1080 && options.outWidth > 1080) {
                                                        totalBytes += 4665600;
                                                        continue;
                                                    }
                                                    // A tall, narrow image keeps its width and caps the
                                                    // height: 800 wide by 2000 high adds 800 x 1080 x 4
                                                    // = 3456000 bytes.
                                                    if (outHeight > 1080) {
                                                        int outWidth = options.outWidth;
                                                        if (outWidth < 1080) {
                                                            totalBytes += outWidth * 1080 * 4;
                                                            continue;
                                                        }
                                                    }
                                                    // A wide, short image caps the width (2000x600 adds
                                                    // 600 x 1080 x 4 = 2592000); all remaining sizes use
                                                    // the real area, so 500x500 adds 1000000.
                                                    totalBytes += (outHeight < 1080 && options.outWidth > 1080
                                                            ? outHeight * 1080 : outHeight * options.outWidth) * 4;
                                                }
                                                // The limit is 2 x 1024 x 1024 = 2097152 bytes; one
                                                // 500x500 crop, at 1000000, stays below it and
                                                // uploads without asking.
                                                tooLarge = totalBytes > 2097152;
                                            } else {
                                                tooLarge = false;
                                            }
                                            needConfirm = tooLarge;
                                        } else {
                                            needConfirm = false;
                                        }
                                        // Asks with a cancel and OK dialog whose listener holds
                                        // the manager; the upload is not started here but left to
                                        // that listener.
                                        if (needConfirm && manager.fragmentManager != null) {
                                            DialogBuilder dialog = DialogBuilder.create();
                                            dialog.dialogType = "titleContentLeftAndRightTwoBtnType";
                                            AlertContentParams contentParams = new AlertContentParams<>();
                                            contentParams.content = "当前网络不是wifi网络，确定继续上传吗";
                                            contentParams.buttonTexts = new String[]{ServiceRegistry.getActivityResources().getString(R.string.dialog_default_cancel),
                                                    ServiceRegistry.getActivityResources().getString(R.string.dialog_default_ok)};
                                            dialog.contentParams = contentParams;
                                            AlertLayoutParams layoutParams = new AlertLayoutParams();
                                            layoutParams.position = 0;
                                            dialog.layoutParams = layoutParams;
                                            dialog.callback = new UploadEventListener(manager);
                                            dialog.show(manager.fragmentManager);
                                        }
                                    }
                                    // Starts at once when no confirm was needed, including when a
                                    // redirect answered the check with false.
                                    if (!needConfirm) {
                                        manager.start();
                                    }
                                }
                            } else {
                                // Reached when the JPEG was never written or the path cannot be
                                // resolved; busy is cleared so the screen stays usable.
                                setBusy(false);
                                ToastBuilder.make("文件不存在", ToastStyle.ERROR).show();
                            }
                        }
                    }
                }
                break;
        }
        // Single exit point for the click instrumentation on every path but the patched early
        // return.
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Returns without binding any views when a redirect handles the bind step, so clipViewLayout
     * and the buttons then stay null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment", container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2902, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment");
            return patchedView;
        }
        // Inflated with attachToRoot false; the fragment framework adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.activity_clip_image, container, false);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2903, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment");
            return view;
        }
        clipViewLayout = (ClipViewLayout) view.findViewById(R.id.clipViewLayout);

        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnOk = (TextView) view.findViewById(R.id.bt_ok);

        // One listener serves all three controls; onClick tells them apart by view id.
        ivBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        ivHolder = (ImageView) view.findViewById(R.id.iv_holder);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment");
        return view;
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment");
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2904, new Class[0], Void.TYPE).isSupported) {
            // The image is loaded on every resume, not once, so it is set again after the screen
            // comes back to the foreground.
            super.onResume();
            clipViewLayout.setVisibility(View.VISIBLE);
            // The image to crop comes from the host activity's intent data, so this fragment works
            // only inside an activity started with a data URI.
            Uri uri = getActivity().getIntent().getData();
            clipViewLayout.setImageSrc(uri);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragment tracing starts before super.onCreate so that the base class's creation is timed
        // as well.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * True only when an active network exists and its type is wifi; no network at all counts as
     * not wifi, so the size check still runs.
     */
    private static boolean isWifi() {
        android.net.NetworkInfo info = app.sub.core.NetworkUtil.INSTANCE.getActiveNetworkInfo(ServiceLocator.appContext.getContext());
        return info != null && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }
}
