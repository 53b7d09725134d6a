/*
 * Hosts an H5 page inside a WebContainerFragment that is placed into a view supplied by the
 * subclass. onCreate locks the screen to portrait, parses the "url" extra and may hide the
 * navigation bar. It then reuses the fragment stored under a fixed tag, or creates a new one, and
 * hands it the intent extras. Activity results, permission results and back presses go to that
 * fragment first. close() copies a result code from the fragment-scoped view model before
 * finishing.
 */
package com.ralsavex.huntersopentandard.webview.wrapper.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.util.LogUtil
import app.res.anim.AnimRes
import webview.router.action.CloseAction
import app.info.locator.ServiceLocator
import app.router.UrlRouter
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel
import com.ralsavex.zzrouter.annotation.RouteParam

/**
 * 承载H5页面容器的基类
 */
@RouteParam
abstract class BaseWebContainerActivity : BaseActivity(), CloseAction {

    /**
     * 页面容器fragment来承载WebView
     */
    var webFragment: WebContainerFragment? = null
    /**
     * Parsed from the "url" string extra; its needHideHead query parameter takes precedence over
     * the extra of the same name.
     */
    var pageUri: Uri? = null

    /**
     * Subclasses return the id of the view that receives the fragment in the replace transaction
     * below.
     */
    abstract fun getContainerId(): Int

    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate; setRequestedOrientation is overridden below to log a
        // Throwable instead of letting it escape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        pageUri = intent?.extras?.getString("url")?.let { Uri.parse(it) }

        UrlRouter.injectParams(this)
        // 默认支持自动隐藏沉浸式
        val needHideHead = pageUri?.getQueryParameter("needHideHead")
            ?: intent?.extras?.getString("needHideHead")
        // Only the values "2" and "3" hide the bar; null or any other value leaves it as it is.
        if (needHideHead == "2" || needHideHead == "3") {
            ServiceLocator.navigationBarHelper.setBarVisible(this, false)
        }

        // Activity终止销毁后，采取Fragment中保存的数据源，恢复现场
        val fragmentFromCache = supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment?
        webFragment = fragmentFromCache ?: WebContainerFragment()

        // Host and arguments are assigned to both a reused and a new fragment, so a restored
        // fragment also sees the current intent extras.
        webFragment!!.fragmentHost = this
        webFragment!!.arguments = if (intent != null) intent!!.extras else null
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(getContainerId(), webFragment!!, "WebViewFragmentTag")
        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // cost of the transaction possibly being lost on restore.
        ft.commitAllowingStateLoss()
    }

    /**
     * 是否需要侧滑
     */
    override fun needSlideBack(): Boolean {
        // Before the fragment exists, slide-back defaults to enabled.
        return if (webFragment != null) {
            webFragment!!.slideBack
        } else true
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwarded after super, so the fragment receives every result that reaches the activity.
        webFragment?.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        webFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * 处理back逻辑
     */
    override fun onBackPressed() {
        // With entries on the fragment back stack, control falls through to the default handling,
        // which pops that stack.
        if (supportFragmentManager.backStackEntryCount <= 0) {
            val fragment = webFragment
            if (fragment != null) {
                // 处理 WebView auto back
                val consumed = fragment.handleBack()
                // If the fragment consumes the press, nothing else happens.
                if (consumed) return

                val url = webFragment?.webContainerLayout?.url
                // A null URL counts as no match.
                val backToLauncher = url?.startsWith("https://m.shop.example") ?: false
                // For pages under this prefix, back opens the home screen and leaves this activity
                // in place instead of finishing it.
                if (backToLauncher) {
                    val homeIntent = Intent(Intent.ACTION_MAIN)
                    homeIntent.addCategory(Intent.CATEGORY_HOME)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // CATEGORY_DEFAULT is added only on Android 11 (R) and later.
                        homeIntent.addCategory(Intent.CATEGORY_DEFAULT)
                    }
                    try {
                        startActivity(homeIntent)
                    } catch (e: Exception) {
                        LogUtil.logException("backToLaunch EXCEPTION", e)
                        // If the home screen cannot be started, default back handling runs
                        // instead.
                        super.onBackPressed()
                    }

                    // The transition is applied on both the success path and the fallback path.
                    overridePendingTransition(AnimRes.slide_in_from_left, AnimRes.slide_out_to_right)
                    return
                }
                super.onBackPressed()
                return
            }
        }

        try {
            // Any exception from the default handling is printed, and the page is then finished
            // directly.
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
            // 强制销毁页面
            finish()
        }
    }

    override fun close() {
        // Skips the work when the activity is already finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            if (webFragment == null) return

            val parent = webFragment!!
            // Any failure to create the provider is treated as having no result code.
            val viewModelProvider = try {
                ViewModelProvider(parent)
            } catch (_: Throwable) {
                null
            }
            val resultCode = viewModelProvider?.get(WebViewRouterViewModel::class.java)?.resultCode
            // A null or -1 code leaves the activity's result untouched.
            if (resultCode != null && resultCode != -1) {
                setResult(resultCode)
            }
            finish()
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            // Any Throwable from the platform call is logged, so a rejected orientation request
            // does not propagate.
            super.setRequestedOrientation(requestedOrientation)
        } catch (t: Throwable) {
            LogUtil.logMessage("setRequestedOrientation throwable:$t")
        }
    }
}
