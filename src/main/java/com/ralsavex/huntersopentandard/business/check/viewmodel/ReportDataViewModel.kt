/*
 * Asks the check API how many requests remain for a system type and exposes the answer through
 * countLeft for observers. requestCountLeft builds a JSON body from the logged-in uid, the type
 * and a fixed channel, and sends it asynchronously through the shared Retrofit client. On success
 * it logs a trace event and stores the count in countLeft. Failures and errors leave countLeft
 * unchanged and show an error toast instead.
 */
package com.ralsavex.huntersopentandard.business.check.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.check.api.CheckApi
import app.network.call.NetworkHolder
import app.login.LoginManager
import app.toast.ToastBuilder
import app.toast.ToastStyle
import org.json.JSONObject

class ReportDataViewModel : ViewModel() {

    /**
     * Stays null until the first success; a success carrying null also stores null.
     */
    val countLeft = MutableLiveData<Int?>()
    fun requestCountLeft(type: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(type),
                this,
                changeQuickRedirect,
                false,
                3598,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE,
            ).isSupported
        ) return
        // Serialized to a string, so the API receives the JSON text as one argument.
        val reqBody = JSONObject().apply {
            put("uid", LoginManager.getInstance().getUid())
            put("systemType", type)
            put("channel", "hunter_open")
        }.toString()
        NetworkHolder.retrofitClient.createService(CheckApi::class.java)
            .getRemainRequestCount(reqBody)
            .enqueue(object : ZZCallback<Int?>() {
                override fun onSuccess(data: Int?) {
                    // Two patch checks guard this callback, one for each parameter signature;
                    // either one may take the call and skip the body.
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(data),
                            this,
                            changeQuickRedirect,
                            false,
                            3605,
                            arrayOf<Class<*>>(Any::class.java),
                            Void.TYPE,
                        ).isSupported
                    ) return
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(data),
                            this,
                            changeQuickRedirect,
                            false,
                            3602,
                            arrayOf<Class<*>>(Int::class.javaObjectType),
                            Void.TYPE,
                        ).isSupported
                    ) return
                    LegoUtil.trace("page_check", "action_android_count_left", "count:$data")
                    // Assigned even when data is null, so observers must handle a null count.
                    countLeft.value = data
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(respCode, errMsg),
                            this,
                            changeQuickRedirect,
                            false,
                            3603,
                            arrayOf<Class<*>>(
                                Integer.TYPE,
                                String::class.java,
                            ),
                            Void.TYPE,
                        ).isSupported
                    ) return
                    // Uses the server message when it is non-empty, otherwise the generic
                    // network-error text.
                    ToastBuilder.make(
                        errMsg?.takeIf { it.isNotEmpty() } ?: "网络错误，请稍后重试", ToastStyle.ERROR
                    ).show()
                }

                override fun onError(throwable: Throwable) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(throwable),
                            this,
                            changeQuickRedirect,
                            false,
                            3604,
                            arrayOf<Class<*>>(Throwable::class.java),
                            Void.TYPE,
                        ).isSupported
                    ) return
                    // The throwable's message is never shown; the generic network-error text
                    // always is.
                    ToastBuilder.make("网络错误，请稍后重试", ToastStyle.ERROR).show()
                }
            })
    }

    companion object {
        /**
         * Robust sets this field to install patches; while it is null, the proxy checks here fall
         * through to the normal method bodies.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
