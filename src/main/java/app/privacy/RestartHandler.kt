/*
 * Restarts the app when any message arrives. It launches the package's launch activity in a fresh
 * task, then kills the current process. A restart intent passed in is reused in place of the
 * default, but its component is replaced with the launch activity's component.
 */
package app.privacy

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import app.info.locator.AppContext
import app.util.UtilExport

/**
 * App 重启 Handler
 */
@NBSInstrumented
class RestartHandler(
    private val restartIntent: Intent?,
    looper: Looper
) : Handler(looper) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun handleMessage(msg: Message) {
        this.inspector?.preRunMethod()
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this,
                changeQuickRedirect, false, 4583,
                arrayOf<Class<*>>(Message::class.java), Void.TYPE).isSupported) {
            this.inspector?.sufRunMethod()
            return
        }
        val source = UtilExport.APP as AppContext
        // Prefers the top activity as the context for starting and falls back to the application
        // context when none is tracked.
        val ctx: Context = (source.topActivity ?: source.applicationContext)
        try {
            val defaultIntent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
            val launchIntent = restartIntent ?: defaultIntent
            launchIntent?.component = defaultIntent?.component
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK removes the
            // existing task so the relaunch starts from a clean stack.
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ctx.startActivity(launchIntent)
        } catch (e: Throwable) {
        }
        // Runs after the try block whatever happened, because any throwable from building or
        // starting the intent is swallowed; a failed relaunch still ends the process.
        Process.killProcess(Process.myPid())
        this.inspector?.sufRunMethod()
    }

    @Transient
    var inspector: NBSRunnableInspect? = NBSRunnableInspect()
}
