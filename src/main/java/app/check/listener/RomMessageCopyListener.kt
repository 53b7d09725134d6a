/*
 * Click handler that passes the report's romItem message to trackClickString with the info toast
 * style, using an empty string when any link is null.
 */
package app.check.listener

import android.view.View
import app.text.trackClickString
import app.toast.ToastStyle
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView

/**
 * ROM消息点击监听器
 */
class RomMessageCopyListener(private val reportView: IPhoneReportDetailView) : View.OnClickListener {
    override fun onClick(v: View) {
        trackClickString(
            reportView.reportData?.romItem?.message.orEmpty(),
            ToastStyle.info
        )
    }
}
