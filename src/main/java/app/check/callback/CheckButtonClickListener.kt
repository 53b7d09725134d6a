/*
 * Handles a tap on the Android check button. After tracing the tap, it sends a user who is not
 * logged in to the login screen. In a release environment it stops with an error toast when a
 * proxy is configured. Otherwise it sets the fragment's checkState to 2 and asks the view model
 * for the remaining count for "Android"; CheckStateObserver treats state 2 as the typed-IMEI path.
 */
package app.check.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment
import com.ralsavex.huntertools.lego.LegoUtil
import app.dialog.helper.LoadingDialogHelper
import app.update.util.ProxyChecker
import app.login.LoginManager
import app.info.locator.ServiceLocator
import app.toast.ToastBuilder
import app.toast.ToastStyle

class CheckButtonClickListener(private val fragment: AndroidCheckFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every return from onClick is preceded by onClickEventExit, so each enter call here is
        // paired with one exit.
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, v),
                null,
                AndroidCheckFragment.changeQuickRedirect,
                true,
                2754,
                arrayOf<Class<*>>(
                    AndroidCheckFragment::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        LegoUtil.trace(
            "page_check",
            "action_android_check_btn_click"
        )

        // 登录
        if(! LoginManager.getInstance().isLogin()) {
            LoginActivity.JumpToLoginActivity(fragment.activity, 0)
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        if (ServiceLocator.ENVIRONMENT.matches( "release", "release")) {
            if (  ProxyChecker.isProxySet(fragment.context)) {
                ToastBuilder.make("网络异常", ToastStyle.ERROR).show()

                // 结束等待页loading
                LoadingDialogHelper.dismissLoadingDialog()
                NBSActionInstrumentation.onClickEventExit()
                return
            }
        }
        // Set before the count request so that CheckStateObserver, which branches on checkState,
        // finds 2 when a count arrives.
        fragment.checkState = 2
        fragment.viewModel?.requestCountLeft("Android")
        NBSActionInstrumentation.onClickEventExit()
    }
}
