/*
 * Builds and drives one web page. In onCreate it ensures a host, creating an adapter if none was
 * set, creates the router, common and client view models scoped to this fragment, and may show a
 * loading dialog. onCreateView takes a prerendered WebContainerLayout for the url, or builds a new
 * one, and attaches the client view model's two delegates. onViewCreated adds a placeholder and,
 * on the first global layout, prefetches and loads either the url or the form HTML. The secondary
 * delegate reports through the style methods, which switch the placeholder between loading,
 * content and error; onRetry reloads. Delegates added before attach are queued and applied in
 * onAttach.
 */
package com.ralsavex.module.webview.page

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.webview.WebViewResources
import com.ralsavex.module.webview.container.delegate.ClientDelegate
import com.ralsavex.module.webview.container.delegate.NavigationDelegate
import com.ralsavex.module.webview.container.widget.WebContainerCallbacks
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.dialog.DialogContent
import com.ralsavex.module.webview.init.delegate.chromeclient.ChromeClientRegistry
import com.ralsavex.module.webview.page.data.WebViewClientViewModel
import com.ralsavex.module.webview.page.data.WebViewCommonViewModel
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel
import com.ralsavex.uilib.dialog.config.DialogBuilder
import com.ralsavex.uilib.dialog.config.DialogWindowStyle
import com.ralsavex.uilib.dialog.manager.DialogCallback
import com.ralsavex.uilib.dialog.manager.DialogManager
import com.ralsavex.uilib.dialog.entity.DialogResult
import com.ralsavex.module.webview.prefetch.WebPrefetch
import com.ralsavex.module.webview.prerender.WebPrerender
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.PlaceHolderBinder
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallbacks
import com.ralsavex.uilib.zzplaceholder.PlaceHolderVo
import app.dialog.res.entity.DialogCallbackEntity
import webview.router.action.CloseHostPageSubscriber

/**
 * Description：WebView Container Fragment，用于承载 [WebContainerLayout]。
 *
 * @see WebContainerActivity
 *
 */
open class WebContainerFragment : BaseFragment(), WebContainerCallbacks, PlaceHolderCallbacks {

    /**
     * Set in onCreateView; the methods that use layout!! throw if they are called before the view
     * exists.
     */
    private var layout: WebContainerLayout? = null
    /**
     * Either given by the activity before the fragment is added, or a FragmentHostAdapter from
     * initHost; cleared in onDetach.
     */
    private var host: WebContainerHost? = null
    private var placeHolder: LottiePlaceHolderLayout? = null
    /**
     * Result of attachHost; when false, onViewCreated adds no placeholder and loads nothing.
     */
    private var layoutReady = false
    /**
     * Stays true until the first layout pass copies the router view model's value.
     */
    private var canSlideBack = true

    // 等到 onAttach 时才执行的操作
    private val pendingActions = mutableListOf<Runnable>()

    /**
     * Empty hook called from WebContainerActivity.finish, meant for subclasses.
     */
    open fun onHostFinish() {
    }

    fun setHost(fragmentHost: WebContainerHost) {
        host = fragmentHost
    }

    fun getContainerHost(): WebContainerHost? = host

    fun getPlaceHolderLayout(): LottiePlaceHolderLayout? = placeHolder

    protected fun getContainerLayout(): WebContainerLayout? = layout

    val isCanSlideBack: Boolean
        get() = canSlideBack

    private fun initHost() {
        if (host == null) {
            host = FragmentHostAdapter(this)
        }
    }

    override fun getHostFragment(): Fragment = this

    override fun getHostActivity(): FragmentActivity? = activity

    override fun closePage() {
        host?.closeContainer()
    }

    fun addClientDelegate(delegate: ClientDelegate) {
        // The delegate is applied in onAttach, which comes before onCreateView reads it; a call
        // made after attach waits for the next attach.
        pendingActions.add(Runnable {
            ViewModelProvider(getHostFragment()).get(WebViewClientViewModel::class.java).setPrimaryDelegate(delegate)
        })
    }

    fun addNavigationDelegate(delegate: NavigationDelegate) {
        pendingActions.add(Runnable {
            ViewModelProvider(getHostFragment()).get(WebViewClientViewModel::class.java).setSecondaryDelegate(delegate)
        })
    }

