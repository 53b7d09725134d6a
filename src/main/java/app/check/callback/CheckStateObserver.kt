/*
 * Reacts to the remaining free-query count. A null or zero count only shows a toast saying today's
 * free queries are used up, and any other count starts a check chosen by the fragment's
 * checkState. State 1 checks the IMEI the fragment already holds: it shows a loading dialog and
 * posts a JSON report request whose reply goes to AndroidReportImeiCallback. State 2 checks what
 * the user typed in imeiInput and passes it to QualityInspectionTools with an
 * AndroidCheckReportListener. Any other state does nothing.
 */
package app.check.callback

import android.app.Activity
import androidx.lifecycle.Observer
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment
import com.ralsavex.huntersopentandard.business.check.vo.ImeiCheckResultVo
import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.check.api.CheckApi
import app.check.util.BrandMaps
import app.check.util.LoadingDialogUtil
import app.dialog.helper.LoadingDialogHelper
import app.network.call.NetworkHolder
import app.login.LoginManager
import app.info.locator.ServiceLocator
import app.toast.ToastBuilder
import app.toast.ToastStyle
import java.util.Locale
import org.json.JSONObject

class CheckStateObserver(private val fragment: AndroidCheckFragment) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, value),
                null,
                AndroidCheckFragment.changeQuickRedirect,
                true,
                2753,
                arrayOf<Class<*>>(
                    AndroidCheckFragment::class.java,
                    Int::class.javaObjectType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Null and 0 both mean no queries are left; any other value, even a negative one, passes
        // this check.
        if (value != null && value != 0) {
            if (fragment.checkState == 1) {
                // imei must be non-null here or !! throws. The brand is looked up on the raw value
                // only to decide whether to go on, and an empty translation ends the check with no
                // message.
                val brand = BrandMaps().translateBrand(fragment.imei!!)
                if (brand.length > 0) {
                    val context = fragment.context
                    // When the fragment is detached no loading dialog is shown, but the report
                    // request below is still sent.
                    if (context != null) {
                        fragment.loadingDialog = LoadingDialogHelper.showLoadingDialog(context, "检测中，请稍后～", true)
                    }
                    val sn = fragment.extra
                    // The name sent to the server comes from a second lookup on the lower-cased
                    // IMEI, not from the gate value above.
                    val brandName = BrandMaps().translateBrand(fragment.imei!!.lowercase(Locale.ROOT))
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(sn, brandName),
                            fragment,
                            AndroidCheckFragment.changeQuickRedirect,
                            false,
                            2744,
                            arrayOf<Class<*>>(
                                String::class.java,
                                String::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        val json = JSONObject()
                        json.put("sn", sn)
                        json.put("brandName", brandName)
                        json.put("channel", "hunter_open")
                        NetworkHolder.retrofitClient.retrofit.create(CheckApi::class.java)
                            .getAndroidSnReport(json.toString())
                            .enqueue(AndroidReportImeiCallback(fragment) as ZZCallback<ImeiCheckResultVo>)
                    }
                }
            } else if (fragment.checkState == 2) {
                val imeiInput = fragment.imeiInput
                // Blank or whitespace-only input stops here with a toast, but the value sent below
                // is the untrimmed text.
                if (imeiInput.text.trim().isEmpty()) {
                    ToastBuilder.make("请输入IMEI~", ToastStyle.ALERT).show()
                } else {
                    LegoUtil.trace(
                        "page_check",
                        "action_android_start_check"
                    )
                    val checkSn = fragment.imeiInput.text.toString()
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(checkSn),
                            fragment,
                            AndroidCheckFragment.changeQuickRedirect,
                            false,
                            2739,
                            arrayOf<Class<*>>(String::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // This dialog is attached to the app's current top activity, not to the
                    // fragment's own context.
                    val activity: Activity = ServiceLocator.APP.topActivity
                    fragment.loadingDialog =
                        LoadingDialogUtil.showLoadingDialog(activity, R.string.please_wait)
                    val context = fragment.context
                    if (context != null) {
                        // A logged-in user sends an empty checkTkId and their uid as tk; a
                        // logged-out user sends the fixed checkTkId and an empty tk.
                        val checkTkId = if (  LoginManager.getInstance().isLogin()) "" else "YOUR_CHECK_TK_ID"
                        val tk: String = if (  LoginManager.getInstance().isLogin()) LoginManager.getInstance().uid else ""
                        QualityInspectionTools.getAndroidReportWithIMEI(
                            context,
                            checkSn,
                            checkTkId,
                            tk,
                            AndroidCheckReportListener(fragment)
                        )
                    }
                }
            }
        } else {
            ToastBuilder.make("您今日的免费查询次数已用完 请明日再继续查询", ToastStyle.ALERT).show()
        }
    }
}
