package app.check.listener

import android.view.View
import app.text.StringUtils
import app.core.utils.service.impl.AppContext
import app.core.utils.service.impl.ClipboardManagerImpl
import app.core.utils.service.impl.ServiceLocator
import app.core.widget.toast.ToastStyle
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView

/**
 * 序列号点击复制监听器
 */
class CopySerialNumberClickListener(private val reportView: IPhoneReportDetailView) : View.OnClickListener {
    /**
     * Copies the displayed serial number. The casts require ClipboardManagerImpl and AppContext
     * behind ServiceLocator.
     */
    override fun onClick(v: View) {
        (ServiceLocator.clipboard as ClipboardManagerImpl).copyText(reportView.binding.serialNumberText.text.toString())
        // The success toast is shown on whichever activity is current.
        StringUtils.trackActivityClick((ServiceLocator.appContext as AppContext).currentActivity(), "序列号复制成功", ToastStyle.success)
    }
}
