/*
 * Observable source that writes captured photo bytes to a file in a "ralsavex" folder under the
 * public Pictures directory, reports the file to ImageStatReporter and emits the file's absolute
 * path. The subscriber always gets onCompleted, but onNext only when the write and the report
 * succeed. Failures are logged and never reach onError, so a caller sees an empty stream.
 */
package app.check.callback

import lib.common.util.helper.AppHelper

import android.os.Environment
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment
import app.base.prefs.ServiceRegistry
import app.util.LogUtil
import app.imei.util.FileUtils
import app.imei.util.ImageStatReporter
import app.sub.core.BuildInfo
import rx.Observable
import rx.Subscriber
import java.io.File
import java.io.FileOutputStream

class PhotoSaveAction(val cameraFragment: CameraFragment, val photoData: ByteArray) : Observable.OnSubscribe<String> {

    override fun call(subscriber: Subscriber<in String>) {
        if (PatchProxy.proxy(arrayOf<Any?>(cameraFragment, photoData, subscriber), null, CameraFragment.changeQuickRedirect, true, 2893, arrayOf<Class<*>>(CameraFragment::class.java, ByteArray::class.java, Subscriber::class.java), Void.TYPE).isSupported) {
            return
        }
        var saveImageFile: File? = null
        var output: FileOutputStream? = null
        try {
            val dir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "ralsavex"
            )
            FileUtils.ensureDir(dir)
            // The fragment's createPhotoFile chooses the file from the directory and the hash of
            // the photo bytes.
            saveImageFile = cameraFragment.createPhotoFile(dir, photoData.contentHashCode())
            output = FileOutputStream(saveImageFile)
            output.write(photoData)
            output.close()

            // The report runs only after the bytes are written and the stream is closed; if it
            // throws, no path is emitted.
            ImageStatReporter.create(saveImageFile!!.absolutePath)
                .report(
                    0.0,
                    0.0,
                    System.currentTimeMillis(),
                    BuildInfo.getManufacturer(),
                    BuildInfo.getModel(),
                    "zhuan",
                    -1,
                    -1,
                    0.0,
                    0.0,
                    "zhuan"
                )
            subscriber.onNext(saveImageFile.absolutePath)
            saveImageFile.length()
            saveImageFile.absolutePath
        } catch (e: Exception) {
            // The log shows an empty path when the failure happened before the file was created.
            LogUtil.log(
                30,
                cameraFragment.pageName + "--> Cannot write to " + (if (saveImageFile == null) "" else saveImageFile.absolutePath) + e
            )
        } catch (e: Error) {
            LogUtil.log(
                30,
                cameraFragment.pageName + "--> Cannot write to " + (if (saveImageFile == null) "" else saveImageFile.absolutePath) + e
            )
            //内存溢出
            System.gc()
        } finally {
            // Closes the stream again for the case where the write threw before the close in the
            // try block; onCompleted follows in every case.
            FileUtils.closeQuietly(output)
            subscriber.onCompleted()
        }
    }

}
