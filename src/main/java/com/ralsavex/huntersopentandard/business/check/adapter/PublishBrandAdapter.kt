/*
 * Shows brand names in a RecyclerView list. The row at selectedPosition is highlighted, and the
 * rows on either side of it get corner-shaped backgrounds. Callers pass data through
 * setBrandItems, which replaces the list and rebinds every row, and getItemCount and
 * onBindViewHolder read that same list. Each method first asks the Robust PatchProxy whether a
 * patch is installed for its index, and if so returns the patch's result without running its own
 * body. Clicks on a row go to a PublishBrandClickListener built with this adapter and that row's
 * position.
 */
package com.ralsavex.huntersopentandard.business.check.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.prefs.ServiceRegistry
import app.check.clicklistener.PublishBrandClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.vo.PublishBrandItemVo

@NBSInstrumented
class PublishBrandAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setBrandItems is called; getItemCount turns a null list into zero rows.
     */
    @JvmField var brandItems: List<PublishBrandItemVo>? = null
    /**
     * Index of the highlighted row, so the first brand starts highlighted. It also decides how the
     * rows at selectedPosition-1 and selectedPosition+1 look, so those rows must be rebound when
     * it changes.
     */
    @JvmField var selectedPosition = 0
    @JvmField var selectionListener: BrandSelectionListener? = null

    /**
     * Callback shape that reports a brand by its row index and name.
     */
    interface BrandSelectionListener {
        open fun onBrandSelected(position: Int, brandName: String?)
    }

    open fun setBrandItems(brandItems: List<PublishBrandItemVo>?) {
        // Index 2689 names this method to the patch system; a supported result skips the
        // assignment and the rebind.
        if (PatchProxy.proxy(
                arrayOf<Any?>(brandItems),
                this,
                changeQuickRedirect,
                false,
                2689,
                arrayOf<Class<*>?>(MutableList::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.brandItems = brandItems
        // Rebinds every row but leaves selectedPosition as it is, so after a shorter list arrives
        // it can point past the end and no row is highlighted.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Two patch checks run in turn, 2691 for the RecyclerView.ViewHolder signature and 2685
        // for the ViewHolder one, and either can supply the holder.
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                parent,
                Integer.valueOf(viewType)
            ), this, changeQuickRedirect, false, 2691, arrayOf<Class<*>?>(
                ViewGroup::class.java, Int::class.java
            ), RecyclerView.ViewHolder::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView.ViewHolder
        }
        val innerResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                parent,
                Integer.valueOf(viewType)
            ), this, changeQuickRedirect, false, 2685, arrayOf<Class<*>?>(
                ViewGroup::class.java, Int::class.java
            ), ViewHolder::class.java
        )
        if (innerResult.isSupported) {
            return innerResult.result as ViewHolder
        }
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.publish_brand_item_layout, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val nameView: TextView = view.findViewById(R.id.tv_brand_name)

        @JvmField val indicatorView: ImageView = view.findViewById(R.id.iv_ind)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(holder, Integer.valueOf(position)),
                this,
                changeQuickRedirect,
                false,
                2692,
                arrayOf<Class<*>?>(
                    RecyclerView.ViewHolder::class.java, Int::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val viewHolder: ViewHolder = holder as ViewHolder
        if (PatchProxy.proxy(
                arrayOf<Any?>(viewHolder, Integer.valueOf(position)),
                this,
                changeQuickRedirect,
                false,
                2686,
                arrayOf<Class<*>?>(
                    ViewHolder::class.java, Int::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val vo = brandItems?.get(position)
        // A null list or item gives a null name, which the TextView shows as empty text.
        viewHolder.nameView.text = vo?.name

        // Both branches set the text size, background and indicator, because a reused holder would
        // otherwise keep the look of the row it showed before.
        if (selectedPosition == position) {
            viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            viewHolder.itemView.setBackgroundColor(Color.WHITE)
            viewHolder.indicatorView.visibility = View.VISIBLE
        } else {
            viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#F9FAFD"))
            viewHolder.indicatorView.visibility = View.GONE
            // With selectedPosition 3, row 2 gets the bottom-corner drawable and row 4 the
            // top-corner one, and each replaces the plain colour set just above.
            if (position + 1 == selectedPosition) {
                viewHolder.itemView.background =
                    ServiceRegistry.getActivityResources().getDrawable(R.drawable.publish_brand_right_bottom)
            }
            if (selectedPosition + 1 == position) {
                viewHolder.itemView.background =
                    ServiceRegistry.getActivityResources().getDrawable(R.drawable.publish_brand_right_top)
            }
        }

        // A new listener is made on each bind so that it holds the position this holder now shows.
        viewHolder.itemView.setOnClickListener(PublishBrandClickListener(this, position))
    }

    override fun getItemCount(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any?>(0),
            this,
            changeQuickRedirect,
            false,
            2687,
            arrayOfNulls<Class<*>?>(0),
            Int::class.java
        )
        // Without a patch the count is the list size, or 0 when the list is null.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else brandItems?.size ?: 0
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