    private fun initViewModels() {
        // Creates the view models early, so every later ViewModelProvider call on this fragment
        // gets the same instances.
        WebViewRouterViewModel.bindFragment(getHostFragment())
        ViewModelProvider(getHostFragment()).get(WebViewCommonViewModel::class.java)
        ViewModelProvider(getHostFragment()).get(WebViewClientViewModel::class.java)
    }

    private fun initPlaceHolder() {
        // Without a WebView no placeholder is made, and every placeholder?. call below does
        // nothing.
        val webView = layout?.webView ?: return
        placeHolder = LottiePlaceHolderLayout(webView.context)
        val vo = PlaceHolderVo()
        vo.setErrorText("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5")
        placeHolder!!.setLottiePlaceHolderVo(vo)
        placeHolder!!.setPlaceHolderBackgroundColor(Color.WHITE)
        // This fragment is passed as the callbacks, so a retry tap reaches onRetry.
        PlaceHolderBinder.bind(webView, placeHolder!!, this)
    }

    /**
     * 加载弹框逻辑，由 [WebViewRouterViewModel] 中的弹框参数决定是否展示。
     *
     * @see WebViewCommonViewModel.dialogPage
     */
    private fun showLoadingDialog() {
        val routerViewModel = ViewModelProvider(getHostFragment()).get(WebViewRouterViewModel::class.java)
        // needDialog is nullable; both null and false skip the dialog.
        if (routerViewModel.needDialog != true) {
            return
        }
        val dialogWindowStyle: DialogWindowStyle
        val dialogBgImageFull = routerViewModel.dialogBgImageFull
        // Without a full background image the dialog has no close button; with one, the same
        // resource is used as the close icon in both its normal and pressed states.
        if (dialogBgImageFull.isNullOrEmpty()) {
            dialogWindowStyle = DialogWindowStyle().apply {
                setCancelable(false)
                setShowClose(false)
                setFullScreen(true)
                setPosition(0)
            }
        } else {
            val resource = WebViewResources.webmodule_second_floor_dialog_close
            dialogWindowStyle = DialogWindowStyle().apply {
                setCancelable(false)
                setShowClose(true)
                setCloseIcon(resource)
                setCloseIconPressed(resource)
                setFullScreen(true)
                setPosition(0)
            }
        }

        val viewModel = ViewModelProvider(getHostFragment()).get(WebViewCommonViewModel::class.java)
        val dialogManager = DialogManager.create().apply {
            setDialogType("NEW_WEB_VIEW_LOADING_DIALOG")
            setWindowStyle(dialogWindowStyle)
        }
        val dialogBuilder = DialogBuilder<Any?>().apply {
            setData(DialogContent().apply {
                setWebViewKey(viewModel.webViewKey)
                setBgText(routerViewModel.dialogBgText)
                setTextColorValue(routerViewModel.getDialogTextColorValue())
                setBgImageFull(routerViewModel.dialogBgImageFull)
                setBgImage(routerViewModel.dialogBgImage)
            })
        }

        dialogManager.setDialogBuilder(dialogBuilder)
        dialogManager.setCallback(object : DialogCallback<Any?>() {
            // The stored dialog is cleared first, then the result position, or null when there is
            // no result, goes to CloseHostPageSubscriber.
            override fun callback(result: DialogResult?) {
                super.callback(result)
                viewModel.dialogPage = null
                CloseHostPageSubscriber(viewModel, this@WebContainerFragment).onResult(result?.let { DialogCallbackEntity(it.getPosition()) })
            }
        })
        // The shown dialog is kept in the common view model until the callback clears it.
        viewModel.dialogPage = dialogManager.show(fragmentManager)
    }

    override fun isShowingLoading(style: String?): Boolean {
        // True only for a null or "1" style while the placeholder is loading.
        return if (style == null || "1" == style) placeHolder?.state === IPlaceHolderLayout.State.LOADING else false
    }

    override fun showContentIfLoading(style: String?) {
        // Only a null or "1" style counts, and only the loading state switches to content, so a
        // page already showing an error keeps it.
        if (style == null || "1" == style) {
            if (placeHolder?.state === IPlaceHolderLayout.State.LOADING) {
                placeHolder?.showContent()
            }
        }
    }

