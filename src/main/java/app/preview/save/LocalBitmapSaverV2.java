/*
 * Saves a bitmap delivered by the Fresco pipeline as a PNG in DCIM/ralsavex for a
 * LocalMediaViewV2, reporting through that view's handler: the result code goes in what and the
 * folder path in obj. A failed fetch closes the result and data source and sends an empty -1
 * message. MediaSaveCallback builds this subscriber with a URL already resized to width 800, so
 * the file name is derived from that resized URL.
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
import com.ralsavex.base.preview.LocalMediaViewV2;

import app.log.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LocalBitmapSaverV2 extends BaseBitmapDataSubscriber {
	/**
	 * Robust patch hook; each method below returns early when its PatchProxy check reports a
	 * patch.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public final LocalMediaViewV2 mediaView;
	public final String imageUrl;

	public LocalBitmapSaverV2(LocalMediaViewV2 mediaView,String imageUrl) {
		this.mediaView = mediaView;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onNewResultImpl(final Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 944, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		// The message comes from the same handler it is later sent to, and one message goes out
		// per call unless the patch check returns first.
		Message message = LocalMediaViewV2.getHandler(mediaView).obtainMessage();
		int result = -1;
		// A missing or recycled bitmap keeps result at -1 with no obj attached.
		if (bitmap != null && !bitmap.isRecycled()) {
			FileOutputStream fos = null;
			// 1 means the file already existed and nothing was written
			result = 1;
			try {
				String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ralsavex";
				// Set first so that codes -1, -2, -3 and -4 from the try still carry the folder
				// path.
				message.obj = savePath;
				// Absolute hash of the URL plus ".png", for example hash -42 gives "42.png".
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
					// A false return from compress gives -1; the PNG quality argument is ignored.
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
				// Any close failure here overrides the result with -4.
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
		LocalMediaViewV2.getHandler(mediaView).sendMessage(message);
	}

	@Override
	public void onFailureImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
		if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 945, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
			return;
		}
		// The result reference is released before the data source is closed.
		final CloseableReference<CloseableImage> result = dataSource.getResult();
		CloseableReference.closeSafely(result);
		dataSource.close();
		LocalMediaViewV2.getHandler(mediaView).sendEmptyMessage(-1);
	}
}
