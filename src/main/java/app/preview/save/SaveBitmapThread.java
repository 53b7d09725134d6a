/*
 * Copies a local image file into DCIM/ralsavex on a background thread and reports the copy result
 * to the media view's handler. message.what holds the file operations' return code, or -1 when the
 * path is empty or the DCIM directory is unavailable, and message.obj holds the DCIM path itself.
 * A media-scan broadcast follows the message in every case.
 */
package app.preview.save;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalMediaView;

import java.io.File;

import app.base.prefs.ServiceRegistry;
import app.util.LogUtil;

@SuppressWarnings({"UnnecessaryLocalVariable", "StringConcatenationInMessageFormat"})
public class SaveBitmapThread extends Thread {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final OriginalMediaView mediaView;
	public final String imageUrl;

	public SaveBitmapThread(OriginalMediaView mediaView, String imageUrl) {
		this.mediaView = mediaView;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1082, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The thread was created without a Runnable, so super.run() does nothing; the real work
		// follows.
		super.run();
		Message message = OriginalMediaView.handlerOf(mediaView).obtainMessage();
		String appendPath = null;
		int saveImage = -1;
		if (!ServiceRegistry.getJsonHelper().isEmpty(imageUrl, false)) {
			// The name hashes the saved picture's path.
			String name = Math.abs(imageUrl.hashCode()) + ".png";
			File externalPublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			if (externalPublicDir != null) {
				appendPath = externalPublicDir.getAbsolutePath() + "/ralsavex" + File.separator + name;
				// imageUrl is used here as a source file path, and copyFile's return value is
				// reported unchanged as the status code.
				saveImage = ServiceRegistry.getFileOperations().copyFile(imageUrl, appendPath);
				message.obj = externalPublicDir.getAbsolutePath();
				LogUtil.debug("asdf -> LocalImageView.最终路径:" + appendPath + "------name:" + name);
			}
		}
		// The message is sent even when no copy ran, so the view always gets a reply, with what -1
		// and a null obj.
		message.what = saveImage;
		OriginalMediaView.handlerOf(mediaView).sendMessage(message);//保存完毕，扫描下，逻辑不完善，不能判断是否成功。（图片可能加载失败）
		ServiceRegistry.getActivityResources().getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appendPath)));

	}
}
