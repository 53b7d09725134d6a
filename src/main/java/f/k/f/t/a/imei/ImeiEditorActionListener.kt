/*
 * Handles the keyboard's search action and the Enter key in the IMEI dialog's input field. Empty
 * input brings a prompt toast and leaves the dialog open. Otherwise the keyboard is hidden, the
 * dialog is dismissed, and the typed IMEI goes to checkImei on the CameraFragment held by the
 * dialog's result callback.
 */
package f.k.f.t.a.imei

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import app.check.callback.CameraDialogListener
import app.toast.ToastBuilder
import app.toast.ToastStyle
import app.base.prefs.ServiceRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog
import com.ralsavex.huntersopentandard.business.check.fragment.CameraFragment

class ImeiEditorActionListener
(private val imeiDialog: ImeiDialog) : OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(v, actionId, event),
            this,
            changeQuickRedirect,
            false,
            2721,
            arrayOf<Class<*>>(
                TextView::class.java,
                Integer.TYPE,
                KeyEvent::class.java
            ),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Any other action returns false so the field keeps its default handling, for example
        // IME_ACTION_DONE with no Enter key event.
        if (actionId != EditorInfo.IME_ACTION_SEARCH &&
            (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER)
        ) {
            return false
        }
        // 软键盘的搜索动作不带按键事件
        if (event == null || event.action == KeyEvent.ACTION_UP) {
            // Enter arrives as a down event and then an up event. Acting only on up, or on a null
            // event from the soft key, runs the check once, while the down event is still consumed
            // by the final true.
            if (TextUtils.isEmpty(imeiDialog.inputEdit.getText())) {
                if (ServiceRegistry.getJsonHelper().isEmpty(imeiDialog.inputEdit.getText().toString())) {
                    ToastBuilder.make("请输入IMEI号", ToastStyle.PROMPT).show()
                    return true
                }
            } else {
                // 键盘收起
                ServiceRegistry.getWindowListener().hideKeyboard(imeiDialog.inputEdit)
                // 弹框隐藏
                imeiDialog.dismiss()
                val callback = imeiDialog.resultCallback
                if (callback != null) {
                    val imei = imeiDialog.inputEdit.text.toString()
                    // The callback is cast to CameraDialogListener, so any other callback type
                    // throws here, after the dialog has already been dismissed.
                    val fragment = (callback as CameraDialogListener).fragment
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(fragment, imei),
                            null,
                            CameraFragment.changeQuickRedirect,
                            true,
                            2892,
                            arrayOf<Class<*>>(
                                CameraFragment::class.java,
                                String::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        fragment.checkImei(imei)
                    }
                }
            }
        }
        return true
    }

    companion object {
        /**
         * Passed as the redirect to every PatchProxy.proxy call in this class; it starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
