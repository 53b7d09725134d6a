/*
 * Shows and tracks the app's dialogs: one reusable loading dialog kept in a shared field, and
 * typed alert dialogs built through DialogBuilder from content and layout parameters plus a
 * callback subscriber. Every method first asks Robust's PatchProxy whether a patch installed in
 * changeQuickRedirect takes over the call, and runs its own body only when no patch does. Handles
 * of the aggregation and price dialogs are collected in shownDialogs, while the two-button dialog
 * is shown without being recorded. The nested subscribers react to the result code each dialog
 * reports, and only the two-button one acts on it, by ending the process.
 */
package app.dialog.helper

import android.app.Dialog
import android.content.Context
import android.os.Process
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.huntersopentandard.business.check.vo.AggregationVo
import com.ralsavex.huntersopentandard.business.check.vo.PriceDescVo
import com.ralsavex.huntersopentandard.business.dialog.LoadingDialog
import app.dialog.model.AlertContentParams
import app.dialog.model.AlertLayoutParams
import app.dialog.res.entity.DialogCallbackEntity
import app.dialog.builder.DialogBuilder
import app.core.widget.dialog.callback.DialogSubscriber
import app.dialog.res.view.DialogHandle

object LoadingDialogHelper {
    /**
     * The one loading dialog this object owns. showLoadingDialog replaces it and
     * dismissLoadingDialog hides it without clearing it, so after the first show it stays
     * non-null.
     */
    @JvmField
    var dialog: LoadingDialog? = null
    /**
     * Handles of shown aggregation and price dialogs; the contains check before each add keeps any
     * handle from being added twice.
     */
    @JvmField
    var shownDialogs: MutableList<DialogHandle> = ArrayList()