    override fun showLoadError(style: String) {
        // Only style "1" shows the error view; any other style is ignored.
        if ("1" == style) {
            placeHolder?.showError()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (pendingActions.isNotEmpty()) {
            // Runs every queued delegate setter against the view models once the fragment is
            // attached.
            for (runnable in pendingActions) {
                runnable.run()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, closePage finds no host and does nothing.
        host = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must exist and the view models must be created before showLoadingDialog reads
        // the router view model.
        initHost()
        initViewModels()
        showLoadingDialog()
    }

    /**
     * Fragment 接收 Activity 转发的结果。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The activity passes a request code cut to 16 bits; it goes to the layout first, then to
        // the chrome client registry.
        layout!!.onActivityResult(requestCode, resultCode, data)
        ChromeClientRegistry.Companion.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        layout!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val url = ViewModelProvider(getHostFragment()).get(WebViewRouterViewModel::class.java).url
        // A prerendered template for this url is used when one is available; otherwise a new
        // layout is built.
        val layout = (WebPrerender.takeTemplate(url) ?: WebContainerLayout(inflater.context)).also {
            this.layout = it
        }
        val clientViewModel = ViewModelProvider(getHostFragment()).get(WebViewClientViewModel::class.java)
        // ensureDelegates runs before getSecondaryDelegate; the delegate then gets this fragment
        // as its callbacks, so load states come back to the placeholder.
        clientViewModel.ensureDelegates()
        val secondaryDelegate = clientViewModel.getSecondaryDelegate()
        secondaryDelegate.setCallbacks(this)
        // Returns whether the layout is ready, which decides if onViewCreated goes on to load.
        val isReady = layout.attachHost(this, arguments, null, secondaryDelegate,
            clientViewModel.getPrimaryDelegate(), true)
        layoutReady = isReady
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!layoutReady) {
            return
        }
        initPlaceHolder()
        // Loading waits for the first global layout; the listener removes itself, so it runs only
        // once.
        layout!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getContainerLayout()!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layout = getContainerLayout()!!
                val viewModel = ViewModelProvider(getHostFragment()).get(WebViewRouterViewModel::class.java)
                canSlideBack = viewModel.canSlideBack
                WebPrefetch.prefetch(viewModel.url)
                // An empty webFormRequest loads the url. Otherwise the arguments are bound and the
                // HTML is loaded with the url as both base and history url.
                if (viewModel.webFormRequest.isNullOrEmpty()) {
                    layout.bindArgumentsLoadUrl(viewModel.url, arguments)
                } else {
                    layout.bindArguments(viewModel.url, arguments)
                    layout.loadDataWithBaseURL(viewModel.url, viewModel.webFormRequest, "text/html", "UTF-8", viewModel.url)
                }
            }
        })
    }

    /**
     * 重新刷新时，替换为最新的 url
     */
    override fun onRetry(state: IPlaceHolderLayout.State?) {
        val delegate = ViewModelProvider(getHostFragment()).get(WebViewClientViewModel::class.java).getSecondaryDelegate()
        // Clears the error flag so the reload is not treated as failed from the start.
        delegate.setReceivedError(false)
        // Back to loading, so the finished load shows the content again (showContentIfLoading switches only from loading).
        placeHolder?.showLoading()

        // 当用户点击 retry 时重新加载
        val layout = layout!!
        val routerViewModel = ViewModelProvider(getHostFragment()).get(WebViewRouterViewModel::class.java)
        // Url pages reload the url. A page built from webFormRequest reloads its HTML with the url as base.
        if (routerViewModel.webFormRequest.isNullOrEmpty()) {
            // The url is normalized before the reload. The form branch skips bindArguments, unlike
            // the first load in onViewCreated.
            routerViewModel.normalizeUrl()
            layout.bindArgumentsLoadUrl(routerViewModel.url, arguments)
        } else {
            layout.loadDataWithBaseURL(routerViewModel.url, routerViewModel.webFormRequest, "text/html", "UTF-8", routerViewModel.url)
        }
    }

    /**
     * Returns true when the layout consumed the back press; the activity then skips its default
     * handling.
     */
    fun onBackPressedDispatch(): Boolean {
        // The layout handles back: abilities first, then the WebView's history.
        return layout!!.handleBack()
    }
}
