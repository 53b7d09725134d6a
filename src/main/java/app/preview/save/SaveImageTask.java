/*
 * Saves the image shown in the media view once storage permission is granted, and shows a short
 * toast if it is refused. onAllowed chooses between three paths. A remote image already in the
 * local cache is copied straight into DCIM/ralsavex on the calling thread. A remote image not yet
 * cached is fetched at size 800 through Fresco and written by BitmapSaveSubscriber on a new
 * thread. A local path is copied by SaveBitmapThread. Each path reports its result to the media
 * view's handler and asks the media scanner to index the file.
 */
package app.preview.save;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalMediaView;

import java.io.File;

import app.permission.FunctionPermissionChecker;
import app.base.prefs.ServiceRegistry;
import app.util.LogUtil;
import app.preview.util.ImageFileUtils;
import lib.common.media.image.ImageLoader;

@SuppressWarnings({"UnnecessaryLocalVariable", "Convert2Lambda"})
public class SaveImageTask implements FunctionPermissionChecker.PermissionCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final OriginalMediaView mediaView;
	public final String imageUrl;
	public final Activity activity;

	public SaveImageTask(OriginalMediaView mediaView, String imageUrl, Activity activity) {
		this.mediaView = mediaView;
		this.imageUrl = imageUrl;
		this.activity = activity;
	}

	@Override
	public void onAllowed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		OriginalMediaView mediaView = this.mediaView;
		String imageUrl = this.imageUrl;
		// Two more PatchProxy checks under OriginalMediaView's redirect, indexes 1075 and 1064,
		// let a patch of the media view take over the save. If either applies, onAllowed returns
		// before the analytics event.
		if (PatchProxy.proxy(new Object[]{mediaView, imageUrl}, null, OriginalMediaView.changeQuickRedirect, true, 1075, new Class[]{OriginalMediaView.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (PatchProxy.proxy(new Object[]{imageUrl}, mediaView, OriginalMediaView.changeQuickRedirect, false, 1064, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (mediaView.isRemoteUrl(imageUrl)) {
			// Both conditions must hold: the loader knows a local path, and the file at that path
			// exists. Otherwise the image is downloaded.
			if (ImageLoader.getLocalPath(imageUrl) != null && ImageFileUtils.isFileExists(ImageLoader.getLocalPath(imageUrl))) {
				// copy the already cached file into the gallery
				String name = Math.abs(imageUrl.hashCode()) + ".png";
				// The file name is the URL hash, so saving the same URL twice targets the same
				// file in DCIM/ralsavex.
				File externalPublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				if (externalPublicDir != null) {
					String targetPath = externalPublicDir.getAbsolutePath() + "/ralsavex" + File.separator + name;
					int saveResult = ServiceRegistry.getFileOperations().copyFile(ImageLoader.getLocalPath(imageUrl), targetPath);
					// This message goes to getMainHandler() rather than handlerOf(). what holds
					// copyFile's return code and obj the DCIM directory path.
					Message message = mediaView.getMainHandler().obtainMessage();
					message.obj = externalPublicDir.getAbsolutePath();
					message.what = saveResult;
					mediaView.getMainHandler().sendMessage(message);
					ServiceRegistry.getActivityResources().getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + targetPath)));
				}
			} else if (!PatchProxy.proxy(new Object[]{imageUrl}, mediaView, OriginalMediaView.changeQuickRedirect, false, 1067, new Class[]{String.class}, Void.TYPE).isSupported && mediaView.isRemoteUrl(imageUrl)) {
				// not cached yet, download it through Fresco
				String sizedUrl = ImageLoader.formatUrl(imageUrl, 800);
				ImageRequest request = ImageRequest.fromUri(sizedUrl);
				ImagePipeline imagePipeline = Fresco.getImagePipeline();
				LogUtil.debug("asdf -> 最终的url: " + sizedUrl);
				// DirectExecutor starts a new thread for the subscriber callback, so PNG
				// compression and the file write stay off the caller's thread.
				imagePipeline.fetchDecodedImage(request, ServiceRegistry.getActivityResources().getAppContext()).subscribe(new BitmapSaveSubscriber(mediaView, sizedUrl), new DirectExecutor(mediaView));
			}
		} else {
			new SaveBitmapThread(mediaView, imageUrl).start();
		}
		// The event is sent after whichever branch ran, including when DCIM was unavailable and
		// nothing was saved.
		AnalyticsUtil.trackEvent("PAGECHAT", "CLICKPOPMENUFROMBIGIMAGE", "items", String.valueOf(1048576));
	}

	@Override
	public void onCancel() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A null activity means the refusal is silent.
		if (activity != null) {
			Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}

}
