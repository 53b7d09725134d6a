/*
 * Reports whether geolocation was allowed for the origin given at construction. It looks up the
 * stored entry whose key is a fixed prefix plus that origin and returns true only when the key
 * matches and the value is "allow".
 */
package app.ui.errorhandler

import com.meituan.robust.PatchProxy
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil
import rx.functions.Func1

class GeolocationPermissionQuery(@JvmField val origin: String) : Func1<String?, Boolean?> {
    override fun call(newOrigin: String?): Boolean? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(origin, newOrigin), null, WebChromeDelegate.changeQuickRedirect,
            true, 4722, arrayOf<Class<*>>(String::class.java, String::class.java), Boolean::class.javaObjectType)
        if (patch.isSupported) {
            return patch.result as Boolean?
        }
        val info = AppInfoDaoUtil.getInstance().queryUnique(
            "key_geolocation_permissions_show" + origin
        )
        // No stored entry gives false; for origin x the key checked is
        // key_geolocation_permissions_showx.
        return if (null == info) {
            false
        } else "key_geolocation_permissions_show$origin" == info.key && "allow" == info.value
    }

}
