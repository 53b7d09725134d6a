/*
 * Base Activity for the app's pages. Each lifecycle, key, back, finish and start hook first hands
 * the activity to ActivityAspect; a dispatch call only reports the event, and an intercept call
 * that returns true replaces the default behaviour. The page keeps a tag and a unique id that
 * survive recreation through the saved-state Bundle, and a CancellableTask that onDestroy cancels.
 * A single loading dialog is built lazily by the setOnBusy family, dropped on every hide so the
 * next show rebuilds it, and can also be scheduled with a delay through BusyDelayer.
 */
package com.ralsavex.base.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.FragmentActivity

import app.info.locator.ServiceLocator
import app.permission.FunctionPermissionChecker
import com.ralsavex.autotrack.sdk.AutoTrackClick
import page.busy.BusyDelayer
import page.res.ActivityAspect
import com.ralsavex.lib.slideback.ZZSlideBackActivity
import com.ralsavex.page.code.PageCodes
import request.core.CancellableTask
import app.util.LogUtil

/**
 * 项目中的Activity基类，供项目中所有Activity继承.
 */
open class BaseActivity : ZZSlideBackActivity(), View.OnClickListener {
    open var commandInfo: String? = null
    /**
     * Created when the object is built, keyed by the class name; onCreate replaces it if it is
     * null or already cancelled, and onDestroy cancels it.
     */
    private var cancellable: CancellableTask? = CancellableTask.Factory().create(false, this.javaClass.getName())
    /**
     * Null whenever no dialog is held: hiding and onDestroy both reset it, so options given at
     * build time apply only until the next hide.
     */
    private var mBusyDialog: ZZLoadingDialog? = null
    /**
     * Receives this activity at construction; setOnBusyDelay locks on it so scheduling and
     * cancelling do not overlap.
     */
    private val showBusyDelayManager = BusyDelayer(this)

