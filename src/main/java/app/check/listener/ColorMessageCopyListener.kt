/*
 * Click handler that passes the report's color item message to trackClickString with the info
 * toast style, using an empty string when any link is null.
 */
package app.check.listener

import android.view.View
import app.text.trackClickString
import app.toast.ToastStyle
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView

/**
 * 颜色信息点击监听器
 */
class ColorMessageCopyListener(private val reportView: IPhoneReportDetailView) : View.OnClickListener {
    override fun onClick(v: View) {
        trackClickString(reportView.reportData?.colorItem?.message.orEmpty(), ToastStyle.info)
    }
}
