/*
 * Downloads an update APK into the app's external "apk" files directory, shows its progress in one
 * notification, then checks the package against this app's own signing key before handing it to
 * the system installer. startDownload passes the URL, target path and the shared
 * ApkUpdaterDownloadListener to the download helper; that listener calls back into postProgress
 * and verifyAndInstall. verifyAndInstall relies on verifyFile, which caches this app's public key,
 * reads AndroidManifest.xml fully through readJarEntry and hands the entry's certificates to
 * verifyCertificates. The notification builder and manager are created on first use and reused, so
 * each update replaces notification id 0. Each method except the constructor first asks PatchProxy
 * whether a hot patch handles it, and returns early if so.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.upgrade.vo.CheckApkUpdateNewVo;

import app.base.prefs.ServiceRegistry;
import app.download2.AppContextHolder;
import app.download2.listener.SimpleDownloadListener;
import app.info.locator.AppContext;
import app.info.locator.ServiceLocator;
import app.log.Logger2;
import app.notification.NotificationHelper;
import app.util.LogUtil;
import app.imei.util.FileUtils;
import app.text.StringUtils;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.update.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 自动安装包升级的公共类
 */
public class ApkUpdater {

	/**
	 * Hot-patch redirect read by every PatchProxy.proxy guard in this class; when a guard reports
	 * isSupported, the method returns (or returns the patched result) without running its own
	 * body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public CheckApkUpdateNewVo versionInfo;
	public Context context;
	public NotificationCompat.Builder notificationBuilder;
	public NotificationManager notificationManager;
	/**
	 * Public key of this app's first signing certificate, filled lazily by verifyFile and then
	 * reused; verifyCertificates reads it, so it depends on verifyFile having set it.
	 */
	public PublicKey publicKey = null;
	/**
	 * One listener per updater; it keeps lastProgress across callbacks and holds this instance to
	 * route progress, completion and errors back here.
	 */
	public SimpleDownloadListener downloadListener = new ApkUpdaterDownloadListener(this);
	/**
	 * Absolute path of the downloaded APK; stays null when getExternalFilesDir returns null (for
	 * example, storage unavailable), which startDownload reports as a configuration error.
	 */
	public String apkPath;

	/**
	 * 自动安装包升级的公共类
	 */
	public ApkUpdater(Context context, CheckApkUpdateNewVo versionInfo, String fileName) {
		this.context = context;
		this.versionInfo = versionInfo;
		File dataFile = ServiceRegistry.getActivityResources().getContext().getExternalFilesDir("apk");
		if (dataFile != null) {
			// Path is the directory, the separator and fileName, e.g. ".../files/apk" with
			// "hunterstandard2.1.apk" gives ".../files/apk/hunterstandard2.1.apk".
			this.apkPath = StringUtils.appendTwoStrings(new StringBuilder().append(dataFile.getAbsolutePath()), File.separator, fileName);
		}
	}

