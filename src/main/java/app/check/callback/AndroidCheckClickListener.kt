/*
 * Handles a tap on the camera entry of AndroidCheckFragment: after the NBS enter hook and the
 * Robust patch check, it logs an autotrack click and a LegoUtil trace, then builds RequestParams
 * with one CAMERA PermissionSpec under a usage scene and passes them to PermissionHelper.
 */
package app.check.callback

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.permission2.PermissionSpec
import app.permission2.PermissionHelper
import app.privacy.config.PermissionConfig
import app.privacy.scene.db.PermissionMessages
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene

/**
 * Click handler for the camera entry on the check page. It asks for the camera permission under
 * the "ocr" usage scene and leaves the result to InputCodeVisibleCallback.
 */
class AndroidCheckClickListener(@JvmField val fragment: AndroidCheckFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Enter and exit hooks are paired, and each branch below ends with exactly one
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(view)
        // Robust 补丁拦截
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, AndroidCheckFragment.changeQuickRedirect, true, 2755,
                arrayOf<Class<*>>(AndroidCheckFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            // A patch that reports the call as supported replaces the whole body, so no tracking
            // and no permission request happen on this path.
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(view)
            // The fragment must be attached to a FragmentActivity at click time, because the
            // request below casts fragment.activity to that type.
            LegoUtil.trace("page_check", "action_android_carme_click")
            // 申请相机权限
            PermissionHelper.requestPermissions(fragment.activity as FragmentActivity,
                RequestParams.create().setUsageScene(UsageScene("ocr", "识别图片内容"))
                    .addPermission(PermissionSpec(Manifest.permission.CAMERA,
                        PermissionMessages.buildPermissionMessage(PermissionConfig.Permissions.camera.label, "识别图片内容"))),
                InputCodeVisibleCallback())
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
