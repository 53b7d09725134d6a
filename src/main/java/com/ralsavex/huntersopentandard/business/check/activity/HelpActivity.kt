/*
 * Shows a help screen: a white title bar with a back button above a vertical list of three fixed
 * help entries, separated by thin drawn dividers. onCreate sets the layout and status bar, binds
 * the views through initView, then reads a stored boolean. While that boolean is false, a guide
 * overlay highlighting the list is shown once layout is done. Dismissing the guide stores the flag
 * as true and closes the screen, so later openings skip the guide while the flag stays stored.
 */
package com.ralsavex.huntersopentandard.business.check.activity

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.binioter.guideview.GuideBuilder
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseActivity
import com.ralsavex.huntersopentandard.business.check.adapter.HelpAdapter
import com.ralsavex.huntersopentandard.business.check.vo.HelpListDataVo
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.zzrouter.annotation.Route
import app.guide.HelpLayer
import f.k.f.t.a.model.CheckReportVo
import app.dialog.helper.LoadingDialogHelper
import app.info.locator.ServiceLocator
import app.base.prefs.ServiceRegistry
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reachable through the router under action "jump" and page type "user_help".
 */
@NBSInstrumented
@Route(
    action = "jump",
    pageType = "user_help",
    tradeLine = "core")
class HelpActivity : StandardBaseActivity() {

    private lateinit var mTitleBar: ConstraintLayout
    private lateinit var mTvTitle: ZZTextView
    private lateinit var mIvBack: ZZImageView
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Preference key read in onCreate and written in the guide's onDismiss; both must use the same
     * key, or the guide would show on every opening.
     */
    private var HEPL_IS_FIRST_OPEN = "IS_FIRST_OPEN"

    /**
     * Built on first access in initView. The third entry's "reportReason" matches the page type
     * that HelperCenterActivity is routed under.
     */
    private val mAdapter by lazy {
        HelpAdapter(mutableListOf(HelpListDataVo("如何快速使用验机侠App", "UsageGuide", 1001),
            HelpListDataVo("注意事项", "UsageGuide", 1002),
            HelpListDataVo("报告未获取到的原因提示", "reportReason", 1003)))
    }

    /**
     * Must run after setContentView, since every lateinit view here is bound by findViewById and
     * later methods read mRecyclerView.
     */
    private fun initView() {
        mTitleBar = findViewById(R.id.layout_head_bar)
        mTitleBar.setBackgroundColor(ServiceLocator.resources.getColorById(R.color.white))
        mTvTitle = findViewById(R.id.tv_head_bar_title)
        mTvTitle.setTextColor(ServiceLocator.resources.getColorById(R.color.black))
        mIvBack = findViewById(R.id.img_head_bar_left)
        // The back icon only closes this activity.
        mIvBack.setOnClickListener(View.OnClickListener {
            finish()
        })
        mTvTitle.text = ServiceLocator.resources.getStringById(R.string.iphone_check_help)
        mRecyclerView = findViewById(R.id.help_recyclerView)
        mIvBack.setImageResource(R.drawable.ic_left)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter

        mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            //      分割线高度
            private val dividerHeight = ServiceRegistry.getDpConverter().dp2px(0.5f)

            //      分割线颜色
            private val dividerColor =
                ServiceRegistry.getActivityResources().getColorById(R.color.lineSeparator)

            // Insets each row by 16dp on both sides. Top and bottom stay zero, so rows get no
            // extra vertical space for the divider.
            override fun getItemOffsets(outRect: Rect, view: View,
                                        parent: RecyclerView, state: RecyclerView.State) {
                // 设置item左右偏移量
                outRect.left = ServiceLocator.dimension.dp2px(16f)
                outRect.right = ServiceLocator.dimension.dp2px(16f)
            }

            override fun onDraw(c: Canvas, parent: RecyclerView,
                                state: RecyclerView.State) {
                // Draws before the children are drawn, and paints one divider for each child
                // currently attached rather than for each adapter item.
                super.onDraw(c, parent, state)
                //获取左右偏移量
                val left = parent.paddingLeft
                // The divider spans the list's padded width, not the 16dp row insets. With
                // measuredWidth 1080 and zero padding on both sides, it runs from x 0 to x 1080.
                val right = parent.measuredWidth - parent.paddingRight
                val paint = Paint()
                paint.color = dividerColor
                val childCount = parent.childCount
                //绘制分割线
                for (i in 0 until childCount) {
                    val child: View = parent.getChildAt(i)
                    // The rectangle starts at the child's bottom edge and is dividerHeight tall,
                    // which is 0.5dp converted to pixels.
                    c.drawRect(
                        left.toFloat(),
                        child.bottom.toFloat(),
                        right.toFloat(),
                        (child.bottom + dividerHeight).toFloat(),
                        paint)
                }
            }

        })
    }

    private fun getHelpInfo() {
    }

    /**
     * Builds and shows the guide over mRecyclerView, so it needs mRecyclerView already bound and
     * laid out.
     */
    private fun showGuideViewHelp() {
        // Records the guide step before the overlay is built.
        LegoUtil.trace("page_guide_page", "action_eighth_step")

        val builder = GuideBuilder()
        builder.setTargetView(mRecyclerView)
        builder.setAlpha(150)
        builder.setHighTargetGraphStyle(0)
        // The corner radius goes through dp conversion, while the padding of 6 below is passed
        // without conversion.
        builder.setHighTargetCorner(ServiceLocator.dimension.dp2px(6f))
        builder.setHighTargetPadding(6)
        builder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            // Marks the guide as seen, then closes this screen, so dismissing the guide also ends
            // the help page.
            override fun onDismiss() {
                ServiceLocator.preferences.putBoolean(HEPL_IS_FIRST_OPEN, true)
                finish()
            }

        })
        builder.addComponent(HelpLayer())

        builder.createGuide().show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        //设置状态栏字体颜色暗色
        val window: Window = window
        // LIGHT_STATUS_BAR switches the status bar icons to dark to suit the white bar, and
        // LAYOUT_FULLSCREEN lets the content lay out under the status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        //设置状态栏白色
        window.statusBarColor = Color.WHITE
        LegoUtil.trace("page_help_center", "action_help")
        initView()
        getHelpInfo()
        // 首次打开时展示引导
        if (!ServiceLocator.preferences.getBoolean(HEPL_IS_FIRST_OPEN, false)){
            // Posting defers the guide until the list has been attached and laid out, so the
            // target view has a measured position to highlight.
            mRecyclerView.post({
                showGuideViewHelp()
            })

        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs on the main thread for each CheckReportVo event delivered to this activity, and shows a
     * two-button dialog whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckReportVo) {
        LoadingDialogHelper.showTwoButtonDialog(this,"2")
    }
}
