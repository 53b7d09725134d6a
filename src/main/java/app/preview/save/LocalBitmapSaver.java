/*
 * Receives a decoded bitmap from the Fresco image pipeline and writes it as a PNG into a ralsavex
 * folder under the public DCIM directory. It then posts one message to the UI handler of the given
 * LocalMediaView, with the result code in what and the target folder in obj. If the fetch fails
 * instead, onFailureImpl closes the pipeline's result and data source and posts -1 with no folder.
 * The file name comes only from the image URL, so a second save of the same URL finds the file
 * present and skips writing.
 */
package app.preview.save;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalMediaView;

import app.log.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a decoded bitmap as a PNG under DCIM/ralsavex and reports the outcome to the view's UI
 * handler. The result codes are 0 written, 1 already existed, -1 no usable bitmap, failed
 * compression or file not found, -2 I/O error, -3 other throwable, -4 close failure.
 */
public class LocalBitmapSaver extends BaseBitmapDataSubscriber {
    /**
     * Robust patch hook: when a patch is installed for one of this class's methods, the PatchProxy
     * check at the top of that method returns early and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LocalMediaView mediaView;
    public final String imageUrl;

    public LocalBitmapSaver(LocalMediaView mediaView,String imageUrl) {
        this.mediaView = mediaView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onNewResultImpl(final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 884, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message is obtained before any work so that, past the patch check, each path through
        // this method ends in one sendMessage through the same handler.
        Message message = LocalMediaView.getUiHandler(mediaView).obtainMessage();
        int result = -1;
        // A null or recycled bitmap skips all file work, leaving result -1 and obj unset.
        if (bitmap != null && !bitmap.isRecycled()) {
            FileOutputStream fos = null;
            // 1 means the file already existed and nothing was written
            result = 1;
            try {
                String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ralsavex";
                // obj is set before any file call, so a failure later in the try still reports the
                // folder path.
                message.obj = savePath;
                // The name is the absolute value of the URL's hash plus ".png", so a hash of -123
                // gives "123.png"; URLs with equal hashes map to the same file.
                String localName = Math.abs(imageUrl.hashCode()) + ".png";
                Logger2.debug("ffj", "fileName:" + localName + "----dirPath:" + savePath);
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File fileName = new File(savePath, localName);
                if (!fileName.exists()) {
                    fileName.createNewFile();
                    fos = new FileOutputStream(fileName);
                    // PNG is lossless, so the quality value 100 has no effect; a false return from
                    // compress maps to -1.
                    result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos) ? 0 : -1;// 转换完成
                    fos.flush();
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                result = -1;
            } catch (IOException e) {
                result = -2;
                e.printStackTrace();
            } catch (Throwable t) {
                result = -3;
                t.printStackTrace();
            } finally {
                // A close failure here replaces whatever result the try or catch blocks set with
                // -4.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ioe) {
                        result = -4;
                        ioe.printStackTrace();
                    }
                }
            }
        }

        message.what = result;
        LocalMediaView.getUiHandler(mediaView).sendMessage(message);
    }

    @Override
    public void onFailureImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 885, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result reference, if any, is closed before the data source itself, and only then is
        // -1 posted.
        final CloseableReference<CloseableImage> result = dataSource.getResult();
        CloseableReference.closeSafely(result);
        dataSource.close();
        LocalMediaView.getUiHandler(mediaView).sendEmptyMessage(-1);
    }
}
