/*
 * Rx action that receives a saved image path and starts ClipImageActivity on the camera fragment's
 * activity to crop the image. It returns early when a patch takes over, when the path is empty, or
 * when the fragment has no activity. A patch may also supply the Intent in place of the default
 * one.
 */
package app.check.callback

import lib.common.util.helper.AppHelper

import android.content.Intent
import android.net.Uri
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.huntersopentandard.business.check.activity.ClipImageActivity
import com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment
import app.base.prefs.ServiceRegistry
import rx.functions.Action1

class ClipImageAction(val cameraFragment: CameraFragment) : Action1<Any> {

    override fun call(t: Any?) {
        val imageUrl = t as String?
        if (PatchProxy.proxy(
                arrayOf<Any?>(cameraFragment, imageUrl),
                null,
                CameraFragment.changeQuickRedirect,
                true,
                2894,
                arrayOf<Class<*>>(CameraFragment::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (AppHelper.string().isEmpty(imageUrl, true)) return
        val baseActivity = cameraFragment.activity as BaseActivity?
        val image = Uri.parse(imageUrl)
        // Stops here when a patch handles this step or the fragment is detached, since the Intent
        // needs a live activity.
        if (PatchProxy.proxy(
                arrayOf<Any?>(baseActivity, image, null),
                cameraFragment,
                CameraFragment.changeQuickRedirect,
                false,
                2878,
                arrayOf<Class<*>>(BaseActivity::class.java, Uri::class.java, String::class.java),
                Void.TYPE
            ).isSupported || baseActivity == null
        ) return
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(baseActivity, image, null),
            cameraFragment,
            CameraFragment.changeQuickRedirect,
            false,
            2879,
            arrayOf<Class<*>>(BaseActivity::class.java, Uri::class.java, String::class.java),
            Intent::class.java
        )
        // Without a patch, the Intent targets ClipImageActivity, carries the image Uri as its data
        // and has a null draftId extra.
        val candIntent = if (proxyResult.isSupported) proxyResult.result as Intent? else Intent().apply {
            this.setClass(baseActivity, ClipImageActivity::class.java)
            this.putExtra("draftId", null as String?)
            this.setData(image)
        }
        // The Intent is started from the activity, so the result for request code 1 goes to the
        // activity's onActivityResult rather than the fragment's.
        baseActivity.startActivityForResult(candIntent, 1)
    }
}
