/*
 * Passes the patch library's callbacks to the configured logger: list and fetch results are
 * ignored, an applied patch is tracked, and log messages and exceptions are forwarded.
 */
package app.hotfix.patch

import init.config.ConfigHolder
import com.meituan.robust.Patch
import com.meituan.robust.RobustCallBack
import java.io.File

class PatchCallback : RobustCallBack {
    override fun onPatchListFetched(
        result: Boolean,
        isNet: Boolean,
        patches: List<Patch?>?
    ) {
    }

    override fun onPatchFetched(
        result: Boolean,
        isNet: Boolean,
        patch: Patch?
    ) {
    }

    override fun onPatchApplied(result: Boolean, patch: Patch) {
        File(patch.tempPath).deleteOnExit()
        // patch.name holds the version set by PatchFetcher, and result is sent as the string 1 or
        // 0.
        ConfigHolder.config!!.logger.tracker.track(
            "zzhotfix", "apply", mapOf(
                "patchVer" to patch.name,
                "success" to if (result) "1" else "0"
            )
        )
    }

    override fun logNotify(log: String, where: String) {
        ConfigHolder.config!!.logger.log.error("zzhotfix", "logNotify $where -> $log")
    }

    override fun exceptionNotify(error: Throwable, where: String) {
        ConfigHolder.config!!.logger.errorReporter.report(where, error)
    }
}
