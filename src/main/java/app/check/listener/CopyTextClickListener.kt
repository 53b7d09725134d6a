package app.check.listener

import android.view.View
import app.text.trackActivityClick
import app.info.locator.AppContext
import app.info.locator.ClipboardManagerImpl
import app.info.locator.ServiceLocator
import app.toast.ToastStyle
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView

/**
 * 信息复制点击监听器
 */
class CopyTextClickListener(private val reportView: IPhoneReportDetailView) : View.OnClickListener {
    /**
     * Copies the text currently displayed. The casts require ServiceLocator to hold the
     * ClipboardManagerImpl and AppContext implementations.
     */
    override fun onClick(v: View) {
        (ServiceLocator.clipboard as ClipboardManagerImpl).copyText(reportView.binding.tvReportNo.text.toString())
        // The success toast is shown on whichever activity is current.
        ((ServiceLocator.appContext as AppContext).currentActivity()).trackActivityClick("复制成功", ToastStyle.success)
    }
}
