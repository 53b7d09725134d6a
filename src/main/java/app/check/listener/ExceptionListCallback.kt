/*
 * On any item selection the selected value is ignored; every exception in the report is turned
 * into an AggregationVo of name and message and shown in an aggregation dialog.
 */
package app.check.listener

import app.dialog.helper.LoadingDialogHelper
import com.ralsavex.huntersopentandard.business.check.activity.IosReportDetailActivity
import com.ralsavex.huntersopentandard.business.check.adapter.AggregationAdapter
import com.ralsavex.huntersopentandard.business.check.view.IPhoneReportDetailView
import com.ralsavex.huntersopentandard.business.check.vo.AggregationVo

class ExceptionListCallback(private val reportView: IPhoneReportDetailView) : AggregationAdapter.OnItemSelectListener {
    override fun onItemSelected(item: String?) {
        // This cast throws ClassCastException when the view's context is not an
        // IosReportDetailActivity.
        val activity = reportView.context as IosReportDetailActivity
        // 汇总异常项
        val exceptionList = ArrayList<AggregationVo>()
        // Null report data or exception list leaves the list empty, and the dialog is still shown.
        reportView.reportData?.exceptionInfo?.iosReportException?.forEach { exceptionItem ->
            exceptionList.add(AggregationVo(exceptionItem.name, exceptionItem.message))
        }
        LoadingDialogHelper.showAggregationDialog(activity, exceptionList)
    }
}
