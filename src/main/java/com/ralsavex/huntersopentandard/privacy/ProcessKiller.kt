/*
 * Acts as an RxJava action that ends the running processes sharing this app's uid, with the
 * calling process last; the emitted Long is not used.
 */
package com.ralsavex.huntersopentandard.privacy

import android.app.ActivityManager
import android.content.Context
import android.os.Process

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import rx.functions.Action1

class ProcessKiller(context: Context) : Action1<Long?> {
    /**
     * Held from construction so that the delayed call can still reach the ActivityManager after
     * the scheduling caller has returned.
     */
    private val context: Context?

    override fun call(aLong: Long?) {
        if (PatchProxy.proxy(arrayOf<Any?>(aLong), this, changeQuickRedirect, false, 4546, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        if (PatchProxy.proxy(arrayOf<Any?>(aLong), this, changeQuickRedirect, false, 4545, arrayOf<Class<*>>(Long::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        // If ActivityManager is unavailable, nothing is killed; any Throwable is printed and
        // swallowed, which leaves the remaining processes running.
        try {
            val am = context!!.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            if (am != null) {
                val uid = Process.myUid()
                val myPid = Process.myPid()
                // Other processes go first because killing myPid ends this code before the loop
                // could finish.
                for (runningAppProcess in am.runningAppProcesses) {
                    if (runningAppProcess != null && runningAppProcess.uid == uid && runningAppProcess.pid != myPid) {
                        Process.killProcess(runningAppProcess.pid)
                    }
                }

                // 最后杀主App进程
                Process.killProcess(myPid)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    init {
        this.context = context
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
