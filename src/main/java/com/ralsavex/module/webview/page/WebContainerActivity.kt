/*
 * Hosts one WebContainerFragment and forwards activity events to it. The fragment lives in
 * android.R.id.content under the tag "WebViewFragmentTag", with the intent extras as its
 * arguments. After recreation, onCreate finds the existing fragment by that tag instead of adding
 * a second one. Activity results, permission results, back presses and slide-back queries are
 * forwarded to the fragment. Closing reads a result code from the router view model scoped to the
 * fragment, then finishes. finish in turn calls the fragment's onHostFinish.
 */
package com.ralsavex.module.webview.page

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel

/**
 * Description：WebView Container Activity，用于承载 [WebContainerFragment]，只做代理。
 *
 * @see WebContainerFragment
 *
 */
open class WebContainerActivity : BaseActivity(), WebContainerHost {

    /**
     * Set in onCreate, either found by tag or newly created, and stays null before that.
     */
    private var fragment: WebContainerFragment? = null

    /**
     * @return [WebContainerFragment]
     */
    open fun createFragment() = WebContainerFragment()

    override fun closeContainer() {
        // Skips a second finish when the activity is already closing.
        if (isFinishing || isDestroyed) {
            return
        }
        // Without a fragment there is no result code to read, so the activity is left open.
        val fragment = fragment ?: return

        // 表单传递过来的 resultCode 不为 -1 时回传
        val viewModel = ViewModelProvider(fragment).get(WebViewRouterViewModel::class.java)
        val formResultCode = viewModel.resultCode
        // A code of -1 leaves whatever result was already set untouched.
        if (formResultCode != -1) {
            setResult(formResultCode)
        }
        finish()
    }

    override fun finish() {
        super.finish()
        // The fragment hook runs after super.finish, on every finish path, including
        // closeContainer and the back-press fallback.
        fragment?.onHostFinish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Keeps only the low 16 bits, sign-extended: 0x10005 becomes 5 and 0xFFFF becomes -1.
        // Super gets the original code; the fragment gets the truncated code.
        val code = requestCode.toShort().toInt()
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(code, resultCode, data)
    }

    override fun onBackPressed() {
        // 没有回退栈时交给 Fragment 处理返回
        if (supportFragmentManager.backStackEntryCount <= 0) {
            val fragment = fragment
            if (fragment != null) {
                // True means the fragment consumed the back press, so the default handling is
                // skipped.
                if (fragment.onBackPressedDispatch()) {
                    return
                }
                super.onBackPressed()
                return
            }
        }
        // Reached when there are back-stack entries or no fragment; if the default handling
        // throws, the exception is logged and the activity is finished instead.
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * onCreate 利用 [FragmentManager.findFragmentByTag] 判断是否创建过 [WebContainerFragment]，
     * 没有创建过就创建 [WebContainerFragment]，并添加到 [android.R.id.content] 容器中。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager has already restored the fragment, so it is reused
        // here.
        fragment = supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment?
        if (fragment == null) {
            fragment = createFragment().apply {
                // The host is set before the fragment is added, so the fragment's own initHost
                // keeps this activity instead of creating an adapter.
                setHost(this@WebContainerActivity)
                arguments = intent?.extras
            }
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, fragment!!, "WebViewFragmentTag")
                    .commitAllowingStateLoss()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded with the unchanged request code, unlike onActivityResult.
        fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 是否允许侧滑返回，由 Fragment 决定，没有 Fragment 时允许。
     */
    override fun needSlideBack(): Boolean {
        return fragment?.isCanSlideBack ?: true
    }

    override fun transferInfoByWebDialog(invokeRouterUrl: String) {
        super.transferInfoByWebDialog(invokeRouterUrl)
    }
}
