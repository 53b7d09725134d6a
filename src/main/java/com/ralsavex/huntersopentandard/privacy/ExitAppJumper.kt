/*
 * Registers a router jump that exits the app. jump schedules ProcessKiller on the computation
 * scheduler one second later and returns null instead of an Intent.
 */
package com.ralsavex.huntersopentandard.privacy

import android.content.Context
import android.content.Intent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.vo.RouteBus

import lib.common.router.RouteJumper

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.internal.operators.OnSubscribeTimerOnce
import rx.schedulers.Schedulers

@Route(action = "jump", pageType = "exitApp", tradeLine = "core")
class ExitAppJumper : RouteJumper {

    /**
     * A supported patch result, which may be null, is returned in place of the whole body.
     */
    override fun jump(context: Context, routeBus: RouteBus?): Intent? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, routeBus), this, changeQuickRedirect, false, 4544, arrayOf<Class<*>>(Context::class.java, RouteBus::class.java), Intent::class.java)
        if (result.isSupported) {
            return result.result as Intent?
        }
        // 一秒后结束本应用的全部进程
        Observable.create(OnSubscribeTimerOnce(1L, TimeUnit.SECONDS, Schedulers.computation())).subscribe(ProcessKiller(context))
        // Returns before the timer fires, so the caller carries on while the processes stay alive
        // for about that second.
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
