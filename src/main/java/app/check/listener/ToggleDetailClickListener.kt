/*
 * Flips the report view's imeiChecked flag on each click, then calls updateImeiCheckState once the
 * flag has changed.
 */
package app.check.listener

import android.view.View
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView

class ToggleDetailClickListener(private val reportView: IPhoneReportDetailView) : View.OnClickListener {
    override fun onClick(v: View?) {
        reportView.imeiChecked = !reportView.imeiChecked
        reportView.updateImeiCheckState()
    }
}
