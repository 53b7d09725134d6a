/*
 * Turns a view into image bytes and writes image bytes into the public DCIM folder. A caller
 * captures a view with captureView, turns the bitmap into PNG bytes with compressBitmap, then
 * passes those bytes to saveToGallery. saveToGallery asks for write-storage permission, then
 * decodes the bytes and re-encodes them as JPEG on an io thread via saveBitmap2File. It notifies
 * the media scanner and reports the path, failure or cancellation to the ShareCallback. A bitmap
 * is recycled by compressBitmap when recycle is set, and saveBitmap2File recycles its bitmap
 * before returning.
 */
package app.share.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.ralsavex.base.permission.PermissionValue;

import app.permission.FunctionPermissionChecker;
import app.share.api.ShareCallback;
import app.text.StringUtils;
import app.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageSaver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Byte((byte) (recycle ? 1 : 0))}, null, changeQuickRedirect, true, 1461, new Class[]{Bitmap.class, Boolean.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Null or already recycled input yields null, which callers treat as a failed capture.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality hint of 80 here; JPEG quality only
        // matters later in saveBitmap2File.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        // Recycling happens only after compress has read the pixels; with recycle false the caller
        // keeps ownership of the bitmap.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the bytes are already complete before
        // this step.
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            LogUtil.logError("", e);
        }
        return bytes;
    }

    @WorkerThread
    public static Bitmap captureView(@NonNull View view) throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1463, new Class[]{View.class}, Bitmap.class);
        // Always uses ARGB_8888 at four bytes per pixel, so a 1080 by 1920 view needs about 8.3 MB
        // before compression.
        return proxy.isSupported ? (Bitmap) proxy.result : captureView(view, Bitmap.Config.ARGB_8888);
    }

    public static void saveToGallery(@NonNull final Activity activity, @NonNull final byte[] data, @NonNull final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, null, changeQuickRedirect, true, 1464, new Class[]{Activity.class, byte[].class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The write happens only in onAllowed. When the checker calls onCancel, the callback's
        // onCancel is forwarded and nothing is written.
        FunctionPermissionChecker.getInstance().checkPermissions(activity, false, new PermissionValue[]{new PermissionValue("android.permission.WRITE_EXTERNAL_STORAGE", true, true)}, new FunctionPermissionChecker.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAllowed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1468, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Decoding and writing start when subscribe is called at the end of this chain.
                // subscribeOn moves that work to the io scheduler, and observeOn brings onNext and
                // onError back to the main thread for the callback.
                Observable.create(new Observable.OnSubscribe() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1474, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Subscriber subscriber = (Subscriber) o;
                        // A second patch check, with the typed subscriber, follows the one on the
                        // raw argument; either can skip the body.
                        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 1473, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The path is built by StringUtils from the public DCIM directory, the
                        // examplestore folder and a name carrying the current milliseconds plus
                        // .jpg. Two saves in the same millisecond therefore get the same path.
                        String filePath = StringUtils.concatFourStrings(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), "/examplestore", "/", StringUtils.newBuilderWithString("examplestore_poster_").append(System.currentTimeMillis()).append(".jpg").toString());
                        // The PNG bytes are decoded back into a bitmap and re-encoded as JPEG at
                        // quality 100. A failed decode gives a null bitmap, which saveBitmap2File
                        // turns into a null result when the target file does not exist yet.
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                        File savedFile = ImageSaver.saveBitmap2File(bitmap, 100, filePath);
                        if (savedFile != null && savedFile.exists()) {
                            // The media scanner broadcast lets gallery apps index the new file; it
                            // is sent only when the file exists after the write.
                            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(savedFile)));
                            subscriber.onNext(filePath);
                            subscriber.onCompleted();
                            return;
                        }
                        // Any other outcome becomes onError, which the subscriber below turns into
                        // callback.onFailure with the Throwable's text.
                        subscriber.onError(new Throwable("保存失败"));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Completion needs no action because the path has already been delivered in
                    // onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable th) {
                        if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 1470, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onFailure(th.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1472, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String savedPath = (String) o;
                        if (PatchProxy.proxy(new Object[]{savedPath}, this, changeQuickRedirect, false, 1471, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onSuccess(savedPath);
                    }
                });
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1469, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A cancelled permission request is forwarded as callback.onCancel.
                callback.onCancel();
            }
        });
    }

    private static Bitmap captureView(@NonNull View view, Bitmap.Config config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, config}, null, changeQuickRedirect, true, 1462, new Class[]{View.class, Bitmap.Config.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // Uses the view's current laid-out size. Bitmap.createBitmap throws
        // IllegalArgumentException when either dimension is zero, for instance before layout.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        Canvas canvas = new Canvas(createBitmap);
        // draw renders the view and its children in their current state, so changes made just
        // before capture are included.
        view.draw(canvas);
        return createBitmap;
    }

    private static File saveBitmap2File(Bitmap bitmap, int quality, String outSrc) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Integer(quality), outSrc}, null, changeQuickRedirect, true, 1465, new Class[]{Bitmap.class, Integer.TYPE, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }

        File file = new File(outSrc);
        FileOutputStream fileOutputStream = null;
        boolean isOk = false;
        try {
            try {
                // An existing file at the path counts as success and is returned without this
                // bitmap being written into it.
                if (file.exists()) {
                    isOk = true;
                } else if (FileUtil.createFileAndParentDir(file)) {
                    fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                    fileOutputStream.flush();
                    isOk = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stream is closed and the bitmap recycled on both the normal and the throwing
            // path, so the bitmap cannot be reused after this call.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return isOk ? file : null;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            throw th;
        }
    }
}
