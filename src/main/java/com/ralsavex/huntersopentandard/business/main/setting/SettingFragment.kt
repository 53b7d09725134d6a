/*
 * Builds a settings screen as a vertical list of fixed rows. onCreateView inflates the view
 * binding, and onViewCreated then wires the back button and sets up the list. The adapter is
 * created first because initViews attaches it and initData fills it. An inline item decoration
 * gives each row side insets and draws a thin separator line at its bottom edge.
 */
package com.ralsavex.huntersopentandard.business.main.setting

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.main.setting.adapter.MainAdapter
import com.ralsavex.huntersopentandard.business.main.vo.SettingVo
import com.ralsavex.huntersopentandard.databinding.FragmentSettingBinding
import app.base.prefs.ServiceRegistry
import app.info.locator.ServiceLocator
import app.setting.connectus.SettingFinishListener

class SettingFragment : BaseFragment() {
    private var _binding: FragmentSettingBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    private lateinit var mMainAdapter : MainAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViews and initData, since both use this lateinit field and would
        // throw if it were unset.
        mMainAdapter = MainAdapter()
        binding.ivBack.setOnClickListener(SettingFinishListener(this))
        initViews()
        initData()
    }

    private fun initViews() {
        binding.rvSettingInfo.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SettingFragment.mMainAdapter
            // Horizontal inset for each row plus a thin separator line drawn below it
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // A 0.5dp line in whole pixels, 2 px at density 3.
                private val dividerHeight =
                    ServiceRegistry.getDpConverter().dpToPx(0.5f).toFloat()
                // Read once, when the decoration is created, and reused on every draw.
                private val dividerColor = ServiceRegistry.getActivityResources().getColor(R.color.zzGrayColorForSeparatorLine)
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // 16dp on each side, for example 48 px at density 3; these use
                    // ServiceLocator's converter, while dividerHeight uses ServiceRegistry's.
                    outRect.left= ServiceLocator.dpConverter.dpToPx(16f)
                    outRect.right = ServiceLocator.dpConverter.dpToPx(16f)
                }

                override fun onDraw(
                    c: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.onDraw(c, parent, state)
                    val left = parent.paddingLeft
                    // The line spans the parent's padded width and ignores the 16dp item insets;
                    // with a width of 1080 and no padding it runs from 0 to 1080.
                    val right = parent.measuredWidth-parent.paddingRight
                    val paint = Paint().apply {
                        color = dividerColor
                    }
                    // Only the children currently attached get a line, so the work grows with the
                    // number of visible rows, not with the list size.
                    for(i in 0 until parent.childCount){
                        val child = parent.getChildAt(i)
                        // Despite its name, top holds the lower edge, so each rectangle runs from
                        // child.bottom down by dividerHeight.
                        val top = child.bottom+dividerHeight
                        c.drawRect(left.toFloat(),child.bottom.toFloat(),right.toFloat(),top,paint)
                    }
                }
            })
        }
    }
    private fun initData() {
        // Four rows carry type 1 with a link address; the last row carries type 2, an empty
        // address and an extra key.
        val items = mutableListOf(
            SettingVo("用户服务协议", "https://m.market.example/activity/magic/67172301b6603bde0271ac3d/index.html?magicplatform=mk&needNewWebview=1", 1),
            SettingVo("隐私政策协议", "https://m.market.example/activity/magic/6717218646e51223840c77ef/index.html?magicplatform=mk&needNewWebview=1", 1),
            SettingVo("注销账号", "https://m.account.example/u/hunter-market/write-off/confirm?docType=yjx", 1),
            SettingVo("证照信息", "https://m.market.example/activity/magic/6717235e14921200627b1786/index.html?magicplatform=mk&needNewWebview=1", 1),
            SettingVo("联系我们","" ,2,"connect_us"),
        )
        // Clearing before adding makes a repeated call replace the rows rather than append
        // duplicates, and notifyDataSetChanged then rebinds the whole list.
        mMainAdapter.items.clear()
        mMainAdapter.items.addAll(items)
        mMainAdapter.notifyDataSetChanged()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
