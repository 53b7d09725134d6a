/*
 * Started service that downloads an APK from the "download_url" extra and installs it when done.
 * downloadingUrls ensures a URL downloads only once at a time. The file name comes from the URL
 * and the file goes in the app's external "download" directory. DownloadManager receives an
 * install intent and a DownloadConfirmActivity intent. Its callbacks report a percent and a status
 * code to ApkDownloader; on finish, existed, error or stop they also remove the URL and tell
 * ApkDownloader the task ended.
 */
package com.ralsavex.huntersopentandard.common.webview.apkdownload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.base.network.NetworkChangedReceiver;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

import base.lib.download.api.DownloadManager;
import base.lib.download.api.listener.DownloadListener;
import app.toast.ToastStyle;
import app.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 安装包下载服务
 */
public class ApkDownloadService extends Service {
	/**
	 * URLs with a download in progress, added after DownloadManager.download is called. The
	 * finish, existed, error and stopped callbacks remove them; only then can the same URL be
	 * requested again.
	 */
	private List<String> downloadingUrls = new ArrayList<>();

	/**
	 * monitor network change
	 */
	private NetworkChangedReceiver.NetworkChangeListener networkListener = new NetworkChangedReceiver.NetworkChangeListener() {
		@Override
		public void onNetworkChanged(Context context, @Nullable NetworkInfo info) {
		}
	};

	/**
	 * Drops everything from the first "?" on, then greedily removes from "http" to the last slash;
	 * a URL ending in /dir/app.apk?v=2 gives app.apk. A string without "http" only loses its query
	 * part.
	 */
	private String extractFileName(String url) {
		if (url == null) {
			return null;
		}
		// 考虑 https://www.baidu.com/some-apk.apk?portal=fgdasfadsf, 下载文件名为some-apk.apk
		String aftRegReplace = !url.contains("?") ? url : url.replaceAll("\\?.*", "");
		return aftRegReplace.replaceAll("http.*/", "");
	}

	/**
	 * build the download path
	 *
	 * @param externalDirFile external file directory wrapped by @File
	 * @param fileName        filename of apk to download
	 * @return download path
	 */
	private String buildDownloadPath(File externalDirFile, String fileName) {
		// A null or empty name gives null, which onStartCommand treats like an invalid URL.
		if (StringUtil.isNotEmpty(fileName)) {
			return new File(externalDirFile, fileName).toString();
		}
		return null;
	}

	/**
	 * remove the url from download list
	 *
	 * @param downloadUrl downlod url
	 */
	private void removeDownloadingUrl(String downloadUrl) {
		// Balances the onTaskAdded call made when the download was started.
		downloadingUrls.remove(downloadUrl);
		ApkDownloader.getInstance().onTaskRemoved();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// register network listener
		NetworkChangedReceiver.register(networkListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NetworkChangedReceiver.unregister(networkListener);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log("start download command " + intent);
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String downloadUrl = intent.getStringExtra("download_url");
		// Defaults to true when the extra is absent.
		boolean onlyWifi = intent.getBooleanExtra("download_only_wifi", true);
		if (downloadUrl == null) {
			ToastUtil.make("下载地址不正确", ToastStyle.WARNING).show();
		} else if (downloadingUrls.contains(downloadUrl)) {
			ToastUtil.make("已经在下载了", ToastStyle.WARNING).show();
		} else {
			File externalFilesDir = ActivityUtil.getContext()
					.getExternalFilesDir("download");
			final String fileName = extractFileName(downloadUrl);
			final String absolutePath = buildDownloadPath(externalFilesDir, fileName);
			if (!StringUtil.isNotEmpty(absolutePath)) {
				ToastUtil.make("下载地址不正确", ToastStyle.WARNING).show();
			} else {
				Intent linkK = new Intent(ActivityUtil.getContext(), DownloadConfirmActivity.class);
				Intent linkStart = new Intent(Intent.ACTION_VIEW);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Uri apkUri = FileProvider.getUriForFile(ActivityUtil.getContext(),
							"com.ralsavex.huntersopentandard.file-provider", new File(absolutePath));
					linkStart.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					linkStart.setDataAndType(apkUri, "application/vnd.android.package-archive");
				} else {
					Uri apkUri = Uri.fromFile(new File(absolutePath));
					linkStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					linkStart.setDataAndType(apkUri, "application/vnd.android.package-archive");
				}
				DownloadManager.download(downloadUrl, absolutePath, new DownloadListener() {
					@Override
					public void onFinished(LaunchDownloadModel model) {
						super.onFinished(model);
						ApkDownloader.getInstance()
								.notifyProgress(fileName, "1",
										(int) (model.downloadedBytes * 100.0 / model.contentLength));
						ActivityUtil.installApk(absolutePath);
						removeDownloadingUrl(downloadUrl);
					}

					@Override
					public void onExisted(LaunchDownloadModel model) {
						super.onExisted(model);
						ApkDownloader.getInstance()
								.notifyProgress(fileName, "1",
										(int) (model.downloadedBytes * 100.0 / model.contentLength));
						ActivityUtil.installApk(absolutePath);
						removeDownloadingUrl(downloadUrl);
					}

					@Override
					public void onProgress(LaunchDownloadModel model) {
						super.onProgress(model);
						// Progress reports status "0" and keeps the URL registered; finish and
						// existed report "1", stopped "2" and error "3".
						ApkDownloader.getInstance()
								.notifyProgress(fileName, "0",
										(int) (model.downloadedBytes * 100.0 / model.contentLength));
					}

					@Override
					public void onError(LaunchDownloadModel model, Exception e, int resultCode) {
						super.onError(model, e, resultCode);
						ApkDownloader.getInstance()
								.notifyProgress(fileName, "3",
										(int) (model.downloadedBytes * 100.0 / model.contentLength));
						removeDownloadingUrl(downloadUrl);
					}

					@Override
					public void onStopped(LaunchDownloadModel model) {
						super.onStopped(model);
						ApkDownloader.getInstance()
								.notifyProgress(fileName, "2",
										(int) (model.downloadedBytes * 100.0 / model.contentLength));
						removeDownloadingUrl(downloadUrl);
					}
				}, onlyWifi, true, linkStart, linkK);
				// The URL is registered and ApkDownloader's task count raised only after the
				// download call has been made.
				downloadingUrls.add(downloadUrl);
				ApkDownloader.getInstance()
						.onTaskAdded();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

}