	/**
	 * Static bridge used by the listener and the timer actions; progress is a whole percent, and a
	 * null savePath at 100 makes showNotification show the failure text.
	 */
	public static void postProgress(ApkUpdater updater, int progress, String savePath) {
		if (PatchProxy.proxy(new Object[]{updater, progress, savePath}, null, changeQuickRedirect, true, 4604, new Class[]{ApkUpdater.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		updater.showNotification(progress, savePath);
	}

	/**
	 * 开始下载安装包
	 */
	public void startDownload() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4597, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// No version info or no target path aborts with an error toast before anything is
		// downloaded.
		if (versionInfo == null || TextUtils.isEmpty(apkPath)) {
			ToastBuilder.make("配置错误，下载失败", ToastStyle.ERROR).show();
			return;
		}
		String packageUrl = versionInfo.getPackageUrl();
		// When no patch handles the download helper, the real download starts, with the shared
		// listener receiving every progress, completion and error callback.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{packageUrl, apkPath, downloadListener}, null, AppContextHolder.changeQuickRedirect, true, 5901, new Class[]{String.class, String.class, SimpleDownloadListener.class}, String.class);
		if (!result.isSupported) {
			AppContextHolder.download(packageUrl, apkPath, downloadListener, false, false, null);
		}
	}

	/**
	 * 校验无误后,执行安装操作
	 */
	public void verifyAndInstall() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4598, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Expects apkPath to be non-null, as startDownload already required before the download
		// began.
		File apkFile = new File(apkPath);
		boolean verified = verifyFile(context, apkFile);
		// A file that fails verification is deleted so it cannot be installed, the failure is
		// logged, and the notification switches to the failure text.
		if (!verified) {
			PatchProxyResult deleteResult = PatchProxy.proxy(new Object[]{apkFile}, null, FileUtils.changeQuickRedirect, true, 3272, new Class[]{File.class}, Boolean.TYPE);
			if (!deleteResult.isSupported) {
				Logger2.info("FileUtil", "deleteFile.file = " + apkFile);
				try {
					if (apkFile.isFile() && apkFile.exists()) {
						apkFile.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 验证未通过，记录日志，通知提示。
			LogUtil.logMessage(30, StringUtils.newBuilderWithString("verify download apk fail : ").append(apkFile.getAbsolutePath()).toString());
			// Progress 100 with a null path selects the failure branch in showNotification.
			showNotification(100, null);
			return;
		}
		String path = apkPath;
		// Installs only when the IoUtils patch does not take over and the file still exists.
		if (!PatchProxy.proxy(new Object[]{path}, null, IoUtils.changeQuickRedirect, true, 4634, new Class[]{String.class}, Void.TYPE).isSupported
				&& !TextUtils.isEmpty(path) && new File(path).exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets startActivity work from a context that is not an activity; the read
			// grant lets the installer open the content URI.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			AppContext appContext = ServiceLocator.valueSource;
			// The authority must match a declared FileProvider, otherwise getUriForFile throws
			// IllegalArgumentException, which this try does not catch.
			Uri uri = FileProvider.getUriForFile(appContext.getContext(), "com.ralsavex.huntersopentandard.file-provider", new File(path));
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// If no activity can handle the install intent, the exception is only printed and
			// nothing else happens.
			try {
				appContext.getContext().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示通知栏
	 *
	 */
	public final void showNotification(int progress, String savePath) {
		if (PatchProxy.proxy(new Object[]{progress, savePath}, this, changeQuickRedirect, false, 4599, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Without a context or version info there is no title to build, so no notification is
		// shown.
		if (context == null || versionInfo == null) {
			return;
		}
		//标题
		String title = context.getText(R.string.autoupdate_download_notify_title) + versionInfo.getVerCodeName();

		String text = "";
		PendingIntent contentIntent;
		// Below 100 the tap does nothing (empty intent) and the text ends in the percent, e.g. 42
		// gives "...42%".
		if(progress < 100){
			contentIntent = PendingIntent.getActivity(context, 0, new Intent(),PendingIntent.FLAG_CANCEL_CURRENT);
			text += "" + context.getText(R.string.autoupdate_download_notify_text) + progress + "%";
		}else{
			Intent intent;
			// At 100, a missing path or absent file gives the failure message with an empty
			// intent; otherwise tapping the notification opens the APK in the installer.
			if (TextUtils.isEmpty(savePath) || !new File(savePath).exists()) {
				intent = new Intent();
				text = "更新失败，安装包文件异常，请更换网络环境并重新下载！";
			} else {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Uri uri = FileProvider.getUriForFile(context, "com.ralsavex.huntersopentandard.file-provider", new File(savePath));
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				text +=  "" + context.getText(R.string.autoupdate_download_finish_notify_text) + progress + "%";
			}
			// If building the install PendingIntent fails, an empty one is used so the
			// notification is still posted.
			try {
				contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			} catch (Exception e) {
				contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
			}
		}
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// Built only once; later calls update just the intent, text and progress, so the title
		// stays the one from the first call.
		if (notificationBuilder == null) {
			notificationBuilder = NotificationHelper.createBuilder(context, 2);
			notificationBuilder.setContentTitle(title);
			// On devices matched by NotificationHelper's device check, content text is never set
			// and only the title and progress bar show.
			if (!NotificationHelper.isOppoDevice()) {
				notificationBuilder.setContentText(text);
			}
			notificationBuilder.setContentIntent(contentIntent);
			notificationBuilder.setAutoCancel(true);
			notificationBuilder.setColor(ServiceRegistry.getActivityResources().getColor(R.color.ralsavex_color));

		}

		notificationBuilder.setContentIntent(contentIntent);
		if (!NotificationHelper.isOppoDevice()) {
			notificationBuilder.setContentText(text);
		}
		// Determinate bar out of 100, so the percent maps directly; 100 shows it full.
		notificationBuilder.setProgress(100, progress, false);
		Notification notification = notificationBuilder.build();
		NotificationManager manager = notificationManager;
		// Always id 0, so each call replaces the previous notification; a notification without an
		// icon is not posted and is logged instead.
		if (!PatchProxy.proxy(new Object[]{manager, 0, notification}, null, NotificationHelper.changeQuickRedirect, true, 122, new Class[]{NotificationManager.class, Integer.TYPE, Notification.class}, Void.TYPE).isSupported) {
			if (manager != null && notification != null && notification.icon != 0) {
				manager.notify(0, notification);
			} else if (notification != null) {
				NotificationHelper.logEvent("TEST_NOTIFY", StringUtils.newBuilderWithString("notification.icon == 0 ? ").append(notification.icon == 0).toString());
			}
		}
	}

	/**
	 * 验证apk文件完整性
	 * @param context Context
	 * @param apkFile apk file
	 * @return 验证结果
	 */
	private boolean verifyFile(Context context, File apkFile) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, apkFile}, this, changeQuickRedirect, false, 4600, new Class[]{Context.class, File.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// No context, a path that is not a file, or an empty file fails at once without opening
		// the archive.
		if (context == null
				|| !apkFile.isFile()
				|| !apkFile.exists()
				|| apkFile.length() == 0) {
			return false;
		}

		// 懒加载本应用签名的公钥
		if (publicKey == null) {
			ByteArrayInputStream bais = null;
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(
						context.getPackageName(), PackageManager.GET_SIGNATURES);
				// Only the first signature of this app is used; its bytes are parsed as an X.509
				// certificate to obtain the key.
				Signature signatures = pi.signatures[0];
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				bais = new ByteArrayInputStream(signatures.toByteArray());
				X509Certificate cert = (X509Certificate) cf.generateCertificate(bais);
				PublicKey pubKey = cert.getPublicKey();

				this.publicKey = pubKey;

			} catch (Exception e) {
				// 无法读取本应用签名时视为校验不通过
				return false;
			} finally {
				IoUtils.closeQuietly(bais);
			}
		}

		// 用本应用的公钥校验 AndroidManifest.xml 的签名证书
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(apkFile);
			// A missing manifest entry leaves jarEntry null, and the resulting exception is caught
			// below, so the method returns false.
			JarEntry jarEntry = jarFile.getJarEntry("AndroidManifest.xml");

			readJarEntry(jarFile, jarEntry);

			Certificate[] certs = jarEntry.getCertificates();
			// An unsigned entry has no certificates and falls through to false.
			if (certs != null) {
				if (verifyCertificates(apkFile, certs)) {
					return true;
				}
			}
		} catch (Exception e) {
			// 解析或校验异常视为校验不通过
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Reads the entry to its end in 16 KB chunks and discards the data; JarFile checks the entry's
	 * digest while reading, and a mismatch throws, which verifyFile's catch turns into false.
	 */
	public final void readJarEntry(JarFile jarFile, JarEntry jarEntry) throws IOException {
		if (PatchProxy.proxy(new Object[]{jarFile, jarEntry}, this, changeQuickRedirect, false, 4601, new Class[]{JarFile.class, JarEntry.class}, Void.TYPE).isSupported) {
			return;
		}
		BufferedInputStream bis = null;
		try {
			InputStream is = jarFile.getInputStream(jarEntry);
			byte[] readBuffer = new byte[16 * 1024];
			bis = new BufferedInputStream(is);
			while (bis.read(readBuffer) != -1) {
				// 必须读完整个条目，之后才能取得其证书
			}
		} finally {
			IoUtils.closeQuietly(bis);
		}
	}

	/**
	 * Returns true as soon as any certificate, scanned from the last, verifies against publicKey;
	 * each failure is logged with the path and exception, and an empty array returns false.
	 */
	public final boolean verifyCertificates(File apkFile, Certificate[] certificates) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{apkFile, certificates}, this, changeQuickRedirect, false, 4602, new Class[]{File.class, Certificate[].class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		for (int i = certificates.length - 1; i >= 0 ; i--) {
			try {
				certificates[i].verify(publicKey);
				return true;
			} catch (Exception e) {
				LogUtil.logMessage(30, apkFile.getAbsolutePath() + e);
			}
		}
		return false;
	}
}
