/*
 * Lets a slide captcha web page report its outcome to the activity that hosts it. Each method
 * copies its typed params into an Intent and sets the activity result. The result is 1 when
 * isSuccess is the string "1" and 2 otherwise. The method then finishes the activity and completes
 * the callback, even when no activity is attached.
 */
package com.dortefen.ralsavex.webview.ability.app.slideCaptcha

import android.content.Intent
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@AbilityAnnotation
class SlideCaptchaAbility :AbilityBase()  {
    @AbilityMethod(param = SlideCompleteParams::class)
    fun noticeSlideComplete(req : AbilityCallback<SlideCompleteParams>) {
        val activity = hostActivity
        if(activity!=null){
            val intent = Intent()
            intent.putExtra("tip", req.getParam().tip)
            // Only the exact string "1" counts as success, so null, "true" or "0" all give result
            // code 2.
            if ("1" == req.getParam().isSuccess) {
                activity.setResult(1, intent)
            } else {
                activity.setResult(2, intent)
            }
            activity.finish()
        }
        req.complete()
    }

    @AbilityMethod(param = SlideResultParams::class)
    fun notifySlideResult(req : AbilityCallback<SlideResultParams>) {
        val activity = hostActivity
        if(activity!=null){
            val intent = Intent()
            intent.putExtra("tip", req.getParam().tip)
            // The extra keys differ in case from the param names: sessionid is sent as sessionId
            // and successtoken as successToken.
            intent.putExtra("sessionId", req.getParam().sessionid)
            intent.putExtra("successToken", req.getParam().successtoken)
            if ("1" == req.getParam().isSuccess) {
                activity.setResult(1, intent)
            } else {
                activity.setResult(2, intent)
            }
            (activity.finish())
        }
        req.complete()
    }

    data class SlideCompleteParams(val isSuccess:String?,val tip:String?):InvokeParam()

    data class SlideResultParams(
            val isSuccess:String?,
            val tip:String?,
            val sessionid:String?,
            val successtoken:String?):InvokeParam()

}
