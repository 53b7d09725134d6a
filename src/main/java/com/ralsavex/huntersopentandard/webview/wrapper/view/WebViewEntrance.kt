/*
 * Builds the launch intent for the web "jump" route, targeting WebContainerActivity. Non-zero bus
 * flags and the bus extras are copied onto it, and NEW_TASK is added for non-Activity contexts. A
 * read-URI grant flag is always added. A null context yields null.
 */
package com.ralsavex.huntersopentandard.webview.wrapper.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ralsavex.module.webview.page.WebContainerActivity
import lib.common.router.RouteJumper
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.vo.RouteBus

/**
 * 跳转去 WebView 容器
 */
@Route(action = "jump", pageType = "web", tradeLine = "core")
class WebViewEntrance : RouteJumper {

    override fun jump(context: Context?, bus: RouteBus?): Intent? {
        var intent: Intent? = null
        context?.let {
            intent = Intent(it, WebContainerActivity::class.java).also {
                if (bus != null) {
                    // Zero leaves the flags untouched; a non-zero value replaces the intent's
                    // flags rather than adding to them.
                    bus.intentFlags.takeIf { it != 0 }?.let { flags -> it.flags = flags }
                    // 针对 Activity 和 非 Activity 配置 Task
                    if (context !is Activity) {
                        // Starting an activity from a non-Activity context requires a new task.
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // 添加 Bundle
                    it.putExtras(bus.extras)
                }
            }
        }

        // The grant flag is added whether or not a bus was given.
        return intent?.apply {
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }

}
