/*
 * Click handler that puts the text shown in tvReportNo on the clipboard through ServiceLocator,
 * then calls trackActivityClick on the current activity with a success toast style.
 */
package app.check.listener

import android.view.View
import app.text.trackActivityClick
import app.info.locator.ServiceLocator
import app.toast.ToastStyle
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView

/**
 * 信息复制点击监听器
 */
class CopyTextClickListener(private val reportView: IPhoneReportDetailView) : View.OnClickListener {
    /**
     * Copies the text currently displayed.
     */
    override fun onClick(v: View) {
        // The copied text is the report number view's content, read at click time.
        ServiceLocator.clipboard.copyText(reportView.binding.tvReportNo.text.toString())
        (ServiceLocator.appContext.currentActivity()).trackActivityClick("复制成功", ToastStyle.success)
    }
}
