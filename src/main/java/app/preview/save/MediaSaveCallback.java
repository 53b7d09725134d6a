/*
 * Runs the image save once the storage permission request is granted, and shows a short
 * save-failure toast if it is cancelled. onAllowed reads the URL from the view's current media and
 * picks one of three paths. A cached local image file is copied by a LoadTask. A cached entry that
 * is not an image file is downloaded again at width 800 and written by LocalBitmapSaverV2 on a new
 * thread. An uncached non-empty URL becomes a LoadTask whose source is the URL itself.
 */
package app.preview.save;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalMediaViewV2;
import com.ralsavex.base.preview.PicInfoVo;

import app.permission.FunctionPermissionChecker;
import app.base.prefs.ServiceRegistry;
import app.util.LogUtil;
import lib.common.media.image.ImageLoader;
import app.preview.util.ImageFileUtils;
import app.text.StringUtils;

import java.io.File;

public class MediaSaveCallback implements FunctionPermissionChecker.PermissionCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final LocalMediaViewV2 mediaView;
	public final Activity activity;

	public MediaSaveCallback(LocalMediaViewV2 mediaView, Activity activity) {
		this.mediaView = mediaView;
		this.activity = activity;
	}

	@Override
	public void onAllowed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 936, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		LocalMediaViewV2 mediaView = this.mediaView;
		// Further patch checks on LocalMediaViewV2's own methods; if either is patched, the whole
		// save below is skipped.
		if (PatchProxy.proxy(new Object[]{mediaView}, null, LocalMediaViewV2.changeQuickRedirect, true, 929,
				new Class[]{LocalMediaViewV2.class}, Void.TYPE).isSupported) {
			return;
		}
		if (PatchProxy.proxy(new Object[0], mediaView, LocalMediaViewV2.changeQuickRedirect, false, 911, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		String url;
		if (mediaView.currentMedia.getContent() instanceof String) {
			url = (String) mediaView.currentMedia.getContent();
		} else if (mediaView.currentMedia.getContent() instanceof PicInfoVo) {
			url = ((PicInfoVo) mediaView.currentMedia.getContent()).pic;
		} else {
			// Content that is neither a String nor a PicInfoVo yields an empty URL; in the
			// uncached branch the isEmpty check then stops all work.
			url = "";
		}
		if (mediaView.isFileCached(url)) {
			if (ImageLoader.getLocalPath(url) != null && ImageFileUtils.isImageFile(ImageLoader.getLocalPath(url))) {
				// Same name rule as the savers, |hash of URL| plus ".png"; the download path below
				// hashes the resized URL instead, so the two paths name files differently.
				String fileName = Math.abs(url.hashCode()) + ".png";
				File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				// If the DCIM directory is unavailable (null), nothing is saved and no message is
				// sent.
				if (dcimDir != null) {
					String filePath = StringUtils.appendTwoStrings(new StringBuilder()
							.append(dcimDir.getAbsolutePath()).append("/ralsavex"), File.separator, fileName);
					// Each save builds a fresh inner LoadTask of this view, where source is the
					// file to read and payload is the destination path.
					LocalMediaViewV2.LoadTask saveRequest = mediaView.new LoadTask();
					saveRequest.source = ImageLoader.getLocalPath(url);
					saveRequest.payload = filePath;
					mediaView.loadMediaAsync(saveRequest);
				}
			} else if (!PatchProxy.proxy(new Object[]{url}, mediaView, LocalMediaViewV2.changeQuickRedirect, false,
					913, new Class[]{String.class}, Void.TYPE).isSupported && mediaView.isFileCached(url)) {
				// not a local image file: download a resized copy and save it
				String sizedUrl = ImageLoader.formatUrl(url, 800);
				ImageRequest request = ImageRequest.fromUri(sizedUrl);
				// Fresco delivers the subscriber's callbacks through ThreadExecutor2, so the PNG
				// write runs on a newly started thread.
				Fresco.getImagePipeline().fetchDecodedImage(request, ServiceRegistry.getActivityResources())
						.subscribe(new LocalBitmapSaverV2(mediaView, sizedUrl), new ThreadExecutor2(mediaView));
			}
		} else if (!LogUtil.isEmpty(url)) {
			// This path hashes the currentMedia object, not the URL, so the name follows that
			// object's hashCode.
			String fileName = Math.abs(mediaView.currentMedia.hashCode()) + ".png";
			File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			if (dcimDir != null) {
				String filePath = StringUtils.appendTwoStrings(new StringBuilder()
						.append(dcimDir.getAbsolutePath()).append("/ralsavex"), File.separator, fileName);
				LocalMediaViewV2.LoadTask saveRequest = mediaView.new LoadTask();
				saveRequest.source = url;
				saveRequest.payload = filePath;
				mediaView.loadMediaAsync(saveRequest);
			}
		}
	}

	@Override
	public void onCancel() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 937, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
	}
}
