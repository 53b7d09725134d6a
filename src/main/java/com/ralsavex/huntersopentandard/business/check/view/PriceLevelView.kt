/*
 * Shows a vertical list of PriceInfo rows inside a RelativeLayout. Construction inflates the
 * price_level layout into this view, and init attaches a LinearLayoutManager and the lazily
 * created PriceLevelAdapter to the list. Callers then push rows through setReportData, and item
 * clicks go to the shared PriceLevelItemCallback instance.
 */
package com.ralsavex.huntersopentandard.business.check.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.adapter.PriceLevelAdapter
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfo
import com.ralsavex.huntersopentandard.databinding.PriceLevelBinding
import app.check.listener.PriceLevelItemCallback

class PriceLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * First touched in initData during construction, so the adapter exists before any data
     * arrives.
     */
    private val mAdapter by lazy { PriceLevelAdapter() }
    /**
     * Inflating with this as root attaches the layout to this view; because this initializer
     * precedes the init block, binding is ready when initData runs.
     */
    private val binding: PriceLevelBinding =
        PriceLevelBinding.bind(View.inflate(context, R.layout.price_level, this))

    init {
        initData()
    }

    private fun initData() {
        // Returns early when a Robust patch takes over this call, skipping the list setup.
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                3591,
                emptyArray<Class<*>>(),
                Void.TYPE,
            ).isSupported
        ) return
        with(binding) {
            priceLevelInfoRv.layoutManager = LinearLayoutManager(context)
            priceLevelInfoRv.adapter = mAdapter
            mAdapter.priceClickListener = PriceLevelItemCallback.instance
        }
    }

    fun setReportData(data: List<PriceInfo>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                3590,
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE,
            ).isSupported
        ) {
            return
        }
        // The adapter's whole list is replaced, so every row is rebound rather than only changed
        // items.
        mAdapter.priceInfos = data
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
