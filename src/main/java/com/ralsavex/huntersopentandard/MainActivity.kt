/*
 * The app's main screen: a two-page pager for iPhone and Android checks, a side drawer with
 * account details, and a first-run guide. onCreate first adopts any restored fragments, then
 * builds the pager, then the drawer whose callbacks use pager views. It then registers for USB
 * inspection events, starts the guide and fetches report reasons. USB events arrive in
 * onCheckEvent, which shows or dismisses the loading dialog, starts device checks and passes
 * Android device data to the Android fragment. Report reasons are cached as JSON in prefs, and one
 * is shown at random when a USB session ends between 5 and 30 seconds after it started.
 */
package com.ralsavex.huntersopentandard

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.binioter.guideview.GuideBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.google.gson.reflect.TypeToken
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.huntersopentandard.base.StandardBaseActivity
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment
import com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment
import com.ralsavex.huntersopentandard.business.check.vo.AndroidCheckVo
import com.ralsavex.huntersopentandard.business.check.vo.ReportItemVo
import com.ralsavex.huntertools.QualityInspectionTools
import com.ralsavex.huntertools.lego.LegoUtil
import com.ralsavex.huntertools.utils.forece.HunterConstants
import com.ralsavex.huntertools.vo.CheckResultVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam
import com.ralsavex.zzrouter.vo.RouteBus

import com.binioter.guideview.Guide
import app.login.LoginManager
import app.core.account.login.state.lightOn
import app.bootstrap.GuideHelpRunnable
import app.bootstrap.HelpClickListener
import app.bootstrap.InspectRunnable
import app.bootstrap.LoginClickListener
import app.bootstrap.ReportItemConverter
import app.bootstrap.ReportResultListener
import app.bootstrap.SettingClickListener
import app.bootstrap.TimeoutToastRunnable
import app.guide.HintTabView
import app.guide.MainFirstLayer
import app.guide.MainFourthLayer
import app.guide.MainHelpLayer
import app.guide.MainSecondLayer
import app.guide.SkipButtonView
import app.update.UpdateCheckCallback
import app.update.util.ProxyChecker
import app.check.api.CheckApi
import f.k.f.t.a.model.CheckModel
import app.dialog.helper.LoadingDialogHelper
import app.dialog.helper.NoOpDialogCallback
import f.k.f.c0.b.whitelist.SessionState
import app.network.call.NetworkHolder
import app.info.locator.ServiceLocator
import app.dialog.model.AlertContentParams
import app.dialog.model.AlertLayoutParams
import app.dialog.res.entity.DialogCallbackEntity
import app.dialog.builder.DialogBuilder
import app.event.EventBusUtils
import app.core.widget.dialog.callback.DialogSubscriber
import app.toast.ToastBuilder
import app.toast.ToastStyle
import app.base.prefs.ServiceRegistry
import app.router.UrlRouter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.Observable
import java.util.Random
import java.util.stream.Collectors