    /**
     * 显示加载框
     *
     * @param context   弹窗上下文
     * @param msg       提示文字
     * @return 出现的弹窗
     */
    @JvmStatic
    fun showLoadingDialog(context: Context, msg: String, showLabel: Boolean): Dialog? {
        // Proxied as a static call (null receiver, true flag), so the Boolean goes into the
        // argument array as a byte, 1 for true and 0 for false, while the type list still names
        // Boolean.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                context,
                msg,
                (if (showLabel) 1 else 0).toByte()
            ),
            null,
            changeQuickRedirect,
            true,
            3987,
            arrayOf<Class<*>>(Context::class.java, String::class.java, Boolean::class.java),
            Dialog::class.java
        )
        // A patch that handles the call supplies the dialog, and nothing below runs.
        if (result.isSupported) return result.result as Dialog?
        if (dialog == null) {
            val builder = LoadingDialog.Builder(context)
            builder.message = msg
            builder.cancelable = false
            builder.showProgress = showLabel
            builder.canceledOnTouchOutside = true
            dialog = builder.build()
        } else {
            dialog?.dismiss()
            val builder = LoadingDialog.Builder(context)
            builder.message = msg
            builder.cancelable = false
            builder.showProgress = showLabel
            builder.canceledOnTouchOutside = true
            dialog = builder.build()
        }
        // The newly built dialog is both shown and returned, so the caller and
        // dismissLoadingDialog act on the same instance.
        dialog?.show()
        return dialog
    }

    fun dismissLoadingDialog() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3988,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        // Dismisses only a dialog that is showing now; with no dialog yet, or one already hidden,
        // the call does nothing.
        if (dialog != null) {
            if (dialog?.isShowing() == true) {
                dialog?.dismiss()
            }
        }
    }

    fun showAggregationDialog(activity: BaseActivity, data: List<AggregationVo>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, data),
                this,
                changeQuickRedirect,
                false,
                3991,
                arrayOf<Class<*>>(BaseActivity::class.java, List::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Aggregation alert: the list becomes the content data, and the layout is cancelable, with
        // a divider, no title and message gravity 1.
        val builder = DialogBuilder.create()
        builder.type = "show_aggregation_dialog"
        val alertContentParams = AlertContentParams<Any?>()
        alertContentParams.data = data
        builder.contentParams = alertContentParams
        val alertLayoutParams = AlertLayoutParams()
        alertLayoutParams.cancelable = true
        alertLayoutParams.showDivider = true
        alertLayoutParams.showTitle = false
        alertLayoutParams.messageGravity = 1
        builder.layoutParams = alertLayoutParams
        builder.subscriber = AggregationDialogCallback()
        // show returns a DialogHandle, which is kept in shownDialogs unless an equal handle is
        // already there.
        val show = builder.show(activity.supportFragmentManager)
        if (!shownDialogs.contains(show)) {
            shownDialogs.add(show)
        }
    }

    fun showTwoButtonDialog(activity: FragmentActivity, type: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, type),
                this,
                changeQuickRedirect,
                false,
                3990,
                arrayOf<Class<*>>(FragmentActivity::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Unlike the other alerts, this one uses a fixed title, fixed content text and two button
        // labels, is not cancelable, and its handle is not recorded in shownDialogs.
        val builder = DialogBuilder.create()
        builder.type = "titleContentLeftAndRightTwoBtnType"
        val alertContentParams = AlertContentParams<Any?>()
        alertContentParams.content = "APP将会关闭，请在关闭后重新打开APP，\n如问题还未修复，请点击帮助中心"
        alertContentParams.title = "修复USB"
        alertContentParams.buttons = arrayOf("取消", "确定")
        builder.contentParams = alertContentParams
        val alertLayoutParams = AlertLayoutParams()
        alertLayoutParams.cancelable = false
        alertLayoutParams.messageGravity = 0
        builder.layoutParams = alertLayoutParams
        // KillProcessCallback ends the app's own process when the dialog reports code 1002.
        builder.subscriber = KillProcessCallback()
        builder.show(activity.supportFragmentManager)
    }

    fun showPriceDialog(activity: BaseActivity, data: PriceDescVo) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, data),
                this,
                changeQuickRedirect,
                false,
                3992,
                arrayOf<Class<*>>(BaseActivity::class.java, PriceDescVo::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Same layout as the aggregation alert, but with a PriceDescVo as content data and
        // PriceDialogCallback as the subscriber.
        val builder = DialogBuilder.create()
        builder.type = "show_price_dialog"
        val alertContentParams = AlertContentParams<Any?>()
        alertContentParams.data = data
        builder.contentParams = alertContentParams
        val alertLayoutParams = AlertLayoutParams()
        alertLayoutParams.cancelable = true
        alertLayoutParams.showDivider = true
        alertLayoutParams.showTitle = false
        alertLayoutParams.messageGravity = 1
        builder.layoutParams = alertLayoutParams
        builder.subscriber = PriceDialogCallback()
        val show = builder.show(activity.supportFragmentManager)
        if (!shownDialogs.contains(show)) {
            shownDialogs.add(show)
        }
    }

    /**
     * Subscriber for the two-button alert. Each nested class has its own changeQuickRedirect,
     * separate from the object's field, so a patch is installed per class.
     */
    class KillProcessCallback : DialogSubscriber<Any?>() {
        override fun onCallback(dialogCallbackEntity: DialogCallbackEntity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(
                        dialogCallbackEntity
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    3998,
                    arrayOf<Class<*>>(DialogCallbackEntity::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            // Code 1002 kills the current process through its own pid; every other code is
            // ignored.
            when (dialogCallbackEntity.code) {
                1002 -> Process.killProcess(Process.myPid())
                else -> {}
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Subscriber for the price alert. Its when has only an else branch, so every code is accepted
     * and nothing happens.
     */
    class PriceDialogCallback : DialogSubscriber<Any?>() {
        override fun onCallback(dialogCallbackEntity: DialogCallbackEntity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(
                        dialogCallbackEntity
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    4000,
                    arrayOf<Class<*>>(DialogCallbackEntity::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            when (dialogCallbackEntity.code) {
                else -> {}
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Subscriber for the aggregation alert, which likewise ignores every result code.
     */
    class AggregationDialogCallback : DialogSubscriber<Any?>() {
        override fun onCallback(dialogCallbackEntity: DialogCallbackEntity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(
                        dialogCallbackEntity
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    3996,
                    arrayOf<Class<*>>(DialogCallbackEntity::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            when (dialogCallbackEntity.code) {
                else -> {}
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Patch redirect checked by all five of the object's own methods, including the static
     * showLoadingDialog.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
