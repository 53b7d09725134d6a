/*
 * Shows report groups as rows, each with a group name, a count label colored by the group's
 * status, and one name/value line per exception entry. setDatas swaps in a whole list and triggers
 * a full rebind. onBindViewHolder fills the fixed views, then hands the entries to bindEnties,
 * which builds their lines in code inside the holder's container.
 */
package com.ralsavex.huntersopentandard.business.check.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.vo.IosReportExceptionItem
import com.ralsavex.huntersopentandard.business.check.vo.IosReportItem

import app.info.locator.ServiceLocator

import java.util.ArrayList

class AggregationErrorInfoAdapter : RecyclerView.Adapter<AggregationErrorInfoAdapter.ViewHolder>() {
    /**
     * Readable from outside but replaced only through setDatas, so each replacement is followed by
     * a change notification.
     */
    var datas = ArrayList<IosReportExceptionItem>()
        private set

    fun setDatas(datas: ArrayList<IosReportExceptionItem>) {
        // Keeps the caller's list itself rather than a copy, so edits the caller makes later only
        // show after another notification.
        this.datas = datas
        notifyDataSetChanged()
    }


    /**
     * Views are looked up once per inflated row and reused for every bind of that holder.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val errCountView: TextView = itemView.findViewById(R.id.tv_err_count)
        val containerView: LinearLayout = itemView.findViewById(R.id.ll_container)
    }

    override fun getItemCount(): Int {
        return ServiceLocator.listHelper.countOf(datas)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = ServiceLocator.listHelper.getAt(datas, position)
        holder.nameView.text = data?.item?.name
        data?.item?.let {
            // Status "warning" picks one color resource and "exception" another; any other value,
            // or null, sets no color here.
            it.status?.let { status ->
                if (status == "warning") {
                    holder.errCountView.setTextColor(ServiceLocator.appContext.getColor(R.color.RGB_F09A4F))

                } else if (status == "exception") {
                    holder.errCountView.setTextColor(ServiceLocator.appContext.getColor(R.color.RGB_FF4C29))
                }
            }
        }
        // With three exception entries the label ends in "(3)".
        holder.errCountView.text = "异常项 (" + ServiceLocator.listHelper.countOf(data?.exceptionItem) + ")"
        bindEnties(holder, data?.exceptionItem)
    }

    private fun bindEnties(holder: ViewHolder, exceptionItem: List<IosReportItem>?) {
        if (exceptionItem == null) {
            return
        }
        // Holders are reused for other positions, so rows from the previous bind are removed
        // first; otherwise entries would pile up.
        holder.containerView.removeAllViews()
        // Each entry becomes one full-width row with its name and value at opposite edges.
        exceptionItem.forEach {
            val context = ServiceLocator.appContext

            val relativeLayout = RelativeLayout(context.context)

            val nameView = TextView(context.context).apply {
                setTextColor(Color.parseColor("#99999F"))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                text = it.name
            }
            val lp1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Name pinned to the start edge and value to the end edge, so both fit on one line
            // without a weight or spacer.
            lp1.addRule(RelativeLayout.ALIGN_PARENT_START)
            relativeLayout.addView(nameView, lp1)

            val valueView = TextView(context.context).apply {
                setTextColor(Color.parseColor("#050A1A"))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                text = it.value
            }
            val lp2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp2.addRule(RelativeLayout.ALIGN_PARENT_END)
            relativeLayout.addView(valueView, lp2)


            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Every row, the first included, gets a 10dp top gap, converted to pixels by the
            // dimens helper.
            lp.topMargin = ServiceLocator.dimens.dp(10f)
            relativeLayout.layoutParams = lp


            holder.containerView.addView(relativeLayout)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's params resolve.
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.iphone_report_aggretaion_error_info_adapter, parent, false)
        )
    }

}
