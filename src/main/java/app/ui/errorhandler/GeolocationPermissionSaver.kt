/*
 * When subscribed, stores "allow" under the prefixed key for its origin. This is the same key and
 * value that GeolocationPermissionQuery checks, so later queries for that origin return true.
 */
package app.ui.errorhandler

import com.meituan.robust.PatchProxy
import com.ralsavex.storagelibrary.dao.AppInfo
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil
import rx.Observable
import rx.Subscriber

class GeolocationPermissionSaver(@JvmField val origin: String) : Observable.OnSubscribe<Any> {
    override fun call(subscriber: Subscriber<in Any>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(origin, subscriber), null, GeolocationDialogCallback.changeQuickRedirect,
                true, 4726, arrayOf<Class<*>>(String::class.java, Subscriber::class.java), Void.TYPE).isSupported) {
            return
        }
        // insertOrReplace overwrites any earlier entry for the key.
        AppInfoDaoUtil.getInstance()
            .insertOrReplace(AppInfo("key_geolocation_permissions_show$origin", "allow"))
    }

}
