/*
 * Click handler that puts the text shown in the tvSn view on the clipboard through ServiceLocator,
 * then calls trackActivityClick on the current activity with a success toast style.
 */
package app.check.listener

import android.view.View
import app.text.trackActivityClick
import app.info.locator.ServiceLocator
import app.toast.ToastStyle
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView

/**
 * 序列号点击复制监听器
 */
class CopySerialNumberClickListener(private val reportView: IPhoneReportDetailView) : View.OnClickListener {
    /**
     * Copies the displayed serial number.
     */
    override fun onClick(v: View) {
        // The text comes from the bound view, not from reportData, so whatever tvSn currently
        // shows is copied.
        ServiceLocator.clipboard.copyText(reportView.binding.tvSn.text.toString())
        (ServiceLocator.appContext.currentActivity()).trackActivityClick("序列号复制成功", ToastStyle.success)
    }
}
