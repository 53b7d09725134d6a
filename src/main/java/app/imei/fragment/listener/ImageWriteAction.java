/*
 * Rx OnSubscribe that writes captured image bytes to a new file in a sampleapp folder under the
 * public Pictures directory. It then reports the file to ImageStatReporter and emits the file's
 * absolute path once. Once the try block starts, the subscriber always gets onCompleted from the
 * finally block. A failed write therefore completes with no onNext and no onError, and is only
 * logged.
 */
package app.imei.fragment.listener;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment;

import app.base.prefs.ServiceRegistry;
import app.imei.util.FileUtils;
import app.imei.util.ImageStatReporter;
import app.sub.core.BuildInfo;

import app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import rx.Observable;
import rx.Subscriber;

public class ImageWriteAction implements Observable.OnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraImeiFragment fragment;
    /**
     * The array is kept by reference, and its Arrays.hashCode value is passed to createImageFile
     * when the file is named.
     */
    public final byte[] data;

    public ImageWriteAction(CameraImeiFragment fragment, byte[] data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override // rx.Observable.OnSubscribe
    public void call(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3085, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        Subscriber subscriber = (Subscriber) obj;
        // Both redirect checks return before the try block, so in that case the subscriber gets
        // neither onNext nor onCompleted.
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 3084,
                new Class[]{Subscriber.class}, void.class).isSupported) {
            return;
        }
        FileOutputStream stream = null;
        File file = null;
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "sampleapp");
            FileUtils.ensureDir(dir);
            file = CameraImeiFragment.createImageFile(this.fragment, dir, Arrays.hashCode(this.data));
            stream = new FileOutputStream(file);
            stream.write(this.data);
            // The stream is closed here, before reporting. closeQuietly in the finally block
            // covers the case where write throws before this point.
            stream.close();
            ImageStatReporter.create(file.getAbsolutePath())
                    .report(0.0, 0.0, System.currentTimeMillis(), BuildInfo.INSTANCE.getBrand(),
                            BuildInfo.INSTANCE.getModel(), "sample", -1, -1, 0.0, 0.0, "sample");
            subscriber.onNext(file.getAbsolutePath());
            String tag = this.fragment.pageName;
            file.length();
            file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.log(30, this.fragment.pageName + "--> Cannot write to "
                    + (file != null ? file.getAbsolutePath() : "") + e);
        } catch (Error e) {
            // Errors are caught apart from exceptions and logged the same way, and then a garbage
            // collection is requested.
            LogUtil.log(30, this.fragment.pageName + "--> Cannot write to "
                    + (file != null ? file.getAbsolutePath() : "") + e);
            System.gc();
        } finally {
            FileUtils.closeQuietly(stream);
            subscriber.onCompleted();
        }
    }
}