    /**
     * Does nothing unless the input method is active and some view has focus, because the focused
     * view's window token is what gets hidden.
     */
    private fun hideZZSoftKeyboard() {
        val inputMgr = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputMgr!!.isActive) {
            val focus = currentFocus
            if (focus != null) {
                inputMgr.hideSoftInputFromWindow(focus.windowToken, 0)
            }
        }
    }

    /**
     * When interceptFinish returns true the page stays open, the by-hand flag stays false and no
     * exit animation runs.
     */
    override fun finish() {
        if (ActivityAspect.interceptFinish(this)) {
            return
        }
        // Set only on this path, so a page the system finishes without calling finish() reports
        // false from isPageFinishByHand.
        isPageFinishByHand = true
        super.finish()
        // Called after super.finish() so the slide-left/right pair replaces the default exit
        // transition.
        overridePendingTransition(R.anim.lib_basepage_slide_in_from_left,
                R.anim.lib_basepage_slide_out_to_right)
    }

    @JvmField
    var createTimestamp = System.currentTimeMillis()
    @JvmField
    var TAG: String? = ""
    private var isPageFinishByHand = false
    val activityUniqueId: String?
        get() = mActivityUniqueId
    private var mActivityUniqueId: String? = null

    open fun getCancellable(): CancellableTask? {
        return cancellable
    }

    /**
     * 获取页面JumpCode & JumpId
     *
     * first: code
     * second: id
     *
     * @return pageNameCode
     */
    @NonNull
    open fun getPageNameCode(): Pair<String, String> {
        // The class name is looked up in PageCodes; a page with no registered code yields the pair
        // ("0", "0").
        val code = PageCodes.getCode(this.javaClass.name)
        return if (TextUtils.isEmpty(code)) {
            // Example: createTimestamp 1234567890123 % 1000000000 gives "567890123" as the id.
            Pair("0", "0")
        } else Pair(code, java.lang.Long.toString(createTimestamp % 1000000000))
    }

    open fun getTag(): String? {
        return TAG
    }

    /**
     * 设置页面是否需要沉浸式状态栏，如果需要沉浸式透明状态栏，需在此方法中返回true.
     *
     * @return true:该页面要求沉浸式状态栏，false:不加载沉浸式状态栏
     */
    open val isNeedImmersionStatusBar: Boolean
        get() = true

    /**
     * 判断是否已经沉浸式状态栏.
     */
    open val isTranslucentStatus: Boolean
        get() = window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0

    /**
     * 判断是否需要用户点击取消后退接口。
     */
    open fun hasCancelCallback(): Boolean {
        // True once the page is finishing or already destroyed.
        return if (isFinishing) {
            true
        } else isDestroyed
    }

    /**
     * Aspect dispatch runs before the tag and id are set and before super.onCreate.
     */
    public override fun onCreate(bundle: Bundle?) {
        ActivityAspect.dispatchActivityCreated(this, bundle)
        // A restored Bundle keeps the tag from the first instance, even though the new instance's
        // hashCode differs; a fresh start builds ClassName_Hash.
        TAG = bundle?.getString(BUNDLE_KEY_TAG) ?: getActivityUniqueTag(this)
        mActivityUniqueId = bundle?.getString(BUNDLE_KEY_ACTIVITY_UNIQUE_ID) ?: getActivityUniqueTag(this)
        // Ensures a live task exists before subclasses reach their own setup through
        // super.onCreate.
        if (cancellable == null || cancellable!!.isCancelled) {
            cancellable = CancellableTask.Factory().create(false, this.javaClass.getName())
        }
        LogUtil.logFormat(20, "ActivityLifeCycle: %s onCreate", getTag())
        super.onCreate(bundle)
    }

    public override fun onStart() {
        ActivityAspect.dispatchActivityStarted(this)
        LogUtil.logFormat(20, "ActivityLifeCycle: %s onStart", getTag())
        super.onStart()
    }

    public override fun onRestart() {
        ActivityAspect.dispatchActivityRestarted(this)
        // Moving the timestamp here gives the page a new id in getPageNameCode each time it comes
        // back from stopped.
        createTimestamp = System.currentTimeMillis()
        LogUtil.logFormat(20, "ActivityLifeCycle: %s onRestart", getTag())
        super.onRestart()
    }

    open fun isPageFinishByHand(): Boolean {
        return isPageFinishByHand
    }

    /**
     * 执行页面Resume通知.
     */
    public override fun onResume() {
        ActivityAspect.dispatchActivityResumed(this)
        LogUtil.logFormat(20, "ActivityLifeCycle: %s onResume", getTag())
        super.onResume()
    }

    /**
     * 执行页面Pause通知.
     */
    public override fun onPause() {
        ActivityAspect.dispatchActivityPaused(this)
        LogUtil.logFormat(20, "ActivityLifeCycle: %s onPause", getTag())
        super.onPause()
    }

    public override fun onStop() {
        ActivityAspect.dispatchActivityStopped(this)
        LogUtil.logFormat(20, "ActivityLifeCycle: %s onStop", getTag())
        super.onStop()
    }

    /**
     * 数据持久化.
     *
     * @param outState 持久化数据的Bundle.
     */
    public override fun onSaveInstanceState(outState: Bundle?) {
        // super runs first; the tag and id are written afterwards so onCreate can read them back
        // under the same keys.
        ActivityAspect.dispatchActivitySaveInstanceState(this, outState)
        super.onSaveInstanceState(outState)
        if (outState != null && TAG != null) {
            outState.putString(BUNDLE_KEY_TAG, TAG)
        }
        if (outState != null && mActivityUniqueId != null) {
            outState.putString(BUNDLE_KEY_ACTIVITY_UNIQUE_ID, mActivityUniqueId)
        }
    }

    /**
     * 清除资源.
     */
    public override fun onDestroy() {
        // The task is cancelled, the pending delayed busy dropped and the dialog dismissed only
        // after super.onDestroy has run.
        ActivityAspect.dispatchActivityDestroyed(this)
        LogUtil.logFormat(20, "ActivityLifeCycle: %s onDestroy", getTag())
        super.onDestroy()
        cancellable!!.cancel()
        showBusyDelayManager.cancelBusy()
        // Dismissing while the activity is still attached avoids leaving the dialog's window
        // behind; the field is cleared either way.
        if (mBusyDialog != null && mBusyDialog!!.isShowing) {
            mBusyDialog!!.dismiss()
        }
        mBusyDialog = null
    }

    /**
     * Any exception from the default back handling is printed and swallowed, so the press just has
     * no effect.
     */
    override fun onBackPressed() {
        if (ActivityAspect.interceptOnBackPressed(this)) {
            return
        }
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An aspect returning true consumes the key event and super never sees it; the same pattern
     * holds for long press, multiple and key up.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (ActivityAspect.interceptOnKeyDown(this, keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return if (ActivityAspect.interceptOnKeyLongPress(this, keyCode, event)) {
            true
        } else super.onKeyLongPress(keyCode, event)
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return if (ActivityAspect.interceptOnKeyMultiple(this, keyCode, repeatCount, event)) {
            true
        } else super.onKeyMultiple(keyCode, repeatCount, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (ActivityAspect.interceptOnKeyUp(this, keyCode, event)) {
            true
        } else super.onKeyUp(keyCode, event)
    }

    /**
     * 跳转页面.
     *
     * @param intent Intent.
     */
    @Deprecated("")
    open fun startActivity(intent: Intent?, anim: Boolean) {
        // Activity.startActivity ends in startActivityForResult, so the overridden version below
        // applies the intercept and slide-in; anim false then replaces that transition with the
        // ids -1, -1.
        startActivity(intent)
        if (!anim) {
            overridePendingTransition(-1, -1)
        }
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int, @Nullable options: Bundle?) {
        // An intercepted start launches nothing and plays no animation.
        if (ActivityAspect.interceptStartActivityForResult(this, intent, requestCode, options)) {
            return
        }
        super.startActivityForResult(intent, requestCode, options)
        // Every start that reaches here slides the new page in from the right.
        overridePendingTransition(R.anim.lib_basepage_slide_in_from_right, R.anim.lib_basepage_slide_out_to_left)
    }

    /**
     * 直接跳转不检查.
     *
     * @param intent      intent
     * @param anim        是否有动画
     * @param requestCode 跳转的请求码
     */
    open fun startActivityWithoutCheck(intent: Intent?, anim: Boolean, requestCode: Int) {
        // Calls super directly, skipping both the ActivityAspect intercept and the slide animation
        // of the override above.
        super.startActivityForResult(intent, requestCode, null)
        if (!anim) {
            overridePendingTransition(-1, -1)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ActivityAspect.dispatchOnActivityResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, @NonNull permissions: Array<String>, @NonNull grantResults: IntArray) {
        // Order: aspect dispatch, then the framework and fragments, then
        // FunctionPermissionChecker.
        ActivityAspect.dispatchOnRequestPermissionsResult(this, requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The requests FunctionPermissionChecker makes for this page come back here.
        FunctionPermissionChecker.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @Deprecated("")
    open fun startActivityNoAnim(intent: Intent?) {
        startActivity(intent)
        overridePendingTransition(-1, -1)
    }

    @Deprecated("")
    open fun startActivityForResult(intent: Intent?, requestCode: Int, anim: Boolean) {
        // Goes through the overridden three-argument version, so the intercept and slide apply
        // before anim is checked.
        startActivityForResult(intent, requestCode, null)
        if (!anim) {
            overridePendingTransition(-1, -1)
        }
    }

    /**
     * 是否加载乐高页面code
     */
    open fun autoAddLegoPageCode(): Boolean {
        return true
    }

    /**
     * Activity点击事件回调.
     */
    override fun onClick(v: View?) {
        // Every click is reported for tracking; only a tap on the root content view also hides the
        // keyboard.
        AutoTrackClick.autoTrackOnClick(v)
        if (v!!.id == android.R.id.content) {
            hideZZSoftKeyboard()
        }
    }

    public override fun onNewIntent(intent: Intent?) {
        ActivityAspect.dispatchOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    @Deprecated("")
    open fun shouldRememberTop(): Boolean {
        return true
    }

    @Deprecated("")
    open fun getPageID(): Int {
        return 0
    }

    @Deprecated("")
    open fun setPageID(pageId: Int) {}

    @Deprecated("")
    open fun onDialogDismiss(dialogId: Int) {}

    /**
     * 页面设置忙等变化的接口。
     *
     * @param onBusy    是否显示忙等
     * @param busyText  展示的文案
     * @param canCancel 是否可以通过后退键取消
     */
    open fun setOnBusyWithString(onBusy: Boolean, busyText: String?, canCancel: Boolean) {
        // Unlike setOnBusy, this checks neither isDestroyed nor isFinishing before showing.
        if (onBusy) { // 创建或显示
            // When a dialog already exists, canCancel is ignored and only the message is replaced.
            if (mBusyDialog == null) {
                val builder = ZZLoadingDialog.Builder(this@BaseActivity)
                builder.cancelOnBack = canCancel
                builder.message = busyText
                builder.busy = true
                mBusyDialog = builder.build()
            }
            mBusyDialog!!.setMessage(busyText)
            mBusyDialog!!.show()
        } else { // 隐藏
            if (mBusyDialog != null && mBusyDialog!!.isShowing) {
                mBusyDialog!!.dismiss()
            }
            mBusyDialog = null
        }
    }

    /**
     * 页面设置忙等变化的接口
     *
     * @param onBusy    是否显示忙等
     * @param canCancel 是否可以通过后退键取消
     */
    open fun setOnBusy(onBusy: Boolean, canCancel: Boolean) {
        // Once destroyed, both showing and hiding are skipped; onDestroy has already dismissed the
        // dialog.
        if (isDestroyed) {
            return
        }
        if (onBusy) { // 创建或显示
            // An existing dialog is reused, so canCancel takes effect only when the dialog is
            // first built.
            if (mBusyDialog == null) {
                val builder = ZZLoadingDialog.Builder(this@BaseActivity)
                builder.cancelOnBack = canCancel
                builder.message = getText(R.string.lib_basepage_loading_tip).toString()
                builder.busy = true
                mBusyDialog = builder.build()
            }
            try {
                // While finishing the dialog is built but not shown; any failure of show() is
                // logged rather than thrown.
                if (!this.isFinishing) {
                    mBusyDialog!!.show()
                }
            } catch (e: Exception) {
                LogUtil.logError(TAG + " -> mBusyDialog.show() error", e)
            }
        } else {
            // 隐藏
            if (mBusyDialog != null) {
                if (mBusyDialog!!.isShowing) {
                    mBusyDialog!!.dismiss()
                }
                mBusyDialog = null
            }
        }
    }

    /**
     * 页面设置忙等变化的接口。
     *
     * @param onBusy    是否显示忙等
     * @param canCancel 后退键是否可以关闭页面
     */
    open fun setCanCloseContextOnBusy(onBusy: Boolean, canCancel: Boolean) {
        // Always shows with back-cancel off, then lets canCancel decide whether back closes the
        // whole page instead.
        setOnBusy(onBusy, false)
        if (onBusy && mBusyDialog != null) {
            mBusyDialog!!.finishActivityOnBack = canCancel
        }
    }

    /**
     * 页面设置忙等变化的接口。
     *
     * @param onBusy 是否显示忙等
     */
    open fun setOnBusy(onBusy: Boolean) {
        // Defaults to a dialog the back key can cancel.
        setOnBusy(onBusy, true)
    }

    /**
     * 延迟显示忙等，延迟一定的时间没有取消就自动显示BusyLoading
     *
     * @param showBusy 是否显示
     */
    open fun setOnBusyDelay(showBusy: Boolean) {
        setOnBusyDelay(showBusy, true)
    }

    /**
     * 延迟显示，是否可用后退键取消Busy
     *
     * @param showBusy  是否显示
     * @param canCancel 是否可用后退键取消
     */
    open fun setOnBusyDelay(showBusy: Boolean, canCancel: Boolean) {
        synchronized(showBusyDelayManager) {
            if (showBusy) {
                // BusyDelayer takes over the delay; cancelling before it fires means no dialog
                // appears.
                showBusyDelayManager.scheduleBusy(canCancel)
            } else {
                // Hiding cancels any pending schedule first, then hides a dialog that may already
                // be showing, through the delayer's activity.
                showBusyDelayManager.cancelBusy()
                showBusyDelayManager.activity.setOnBusy(false)
            }
        }
    }

    /**
     * 同 setOnBusyWithString
     *
     * @param onBusy     是否显示忙等
     * @param busyString 展示的文案
     */
    open fun setOnBusyWithString(onBusy: Boolean, busyString: String?) {
        setOnBusyWithString(onBusy, busyString, true)
    }

    /**
     * 是否显示BusyLoading
     */
    open val isShowBusyLoading: Boolean
        get() = mBusyDialog != null && mBusyDialog!!.isShowing

    @Deprecated("")
    open fun finish(anim: Boolean) {
        // finish() already applies the slide pair; anim true applies it again, and anim false
        // leaves it as is.
        finish()
        if (anim) {
            overridePendingTransition(R.anim.lib_basepage_slide_in_from_left,
                    R.anim.lib_basepage_slide_out_to_right)
        }
    }

    companion object {
        // Activity.TAG
        private const val BUNDLE_KEY_TAG = "UNIQUE_TAG"
        private const val BUNDLE_KEY_ACTIVITY_UNIQUE_ID = "activityUniqueId"

        /** ClassName_Hash  */
        private const val ACTIVITY_TAG_SEPARATOR = "_"

        /**
         * ActivityUniqueTag -> ClassName_Hash
         */
        @JvmStatic
        fun getActivityUniqueTag(activity: Activity?): String? {
            // Example: a MainActivity instance with hashCode 123456 gives "MainActivity_123456"; a
            // negative hash keeps its minus sign.
            return if (activity == null) {
                null
            } else activity.javaClass.simpleName + ACTIVITY_TAG_SEPARATOR + activity.hashCode()
        }

        @JvmStatic
        fun getClassNameFromTag(tag: String?): String? {
            if (tag == null) {
                return null
            }
            // Splits at the first separator: "MainActivity_123456" gives "MainActivity", but a
            // class name with an underscore such as "My_Page_9" gives "My". A tag with no
            // separator, or one starting with it, is returned unchanged.
            val index = tag.indexOf(ACTIVITY_TAG_SEPARATOR)
            return if (index > 0) {
                tag.substring(0, index)
            } else tag
        }

        /**
         * 获取当前进程栈内最上层的Activity
         */
        @Deprecated("")
        @Nullable
        @JvmStatic
        fun getTopActivity(): FragmentActivity? {
            // A top activity that is not a FragmentActivity throws ClassCastException.
            return ServiceLocator.activityProvider.getTopActivity() as FragmentActivity?
        }
    }
}
