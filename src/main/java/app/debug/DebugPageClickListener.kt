/*
 * Handles a click on the debug page by starting an app update check. Each step first asks Robust's
 * PatchProxy whether a redirect handles it; if so, the code uses the redirect's result or skips
 * the local code. Otherwise it builds an UpdateParam and confirms SingletonHolder is initialized.
 * It then obtains an UpdateManager.Builder, fills in the request URL and both modes, builds the
 * UpdateManager and calls update(). Click instrumentation enter and exit calls bracket the whole
 * handler.
 */
package app.debug

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.module.debug.DebugPageActivity
import app.renew.SingletonHolder
import app.res.color.UpdateManager
import app.res.color.UpdateManagerFactory
import com.ralsavex.module.renew.entity.UpdateEntity
import app.update.param.UpdateParam
import app.core.lib.update.util.UpdateUtils

class DebugPageClickListener(@JvmField val mActivity: DebugPageActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // A redirected click still calls onClickEventExit before returning, so every enter is
        // matched by an exit.
        PatchProxy.proxy(arrayOf(mActivity, v), null, DebugPageActivity.changeQuickRedirect, true, 4446, arrayOf(DebugPageActivity::class.java, View::class.java), Void.TYPE).let {
            if (it.isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
        }
        AutoTrackClick.autoTrackOnClick(v)
        // Starts an update check for the debug page.
        if (!PatchProxy.proxy(arrayOf(), mActivity, DebugPageActivity.changeQuickRedirect, false, 4442, arrayOf(), Void.TYPE).isSupported) {
            val updateParam = UpdateParam(false, false)
            val holder = SingletonHolder.getInstance()
            val updateResult = PatchProxy.proxy(arrayOf(mActivity, updateParam), holder, SingletonHolder.changeQuickRedirect, false, 5272, arrayOf(Context::class.java, UpdateParam::class.java), UpdateEntity::class.java)
            // Nothing further happens when the holder redirect is supported or the holder is not
            // yet initialized; the redirect's UpdateEntity result is not read.
            if (!updateResult.isSupported && holder.initialized) {
                val builderResult = PatchProxy.proxy(arrayOf(mActivity), null, UpdateManagerFactory.changeQuickRedirect, true, 6908, arrayOf(Context::class.java), UpdateManager.Builder::class.java)
                // A redirected builder is used as it is; otherwise a new one is made around the
                // activity as its context.
                val builder = if (builderResult.isSupported) {
                    builderResult.result as UpdateManager.Builder
                } else {
                    UpdateManager.Builder(mActivity)
                }
                builder.url = "https://app.shop.example/zz/transfer/queryUpdateRemind"
                // Both modes are copied from the UpdateParam built above from two false arguments.
                builder.isAutoMode = updateParam.autoMode
                builder.isSilent = updateParam.isSilent
                if (!PatchProxy.proxy(arrayOf(), builder, UpdateManager.Builder.changeQuickRedirect, false, 6901, arrayOf(), Void.TYPE).isSupported) {
                    val buildResult = PatchProxy.proxy(arrayOf(), builder, UpdateManager.Builder.changeQuickRedirect, false, 6900, arrayOf(), UpdateManager::class.java)
                    val updateManager: UpdateManager
                    if (buildResult.isSupported) {
                        updateManager = buildResult.result as UpdateManager
                    } else {
                        // The local build path checks context and updateHttpService, then replaces
                        // an empty or null cacheDir with the default before constructing
                        // UpdateManager.
                        UpdateUtils.requireNonNull(builder.context, "[UpdateManager.Builder] : context == null")
                        UpdateUtils.requireNonNull(builder.updateHttpService, "[UpdateManager.Builder] : updateHttpService == null")
                        if (TextUtils.isEmpty(builder.cacheDir)) {
                            builder.cacheDir = UpdateUtils.getDefaultCacheDir()
                        }
                        updateManager = UpdateManager(builder)
                    }
                    updateManager.update()
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

}