@Route(action = "jump", pageType = "mainPage", tradeLine = "core")
@RouteParam
@NBSInstrumented
class MainActivity : StandardBaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Time of the last usb connect
     */
    @JvmField
    var mStart: Long? = null
    /**
     * Set by the USB disconnect branch of onCheckEvent. Its difference from mStart gives the
     * length of the connection in milliseconds.
     */
    private var mEnd: Long? = null
    private lateinit var mTvIphone: TextView
    private lateinit var mRlHelper: RelativeLayout
    private lateinit var mTvAndroid: TextView
    private lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: FragmentStateAdapter
    private lateinit var content: LinearLayout
    private lateinit var mIvDrawer: ImageView
    /**
     * Mirrors whether the drawer is open. The drawer toggle callbacks set it, and the click and
     * guide handlers also flip it before the animation ends, so a second tap right away sees the
     * new value.
     */
    private var drawerIsShow: Boolean = false
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerConent: RelativeLayout
    private lateinit var mIvSetting: ImageView
    private lateinit var portrait: ImageView
    private lateinit var mobile: TextView
    private lateinit var btnLogout: Button
    private var actionBarDrawerToggle: ActionBarDrawerToggle? = null
    /**
     * The adapter's item count. createFragment returns the iPhone fragment for position 0 and an
     * Android fragment for every other position, so raising this adds more Android pages.
     */
    private var NUM_PAGES = 2
    /**
     * Ids from this instance's successful report-reason fetches, appended in response order. The
     * reason getter picks from this list, so it returns null until a fetch succeeds, even if prefs
     * still hold a map from an earlier run.
     */
    private var mReportFailedReasonKey: MutableList<String> = ArrayList()
    /**
     * Set when the fourth guide step is dismissed and cleared by the next onDrawerOpened, so the
     * help guide is posted only once.
     */
    private var isNeedShowHelpGuide = false
    private lateinit var mIPhoneCheckFragment: IPhoneCheckFragment
    private lateinit var mAndroidCheckFragment: AndroidCheckFragment
    /**
     * The guide step currently on screen. Each show method overwrites it, so the skip event
     * dismisses only the latest step.
     */
    private var mGuide: Guide? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Intent extra with a url that is opened from the main page
         */
        const val KEY_FOR_JUMP_URL = "KEY_FOR_JUMP_URL"

        /**
         * report list key
         */
        const val KEY_REPORT_REASON = "key_report_reason"

        /**
         * true while the main page is between onCreate and onDestroy
         */
        @JvmField
        var isMainActivityAlive = false

        /**
         * prefs flag set once the guide has been closed
         */
        private const val IS_FIRST_OPEN = "IS_FIRST_OPEN"

        @JvmStatic
        fun backToHome(context: Context, triggerId: Int) {
        }
    }

    /**
     * Reads only the intent the activity was created with. onNewIntent does not call this method,
     * so a url in a later intent is not opened.
     */
    private fun doLaunchClick() {
        intent?.let {
            val url = it.getStringExtra(KEY_FOR_JUMP_URL)
            // isEmpty is true for both null and "", so url!! is only reached with a non-empty
            // string.
            if (!TextUtils.isEmpty(url)) {
                UrlRouter.parse(url!!).navigate(this)
                overridePendingTransition(-1, -1)
            }
        }
    }

    /**
     * Rebuilds the id-to-reason map from the cached JSON on every read, then picks a key uniformly
     * from mReportFailedReasonKey. For example, with keys [a, b, c], nextInt(3) returns 0 to 2. It
     * returns null when nothing is cached, when Gson yields null for an empty string, when no keys
     * were fetched, or when the picked key is missing from the map.
     */
    private val reason: ReportItemVo?
        get() {
            val itemVoMap: Map<String, ReportItemVo>? =
                Gson().fromJson(
                    ServiceLocator.cachePrefs
                        .getString(
                            KEY_REPORT_REASON,
                            ""
                        ),
                    object : TypeToken<Map<String, ReportItemVo>>() {}.type
                )
            if (itemVoMap == null || mReportFailedReasonKey.isEmpty()) {
                return null
            }
            val randomNumber: Int = Random().nextInt(mReportFailedReasonKey.size)
            return itemVoMap[mReportFailedReasonKey[randomNumber]]
        }


    /**
     * Asynchronous fetch of report reasons. On success, the ids go to mReportFailedReasonKey and
     * the map goes to cachePrefs, where the reason getter reads them back. An error or failure
     * leaves both untouched.
     */
    private fun getReportTipsInfo() {
        NetworkHolder.instance.createService(CheckApi::class.java)
            .getReportReasons()
            .enqueue(object : ZZCallback<List<ReportItemVo>>() {
                override fun onSuccess(data: List<ReportItemVo>?) {
                    val list: List<ReportItemVo>? = data
                    // A null or empty response returns before the key list or the cache is
                    // touched, so any map cached earlier stays in prefs.
                    if (list == null || list.size == 0) {
                        return
                    }
                    for (i in list.indices) {
                        mReportFailedReasonKey.add(list[i].id)
                    }
                    // Keys are item ids and values pass through ReportItemConverter.
                    // Collectors.toMap throws IllegalStateException if two items share an id. The
                    // ids appended above then stay in the list, but nothing new is cached.
                    val itemVoMap: Map<String, ReportItemVo> = list
                        .stream()
                        .collect(Collectors.toMap<ReportItemVo, String, ReportItemVo>(
                            ReportItemVo::getId,
                            ReportItemConverter.instance
                        ))
                    // Stored as JSON so that the reason getter can parse it back with a TypeToken
                    // for Map<String, ReportItemVo>.
                    val jsonStr: String = Gson().toJson(itemVoMap)
                    ServiceLocator.cachePrefs
                        .putString(KEY_REPORT_REASON, jsonStr)
                }

                override fun onError(e: Throwable) {}
                override fun onFail(errCode: Int, errMsg: String?) {}
            })
    }

    /**
     * peekDecorView returns null before the decor exists. Both checks make sure
     * hideSoftInputFromWindow is only called with a real window token. Runs on every page change.
     */
    private fun hideSoftKeyBoard() {
        val view = window.peekDecorView()
        if (view != null && view.windowToken != null) {
            val mgr =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mgr.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Must run after initMainContentLayout, because the drawer callbacks use content and
     * mRlHelper. Those are lateinit fields set there, and reading them earlier throws.
     */
    private fun initDrawerLayout() {
        drawerLayout = findViewById(R.id.drawer_layout)
        drawerConent = findViewById(R.id.drawer_content)
        portrait = findViewById(R.id.portrait)
        mobile = findViewById(R.id.mobile)
        mobile.setOnClickListener(LoginClickListener.instance)
        btnLogout = findViewById(R.id.btn_logout)
        // Sets the initial visibility from login state. setDrawerData at the end of this method
        // sets it again, together with the nickname and portrait.
        btnLogout.setVisibility(if (LoginManager.getInstance().isLogin()) View.VISIBLE else View.GONE)
        btnLogout.setOnClickListener { v ->
            NBSActionInstrumentation.onClickEventEnter(v)
            AutoTrackClick.autoTrackOnClick(v)
            // Checks login state again at click time, because it may have changed while the button
            // was on screen. Logged out, it opens the login page from the current activity.
            if (LoginManager.getInstance().isLogin()) {
                logout()
            } else {
                LoginActivity.JumpToLoginActivity(ServiceLocator.appContext.currentActivity(), 0)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        mIvSetting = findViewById(R.id.iv_setting)
        mIvSetting.setOnClickListener(SettingClickListener.instance)
        // Used here only as a drawer listener. The two string ids are the open and close
        // descriptions that the constructor requires.
        actionBarDrawerToggle = object : ActionBarDrawerToggle(
            this,
            drawerLayout,
            android.R.string.yes,
            android.R.string.cancel
        ) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                drawerIsShow = false
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                drawerIsShow = true
                // Reloads account data on every open, so a login or logout done elsewhere shows
                // up.
                setDrawerData()
                if (isNeedShowHelpGuide) {
                    // post queues the help guide on mRlHelper's message queue, so it runs after
                    // this open callback returns.
                    mRlHelper.post(GuideHelpRunnable(this@MainActivity))
                    isNeedShowHelpGuide = false
                }
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // Shifts the main content with the drawer. For example, a 300 px drawer at
                // slideOffset 0.5 moves content 150 px, and at 1.0 moves it the full 300 px.
                val moveFactor = drawerView.width * slideOffset
                content.setTranslationX(moveFactor)
            }
        }
        drawerLayout.addDrawerListener(actionBarDrawerToggle!!)
        setDrawerData()
    }

    /**
     * Puts the drawer in its logged-out state: fixed label text, with the logout button and
     * portrait hidden. Used by the logout confirmation and by setDrawerData.
     */
    private fun initLogOut() {
        mobile.text = "立即登录"
        btnLogout.visibility = View.GONE
        portrait.visibility = View.GONE
    }

    private fun initMainContentLayout() {
        mTvIphone = findViewById(R.id.tv_iphone)
        mTvAndroid = findViewById(R.id.tv_android)
        content = findViewById(R.id.content)
        mIvDrawer = findViewById<ImageView>(R.id.iv_show_drawer)
        viewPager = findViewById(R.id.viewpager)
        mRlHelper = findViewById(R.id.rl_helper)
        pagerAdapter = ScreenSlidePagerAdapter(this)
        viewPager.setAdapter(pagerAdapter)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                super.onPageSelected(position)
                hideSoftKeyBoard()
                setTitleStyle(position)
                // Saves each selected page under "test_page" in cachePrefs. The setCurrentItem
                // call below reads it back on the next launch.
                ServiceLocator.cachePrefs.putInt("test_page", position)
                NBSActionInstrumentation.onPageSelectedExit()
            }
        })
        // Restores the last selected tab, or page 0 when none was saved.
        viewPager.setCurrentItem(ServiceLocator.cachePrefs.getInt("test_page", 0))
        mTvIphone.setOnClickListener { v ->
            NBSActionInstrumentation.onClickEventEnter(v)
            AutoTrackClick.autoTrackOnClick(v)
            viewPager.setCurrentItem(0)
            NBSActionInstrumentation.onClickEventExit()
        }
        mTvAndroid.setOnClickListener { v ->
            NBSActionInstrumentation.onClickEventEnter(v)
            AutoTrackClick.autoTrackOnClick(v)
            viewPager.setCurrentItem(1)
            NBSActionInstrumentation.onClickEventExit()
        }
        mRlHelper.setOnClickListener(HelpClickListener(this))
        // The iPhone tab label comes from the activity resources, and the Android tab is made
        // visible unconditionally.
        mTvIphone.text =
            ServiceRegistry.getActivityResources()
                .getString(R.string.main_tab_iphone)
        mTvAndroid.visibility = View.VISIBLE
        mIvDrawer.setOnClickListener { v ->
            NBSActionInstrumentation.onClickEventEnter(v)
            AutoTrackClick.autoTrackOnClick(v)
            // Flips drawerIsShow at once instead of waiting for the toggle callbacks, so it
            // follows the requested state during the animation.
            if (drawerIsShow) {
                drawerIsShow = false
                drawerLayout.closeDrawer(drawerConent)
            } else {
                drawerIsShow = true
                drawerLayout.openDrawer(drawerConent)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * 退出登录
     */
    private fun logout() {
        // Shows a two-button confirmation. Only callback code 1002 runs the logout, and any other
        // code leaves the login as it is.
        val dialogBuilder = DialogBuilder.create()
        dialogBuilder.dialogType = "titleContentLeftGravityLeft_AndRightTwoBtnType"
        dialogBuilder.contentParams = AlertContentParams<Any>().apply {
            content = "确定要退出登录吗?\n退出登录后将不支持手机检测"
            buttons = arrayOf("取消", "确定")
        }
        dialogBuilder.layoutParams = AlertLayoutParams().apply {
            messageGravity = 0
        }
        dialogBuilder.callback = object : DialogSubscriber<Any>() {
            override fun onDialogCallback(paramDialogCallbackEntity: DialogCallbackEntity) {
                if (paramDialogCallbackEntity.code == 1002) {
                    //退出登录
                    LoginManager.getInstance().loginInfo.clearLoginDataDiskCache()
                    try {
                        ServiceLocator.appPrefs.clear()
                        LoginManager.getInstance().updateLoginState(true)
                        lightOn.instance.reset()
                        val sessionState = SessionState.DEFAULT
                        // Blanks the uid and token held in SessionState.DEFAULT, after the prefs
                        // clear, the login state update and the lightOn reset above.
                        sessionState.setUid("")
                        sessionState.setToken("")
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                    initLogOut()
                }
            }
        }
        dialogBuilder.show(supportFragmentManager)
    }

    private fun registerEvent() {
        // onEventMainThread(CheckModel) below hears the guide's skip button.
        EventBusUtils.register(this)
        // Inspection events arrive through the callback passed here and are forwarded to
        // onCheckEvent. onDestroy unregisters both this and the EventBus registration.
        QualityInspectionTools.registerEvent(
            getApplicationContext(), 30) { observable, value ->
            onCheckEvent(observable, value)
        }
    }

    /**
     * value.toString() is parsed as CheckResultVo JSON. Inside apply, this is the data string, and
     * each branch compares a HunterConstants event type against it. A null result, null data or an
     * unmatched type does nothing.
     */
    fun onCheckEvent(observable: Observable?, value: Any) {
        val gson = Gson()
        val resultVo = gson.fromJson(value.toString(), CheckResultVo::class.java)
        if (resultVo != null) {
            resultVo.data?.apply {
                if (HunterConstants.TYPE_ON_USB_TRUST_COMPLETED.equals(this)) {
                    if (ServiceRegistry.getJsonHelper().isEqual("release", "release")) {
                        // With a proxy set, it shows an error toast, dismisses the loading dialog,
                        // and return@apply leaves the apply block. No check is started, and the
                        // method ends because nothing follows the block.
                        if (ProxyChecker.isProxySet(this@MainActivity)) {
                            ToastBuilder.make("网络异常", ToastStyle.ERROR).show()
                            LoadingDialogHelper.dismissLoadingDialog()
                            return@apply
                        }
                    }
                    // InspectRunnable runs on the UI thread, then the USB device-info check
                    // starts. The fourth argument is empty when logged in and a fixed value
                    // otherwise. The result goes to ReportResultListener, which shares this gson.
                    runOnUiThread(InspectRunnable(this@MainActivity))
                    QualityInspectionTools.checkSimpleDeviceInfoByUsb(
                        LoginManager.getInstance().getUid(),
                        this@MainActivity.getApplicationContext(),
                        30,
                        if (LoginManager.getInstance().isLogin()) "" else "1742028650385501440",
                        ReportResultListener(this@MainActivity, gson)
                    )
                } else if (HunterConstants.TYPE_ON_TRUST_TIME_OUT.equals(this)) {
                    // On trust timeout, the loading dialog is dismissed here and the toast is
                    // posted to the UI thread.
                    LoadingDialogHelper.dismissLoadingDialog()
                    runOnUiThread(TimeoutToastRunnable(this@MainActivity))
                } else if (HunterConstants.TYPE_HAS_USB_PERMISSION.equals(this)) {
                    // Shows the loading dialog on the current top activity. The trust-completed,
                    // timeout and disconnect branches dismiss it again.
                    LoadingDialogHelper.showLoadingDialog(
                        ServiceLocator.appContext.currentActivity(),
                        "请在被检测手机上点击信任", false
                    )
                } else if (HunterConstants.TYPE_USB_DISCONNECT.equals(this)) {
                    mEnd = System.currentTimeMillis()
                    // The report dialog shows only when the session lasted more than 5000 and less
                    // than 30000 ms. For example, a connect at 10000 and a disconnect at 22000
                    // give 12000, which shows it, while 3000 or 30000 do not. mStart comes from
                    // the TYPE_USB_CONNECT branch below.
                    if (mEnd!!.minus(mStart!!) > 5000 && mEnd!!.minus(mStart!!) < 30000) {
                        runOnUiThread { showReportFailedDialog() }
                    }
                    LoadingDialogHelper.dismissLoadingDialog()
                } else if (HunterConstants.TYPE_USB_CONNECT.equals(this)) {
                    // Records the connect time. If another page is on top, it routes back to this
                    // main page, and the router gets flag 32 and tabId 0.
                    mStart = System.currentTimeMillis()
                    if (ServiceRegistry.getActivityResources().getTopActivity() != null &&
                        ServiceRegistry.getActivityResources().getTopActivity() !is MainActivity
                    ) {
                        val routeBus: RouteBus = UrlRouter.create()
                        routeBus.setTradeLine("core")
                        routeBus.setPageType("mainPage")
                        routeBus.setAction("jump")
                        routeBus.setFlags(32)
                        routeBus.putInt("tabId", 0)
                            .navigate(ServiceRegistry.getActivityResources().getTopActivity())
                    }
                } else if (HunterConstants.TYPE_USB_CONNECT_ANDROID_DEVICE.equals(this)) {
                    resultVo.param
                    // Only a non-empty param is parsed. A parse error or an exception from the
                    // fragment call is caught and printed, so the event loop continues.
                    if (!ServiceRegistry.getJsonHelper()
                            .isEmpty(resultVo.param, false)
                    ) {
                        try {
                            val androidCheckVo = gson.fromJson(
                                resultVo.param,
                                AndroidCheckVo::class.java
                            )
                            // This is the instance the pager last created or restored.
                            mAndroidCheckFragment.startBrandCheck(
                                androidCheckVo.manufacturerName,
                                androidCheckVo.productName,
                                androidCheckVo.deviceName,
                                androidCheckVo.serial
                            )
                            "androidCheckVo:${androidCheckVo}"
                        } catch (e: Exception) {
                            e.message
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Logged in, it shows the logout button, the nickname and the portrait, loaded by Glide with a
     * circle crop. The login info is read while holding the LoginManager instance's lock. Logged
     * out, it falls back to initLogOut. Called at drawer setup, on each drawer open, and in
     * onResume while the drawer is open.
     */
    private fun setDrawerData() {
        if (LoginManager.getInstance().isLogin()) {
            btnLogout.setVisibility(View.VISIBLE)
            val nickNameManager = LoginManager.getInstance()
            mobile.setText(synchronized(nickNameManager) { nickNameManager.loginInfo.getNickName() })
            portrait.setVisibility(View.VISIBLE)
            val requestManager = Glide.with(this)
            val portraitManager = LoginManager.getInstance()
            val portraitUrl = synchronized(portraitManager) { portraitManager.loginInfo.getPortrait() }
            requestManager
                .load(portraitUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(portrait)
        } else {
            initLogOut()
        }
    }

    /**
     * Position 0 highlights the iPhone tab, and any other position highlights the Android tab,
     * swapping colours and backgrounds between the two.
     */
    private fun setTitleStyle(position: Int) {
        if (position == 0) {
            mTvIphone.setTextColor(Color.WHITE)
            mTvIphone.setBackgroundResource(R.drawable.bg_main_tab_selected)
            mTvAndroid.setTextColor(Color.parseColor("#212F4F"))
            mTvAndroid.setBackgroundResource(R.drawable.bg_main_tab_unselected)
        } else {
            mTvAndroid.setTextColor(Color.WHITE)
            mTvAndroid.setBackgroundResource(R.drawable.bg_main_tab_selected)
            mTvIphone.setTextColor(Color.parseColor("#212F4F"))
            mTvIphone.setBackgroundResource(R.drawable.bg_main_tab_unselected)
        }
    }

    /**
     * Called on the UI thread from the disconnect branch. The dialog cannot be cancelled, and its
     * callback does nothing.
     */
    fun showReportFailedDialog() {
        LegoUtil.trace("page_check", "action_un_get_report_reason")
        // Reads the reason property once. Each read reparses prefs and picks again at random, so
        // the dialog gets a single pick, which may be null.
        val reason: ReportItemVo? = reason

        val dialog = DialogBuilder.create()
        dialog.dialogType = "report_failed_dialog"
        dialog.contentParams = AlertContentParams<ReportItemVo>().apply {
            data = reason
        }
        dialog.layoutParams = AlertLayoutParams().apply {
            cancelable = false
            showDivider = true
            showTitle = false
            messageGravity = 0
        }

        dialog.callback = NoOpDialogCallback()
        dialog.show(supportFragmentManager)
    }

    /**
     * With fragments on the back stack, super pops one, and finish runs if that throws. Otherwise
     * it launches the home screen, so this activity stays in the background instead of finishing.
     * If no home activity exists, it falls back to super, and then to finish.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            try {
                super.onBackPressed()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                finish()
            }
        } else {
            try {
                val homeIntent = Intent(Intent.ACTION_MAIN)
                homeIntent.addCategory(Intent.CATEGORY_HOME)
                startActivity(homeIntent)
                overridePendingTransition(
                    R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                try {
                    super.onBackPressed()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.getName())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_main)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        // True from here until onDestroy, and readable from outside through the companion.
        isMainActivityAlive = true
        // Both fields are set before initMainContentLayout, taking the fragments the pager restored
        // when there are any. Reading them earlier throws UninitializedPropertyAccessException.
        mIPhoneCheckFragment = supportFragmentManager.fragments
            .filterIsInstance<IPhoneCheckFragment>().firstOrNull() ?: IPhoneCheckFragment()
        mAndroidCheckFragment = supportFragmentManager.fragments
            .filterIsInstance<AndroidCheckFragment>().firstOrNull() ?: AndroidCheckFragment()
        // The order matters: fragments first, then the content layout, then the drawer, which uses
        // content views, then events.
        initMainContentLayout()
        initDrawerLayout()
        registerEvent()
        // The guide shows until IS_FIRST_OPEN is saved, which only the skip event does. post
        // defers it until after onCreate returns, so mTvIphone is attached when the guide targets
        // it.
        if (!ServiceLocator.appPrefs.getBoolean(IS_FIRST_OPEN, false)) {
            mTvIphone.post { showGuideView() }
        }
        getReportTipsInfo()
        // A url handed over by the launch page (KEY_FOR_JUMP_URL) is opened on top of this page.
        doLaunchClick()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Clears the alive flag and undoes both registrations made in registerEvent.
     */
    override fun onDestroy() {
        super.onDestroy()
        isMainActivityAlive = false
        QualityInspectionTools.unRegisterEvent(getApplicationContext())
        EventBusUtils.unregister(this)
    }

    /**
     * Set by the skip event. The dismiss handlers of the guide steps check it, so that a skipped
     * guide does not chain to the next step.
     */
    var isCloseGuide = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onEventMainThread(event: CheckModel) {
        isCloseGuide = true
        if (mGuide != null) {
            mGuide!!.dismiss()
        }
        ServiceLocator.appPrefs.putBoolean(IS_FIRST_OPEN, true)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.getName())
        super.onResume()
        // Requests an APK update check on every resume, and the response goes to
        // UpdateCheckCallback.
        NetworkHolder.instance
            .retrofit
            .create(CheckApi::class.java)
            .checkApkUpdate()
            .enqueue(UpdateCheckCallback(
                true,
                this
            ))
        // Refreshes account data only while the drawer is open, since opening it refreshes it
        // anyway.
        if (drawerIsShow) {
            setDrawerData()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        getIntent()
    }

    private fun registerQcUser() {
    }

    /**
     * show guide
     */
    fun showGuideView() {
        // The first guide step, on the iPhone tab. Its dismissal chains to step two, step two
        // chains to step three, and each link stops once IS_FIRST_OPEN is saved or isCloseGuide is
        // set.
        LegoUtil.trace("page_guide_page", "action_first_step")
        val builder = GuideBuilder()
        builder.setTargetView(mTvIphone)
            .setAlpha(150).setHighTargetGraphStyle(1)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}
                override fun onDismiss() {
                    if (!ServiceLocator.appPrefs.getBoolean(IS_FIRST_OPEN, false)) {
                        if (!isCloseGuide) {
                            showGuideViewSecond()
                        }
                    }
                }
            })
        builder.addComponent(MainFirstLayer())
        builder.addComponent(SkipButtonView(0, 40, 1))
        mGuide = builder.createGuide()
        mGuide!!.show(this)
    }

    /**
     * show guide second
     */
    fun showGuideViewSecond() {
        LegoUtil.trace("page_guide_page", "action_second_step")
        val builder = GuideBuilder()
        builder.setTargetView(mTvIphone)
            .setAlpha(150).setHighTargetGraphStyle(1)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}
                override fun onDismiss() {
                    if (!ServiceLocator.appPrefs.getBoolean(IS_FIRST_OPEN, false)) {
                        if (!isCloseGuide) {
                            showGuideViewThird()
                        }
                    }
                }
            })
        builder.addComponent(MainSecondLayer())
        builder.addComponent(SkipButtonView(0, 40, 2))
        mGuide = builder.createGuide()
        mGuide!!.show(this)
    }

    /**
     * show guide third
     */
    fun showGuideViewThird() {
        LegoUtil.trace("page_guide_page", "action_third_step")
        val builder = GuideBuilder()
        // Step three targets the Android tab. On dismiss it always selects page 1, even after a
        // skip, and it does not chain to another step.
        builder.setTargetView(mTvAndroid)
            .setAlpha(150).setHighTargetGraphStyle(1)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}
                override fun onDismiss() {
                    viewPager.setCurrentItem(1)
                }
            })
        builder.addComponent(HintTabView())
        builder.addComponent(SkipButtonView(0, -100, 3))
        mGuide = builder.createGuide()
        mGuide!!.show(this)
    }

    /**
     * show guide fourth
     */
    fun showGuideViewFourth() {
        LegoUtil.trace("page_guide_page", "action_sixth_step")
        val builder = GuideBuilder()
        // Highlights the drawer button with a 6 dp corner and 6 padding. On dismiss, if
        // IS_FIRST_OPEN reads true or is absent and the guide was not skipped, it toggles the
        // drawer and sets isNeedShowHelpGuide. The next onDrawerOpened then posts the help step.
        builder.setTargetView(mIvDrawer)
            .setAlpha(150).setHighTargetGraphStyle(0).setHighTargetCorner(ServiceLocator.dpConverter.dpToPx(6.0f))
            .setHighTargetPadding(6)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}
                override fun onDismiss() {
                    if (ServiceLocator.appPrefs.getBoolean(IS_FIRST_OPEN, true)) {
                        if (!isCloseGuide) {
                            if (drawerIsShow) {
                                drawerIsShow = false
                                drawerLayout.closeDrawer(drawerConent)
                            } else {
                                drawerIsShow = true
                                drawerLayout.openDrawer(drawerConent)
                            }
                            isNeedShowHelpGuide = true
                        }
                    }
                }
            })
        builder.addComponent(MainFourthLayer())
        val statusBarHeight: Int =
            ServiceLocator.componentRegistry.statusBarHeight
        // status bar height converted from px to dp, negated and halved
        val paddingHeight: Int =
            -(statusBarHeight / (1 * ServiceLocator.appContext.context().resources.displayMetrics.density).toFloat() + 0.5f).toInt() / 2
        builder.addComponent(SkipButtonView(0, paddingHeight, 6))
        mGuide = builder.createGuide()
        mGuide!!.show(this)
    }

    /**
     * show help guide
     */
    fun showGuideViewHelp() {
        LegoUtil.trace("page_guide_page", "action_seventh_step")
        val builder = GuideBuilder()
        // The help step, on mRlHelper. If it was dismissed before IS_FIRST_OPEN was saved and was
        // not skipped, it opens the user_help page, closes an open drawer and returns the pager to
        // page 0.
        builder.setTargetView(mRlHelper).setAlpha(150).setHighTargetGraphStyle(0)
            .setHighTargetCorner(ServiceLocator.dpConverter.dpToPx(6.0f)).setHighTargetPadding(6)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}
                override fun onDismiss() {
                    if (!ServiceLocator.appPrefs.getBoolean(IS_FIRST_OPEN, false)) {
                        if (!isCloseGuide) {
                            val routeBus: RouteBus = UrlRouter.create()
                            routeBus.setTradeLine("core")
                            routeBus.setPageType("user_help")
                            routeBus.setAction("jump")
                            routeBus.navigate(this@MainActivity)
                            if (drawerIsShow) {
                                drawerIsShow = false
                                drawerLayout.closeDrawer(drawerConent)
                            }
                            viewPager.setCurrentItem(0)
                        }
                    }
                }
            })
        builder.addComponent(MainHelpLayer())
        builder.addComponent(SkipButtonView(-80, -60, 7))
        mGuide = builder.createGuide()
        mGuide!!.show(this)
    }

    /**
     * Each created fragment is also stored in mIPhoneCheckFragment or mAndroidCheckFragment. The
     * Android branch of onCheckEvent therefore reaches the instance the adapter created most
     * recently.
     */
    inner class ScreenSlidePagerAdapter
        (activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return NUM_PAGES
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                IPhoneCheckFragment().also { mIPhoneCheckFragment = it }
            } else AndroidCheckFragment().also { mAndroidCheckFragment = it }
        }
    }

    /**
     * Passes every touch to the instrumentation first, then dispatches it normally.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Returns false to the base activity's slide-back hook.
     */
    override fun needSlideBack(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.getName())
        super.onStop()
    }
}
