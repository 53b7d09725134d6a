/*
 * Suspending CoroutineScope extension that asks the LegoManager singleton to start sending logs,
 * unless a PatchProxy patch takes over. It passes a null receiver and true to the patch check.
 */
package com.ralsavex.zpm.explosuregoods

import lego.client.LegoManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.CoroutineScope

private var changeQuickRedirect: ChangeQuickRedirect? = null

suspend fun CoroutineScope.sendExposureLog() {
    val patch = changeQuickRedirect
    if (patch != null && PatchProxy.isSupport(arrayOfNulls<Any>(0), null, patch, true, 14272, arrayOf<Class<*>>(), Any::class.java)) {
        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), null, patch, true, 14272, arrayOf<Class<*>>(), Any::class.java)
    } else {
        LegoManager.getInstance().startSendLog()
    }
}
