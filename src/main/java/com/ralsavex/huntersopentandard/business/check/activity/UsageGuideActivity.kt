/*
 * Shows a help page as a fully expanded expandable list whose content is fetched from CheckApi.
 * The routed mType picks both the title set in initView and the endpoint getHelpInfo calls.
 * onCreate runs initView first because the network callbacks write into lateinit views that it
 * assigns. One HelpExpandableListView adapter serves either endpoint and is attached only once a
 * non-null result arrives. Separately, an EventBus handler reacts to CheckReportVo events by
 * opening a two-button dialog.
 */
package com.ralsavex.huntersopentandard.business.check.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseActivity
import com.ralsavex.huntersopentandard.business.check.adapter.HelpExpandableListView
import com.ralsavex.huntersopentandard.business.check.vo.HelpInfo
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZImageView
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam
import f.k.f.t.a.model.CheckReportVo
import app.check.api.CheckApi
import app.dialog.helper.LoadingDialogHelper
import app.info.locator.ServiceLocator
import app.network.call.NetworkHolder
import app.toast.ToastBuilder
import app.toast.ToastStyle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(action = "jump", pageType = "UsageGuide", tradeLine = "core")
@RouteParam
class UsageGuideActivity : StandardBaseActivity() {

    /**
     * Filled from the "helpPage" route parameter. Only 1001 and 1002 trigger a request; any other
     * value, including the default 0, leaves the list empty under the usage_guide title.
     */
    @RouteParam(name = "helpPage")
    private var mType: Int = 0
    private lateinit var mExpandList: ExpandableListView
    /**
     * Created once when the activity is constructed, and bound to mExpandList only inside
     * onSuccess, so the list has no adapter until data arrives.
     */
    private val mHelpExpandListView: HelpExpandableListView = HelpExpandableListView(this)
    private lateinit var mTitleBar: ConstraintLayout
    private lateinit var mTvTitle: ZZTextView
    private lateinit var mIvBack: ZZImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_guide)

        // Lays content out behind the status bar and asks for dark status-bar icons, which stay
        // readable against the white bar color set on the next line.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE

        // Logs the page type as a string, so 1001 is sent as "1001".
        LegoUtil.trace("page_usage_guide", "action_usage_guide_show", "param_usage_guide_show_page", mType.toString())

        // Must come before getHelpInfo, because the success callbacks use mExpandList, which is
        // only assigned in initView.
        initView()

        getHelpInfo()
    }

    private fun getHelpInfo() {
        // The two branches differ only in the endpoint called. There is no else branch, so an
        // unknown type sends no request at all.
        when (mType) {
            // 使用指南
            1001 ->
                NetworkHolder.retrofitClient.createService(CheckApi::class.java).getOpenHelp()
                    .enqueue(object : ZZCallback<HelpInfo>(this) {
                        override fun onError(throwable: Throwable) {
                            ToastBuilder.make("网络错误，请稍后重试~", ToastStyle.ERROR).show()
                        }
                        override fun onFail(respCode: Int, errMsg: String?) {
                            // A null or empty server message falls back to the generic
                            // network-error text; otherwise the server's own message is shown
                            // unchanged.
                            val toastStr = (if (errMsg.isNullOrEmpty()) "网络错误，请稍后重试～" else errMsg);
                            ToastBuilder.make(toastStr, ToastStyle.FAIL).show()
                        }
                        override fun onSuccess(result: HelpInfo?) {
                            // A null body is ignored, leaving the list blank without any toast.
                            result?.let {
                                mHelpExpandListView.setHelpInfo(it)
                                mExpandList.setAdapter(mHelpExpandListView)
                                // Read after setAdapter so the count reflects the HelpInfo just
                                // set.
                                val groupCount = mHelpExpandListView.groupCount
                                // Expands each group in turn, so three groups are expanded as 0, 1
                                // and 2.
                                for (index in 0 until groupCount) {
                                    mExpandList.expandGroup(index)
                                }
                            }
                        }
                    })
            // 检查注意事项
            1002 ->
                NetworkHolder.retrofitClient.createService(CheckApi::class.java).getOpenAttention()
                    .enqueue(object : ZZCallback<HelpInfo>(this) {
                        override fun onError(throwable: Throwable) {
                            ToastBuilder.make("网络错误，请稍后重试~", ToastStyle.ERROR).show()
                        }
                        override fun onFail(respCode: Int, errMsg: String?) {
                            val toastStr = (if (errMsg.isNullOrEmpty()) "网络错误，请稍后重试～" else errMsg);
                            ToastBuilder.make(toastStr, ToastStyle.FAIL).show()
                        }
                        override fun onSuccess(result: HelpInfo?) {
                            result?.let {
                                mHelpExpandListView.setHelpInfo(it)
                                mExpandList.setAdapter(mHelpExpandListView)
                                val groupCount = mHelpExpandListView.groupCount
                                for (index in 0 until groupCount) {
                                    mExpandList.expandGroup(index)
                                }
                            }
                        }
                    })
        }
    }


    /**
     * view初始化
     */
    private fun initView() {
        //拓展列表
        mExpandList = findViewById(R.id.expand_list_id)
        // Removes the default expand arrow, since the group-click listener below keeps groups from
        // collapsing.
        mExpandList.setGroupIndicator(null)
        // 拦截分组点击，分组保持展开
        mExpandList.setOnGroupClickListener { _, _, _, _ -> true }
        //标题
        mTitleBar = findViewById(R.id.layout_head_bar)
        // Colors and strings are read through ServiceLocator.valueSource rather than the
        // activity's own resources.
        mTitleBar.setBackgroundColor(ServiceLocator.valueSource.getColor(R.color.white))
        mTvTitle = findViewById(R.id.tv_head_bar_title)
        mTvTitle.setTextColor(ServiceLocator.valueSource.getColor(R.color.black))
        mIvBack = findViewById(R.id.img_head_bar_left)
        mIvBack.setImageResource(R.drawable.ic_left)
        // The back icon simply closes this page.
        mIvBack.setOnClickListener {
            finish()
        }

        when (mType) {
            // 使用指南
            1001 ->  {
                mTvTitle.text = ServiceLocator.valueSource.getString(R.string.usage_guide)
            }

            // 检查注意事项
            1002 -> {
                mTvTitle.text = ServiceLocator.valueSource.getString(R.string.usage_attention)
            }

            else -> {
                // Any type other than 1001 or 1002 gets the same title as 1001.
                mTvTitle.text = ServiceLocator.valueSource.getString(R.string.usage_guide)
            }
        }
    }

    /**
     * Only delegates to the superclass; this activity releases nothing of its own here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs on the main thread for every CheckReportVo posted, null included, and ignores the
     * event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckReportVo?) {
        LoadingDialogHelper.showTwoButtonDialog(this, "2");
    }
}
