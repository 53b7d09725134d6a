/*
 * Writes a bitmap decoded by a Fresco image pipeline fetch to DCIM/ralsavex as a PNG and reports
 * the result to the media view's handler. onNewResultImpl puts a status code in message.what and
 * the directory path in message.obj, then asks the media scanner to index the file. onFailureImpl
 * releases the pipeline result and sends only the code -1. The codes are 0 written, 1 already
 * present, -1 no usable bitmap, failed compress or unopened file, -2 I/O error, -3 other
 * throwable, and -4 close failure.
 */
package app.preview.save;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalMediaView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.base.prefs.ServiceRegistry;
import app.util.LogUtil;

@SuppressWarnings({"UnnecessaryLocalVariable", "UseSparseArrays"})
public class BitmapSaveSubscriber extends BaseBitmapDataSubscriber {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final OriginalMediaView mediaView;
	public final String imageUrl;

	public BitmapSaveSubscriber(OriginalMediaView mediaView, String imageUrl) {
		this.mediaView = mediaView;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
		if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 1084, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
			return;
		}
		// The failed source may still hold a result reference, so both it and the source are
		// closed before the failure is reported.
		CloseableReference<CloseableImage> response = dataSource.getResult();
		CloseableReference.closeSafely(response);
		dataSource.close();
		OriginalMediaView.handlerOf(mediaView).sendEmptyMessage(-1);
	}

	@Override
	public void onNewResultImpl(Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1083, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		Message message = OriginalMediaView.handlerOf(mediaView).obtainMessage();
		// Starting at -1 means a null or recycled bitmap, or a compress that returns false,
		// reports failure with no separate branch.
		int statusCode = -1;
		File targetFile = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			FileOutputStream outputStream = null;
			try {
				String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ralsavex";
				message.obj = imagePath;
				// For example, a hash of -12345 gives "12345.png". The same URL always maps to the
				// same name, and the existence check below relies on that.
				String name = Math.abs(imageUrl.hashCode()) + ".png";
				LogUtil.debug("asdf -> fileName:" + name + "----dirPath:" + imagePath);
				File fileDir = new File(imagePath);
				if (!fileDir.exists())
					fileDir.mkdirs();
				targetFile = new File(imagePath, name);
				if (!targetFile.exists()) {
					targetFile.createNewFile();
					outputStream = new FileOutputStream(targetFile);
					statusCode = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream) ? 0 : statusCode;
					outputStream.flush();
					outputStream.close();
				} else {
					// the file has already been saved before
					statusCode = 1;
				}
			} catch (FileNotFoundException e) {
				// This is thrown when the stream cannot be opened. It is caught before its parent
				// IOException, so the code stays -1.
				LogUtil.debug("asdf -> 文件未找到:" + e.getMessage());
			} catch (IOException e) {
				statusCode = -2;
				LogUtil.debug("asdf -> 文件创建错误:" + e.getMessage());
				e.printStackTrace();
			} catch (Throwable e) {
				statusCode = -3;
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						statusCode = -4;
						e.printStackTrace();
					}
				}
			}
		}
		message.what = statusCode;
		OriginalMediaView.handlerOf(mediaView).sendMessage(message);//保存完毕，扫描下，逻辑不完善，不能判断是否成功。（图片可能加载失败）
		// targetFile is set as soon as the path is built, so the scan request is sent even when
		// writing failed afterwards. A null or recycled bitmap sends none.
		if (targetFile != null)
			ServiceRegistry.getActivityResources().getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));
	}

}
