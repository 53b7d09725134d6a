/*
 * Runs an Android device-check screen where a user starts a check by brand or types an IMEI, and
 * shows a one-time guide overlay. onCreate gets a ReportDataViewModel, and onCreateView then
 * inflates and binds the layout, wires the click listeners, observes the view model's countLeft
 * through CheckStateObserver and registers for event-bus events. startBrandCheck checks the brand
 * against BrandMaps, shows a loading dialog and asks the view model for the "Android" count, whose
 * answer comes back through countLeft. CheckTextVo events put scanned text into the IMEI field,
 * and CheckModel events dismiss the guide and store the IS_FIRST_OPEN flag that onResume reads.
 * Most methods first offer their arguments to PatchProxy and run their own body only when it
 * reports the call as not supported.
 */
package com.ralsavex.huntersopentandard.business.check.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.binioter.guideview.GuideBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseFragment
import com.ralsavex.huntersopentandard.business.check.viewmodel.ReportDataViewModel
import com.ralsavex.huntersopentandard.databinding.FragmentAndroidCheckBinding
import com.ralsavex.huntertools.lego.LegoUtil

import com.binioter.guideview.Guide
import app.login.LoginManager
import app.guide.AndroidFirstLayer
import app.guide.SkipButtonView
import app.check.callback.AndroidCheckClickListener
import app.check.callback.CheckButtonClickListener
import app.check.callback.CheckGuideListener
import app.check.callback.CheckStateObserver
import app.check.callback.ManualCheckClickListener
import f.k.f.t.a.model.CheckModel
import f.k.f.t.a.model.CheckTextVo
import app.check.util.BrandMaps
import app.check.util.ResImageLoader
import app.dialog.helper.LoadingDialogHelper
import app.event.EventBusUtils
import app.info.locator.ServiceLocator
import app.toast.ToastBuilder
import app.toast.ToastStyle

import org.greenrobot.eventbus.Subscribe

import java.util.LinkedHashMap

import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class AndroidCheckFragment : StandardBaseFragment() {
    /**
     * Created in onCreate and null before that, so each use goes through a safe call.
     */
    var viewModel: ReportDataViewModel? = null
    /**
     * Assigned in onCreateView before initView runs; initView and showGuide both read it, so
     * neither may run earlier.
     */
    lateinit var binding: FragmentAndroidCheckBinding
    /**
     * Set by startBrandCheck, only when the brand passes both BrandMaps checks.
     */
    var imei: String? = null
    var extra: String? = null
    /**
     * Holds the dialog shown by startBrandCheck while the count request is pending.
     */
    var loadingDialog: Dialog? = null
    /**
     * These three views are assigned in initView; reading them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var checkIcon: ImageView
    lateinit var checkButton: TextView
    lateinit var imeiInput: EditText
    /**
     * Created by showGuide and dismissed when a CheckModel event arrives; null if the guide was
     * never shown.
     */
    var guideView: Guide? = null
    /**
     * Set by the CheckModel handler so this instance stops showing the guide on later resumes,
     * even before the stored preference is read again.
     */
    var isFirstOpenGuide: Boolean = false
    /**
     * Starts at -1 and becomes 1 once startBrandCheck receives a non-null brand.
     */
    var checkState = -1
    /**
     * Emptied by clearViewCache each time the view is destroyed.
     */
    val viewCache2: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(AndroidCheckFragment::class.java.getName())
        // When PatchProxy reports the call as supported, the whole body is skipped, including
        // super.onCreate; the same guard shape repeats in the other methods with their own index.
        if (!PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 2731, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState)
            // Scoped to this fragment, so the same view model instance is returned across
            // configuration changes; NewInstanceFactory needs a no-argument constructor.
            viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ReportDataViewModel::class.java)
        }
        NBSFragmentSession.fragmentOnCreateEnd(AndroidCheckFragment::class.java.getName())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(AndroidCheckFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment", container)
        val result1: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 2732, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        // On the redirected path, the view comes from the proxy result, and the session end call
        // still runs so begin and end stay paired.
        if (result1.isSupported) {
            val result: View? = result1.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(AndroidCheckFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment")
            return result
        }
        val v: View = inflater.inflate(R.layout.fragment_android_check, container, false)
        // The binding must exist before initView because initView loads images into binding views.
        binding = FragmentAndroidCheckBinding.bind(v)
        initView(v)
        initObserver()
        // Registering after initView means a CheckTextVo event can never arrive before imeiInput
        // is assigned.
        EventBusUtils.register(this)
        NBSFragmentSession.fragmentOnCreateViewEnd(AndroidCheckFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment")
        return v
    }

    private fun initView(view: View) {
        if (!PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 2734, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            imeiInput = view.findViewById(R.id.et_imei)
            checkButton = view.findViewById<TextView>(R.id.start_check).apply {
                setOnClickListener(CheckButtonClickListener(this@AndroidCheckFragment))
            }
            checkIcon = view.findViewById<ImageView>(R.id.iv_check).apply {
                setOnClickListener(AndroidCheckClickListener(this@AndroidCheckFragment))
            }
            // When the fragment is detached, context is null and the three brand images are simply
            // not loaded.
            context?.let {
                ResImageLoader().setResImage(it, binding.firstImage, R.drawable.icon_huawei)
                ResImageLoader().setResImage(it, binding.secondImage, R.drawable.icon_honor)
                ResImageLoader().setResImage(it, binding.thirdImage, R.drawable.icon_snsung)
            }
            // Uses a shared listener instance rather than one bound to this fragment.
            binding.titleText.setOnClickListener(ManualCheckClickListener.INSTANCE)
        }
    }

    private fun initObserver() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2733, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // Tied to viewLifecycleOwner, so the observer is removed in onDestroyView and added
            // again on the next onCreateView.
            viewModel?.countLeft?.observe(viewLifecycleOwner, CheckStateObserver(this))
        }
    }

    override fun onDestroy() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2748, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            super.onDestroy()
            EventBusUtils.unregister(this)
        }
    }

    /**
     * A null brand does nothing at all, with no toast and no state change.
     */
    fun startBrandCheck(brand: String?, number: String?, orderId: String?, extra: String?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(brand, number, orderId, extra), this, changeQuickRedirect, false, 2743, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            if (brand != null) {
                checkState = 1
                brand.replace(" +", "")
                val brandMap: BrandMaps = BrandMaps()
                val lowerBrand = brand.lowercase()
                // The membership test is offered to BrandMaps' own redirect, and otherwise falls
                // back to the map lookup on the next line.
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(lowerBrand), brandMap, BrandMaps.changeQuickRedirect, false, 3412, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
                // only brands that can be read over the cable are supported
                val isSupportedBrand: Boolean = if (result.isSupported) result.result as Boolean else BrandMaps.brandNameMap.containsKey(lowerBrand)
                if (!isSupportedBrand) {
                    // An unsupported brand only shows a long toast; no dialog opens and no request
                    // is made.
                    Toast.makeText(context, "该品牌不在插线读取的品牌中，请输入IMEI查询", Toast.LENGTH_LONG).show()
                } else if (brandMap.translateBrand(brand).isNotEmpty()) {
                    imei = brand
                    this.extra = extra
                    context?.let { loadingDialog = LoadingDialogHelper.showLoadingDialog(it, "检测中，请稍后～", true) }
                    // The answer arrives later through countLeft, which CheckStateObserver
                    // handles.
                    viewModel?.requestCountLeft("Android")
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Not guarded by PatchProxy; it always records the visibility change and calls super.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AndroidCheckFragment::class.java.getName())
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun clearViewCache() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2751, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            viewCache2.clear()
        }
    }

    override fun onDestroyView() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2758, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            super.onDestroyView()
            // Runs after super.onDestroyView, so the cache is cleared on every view teardown.
            clearViewCache()
        }
    }

    /**
     * Delivered on the main thread, so the handler can write to imeiInput directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: CheckTextVo?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(bean), this, changeQuickRedirect, false, 2749, arrayOf<Class<*>>(CheckTextVo::class.java), Void.TYPE).isSupported) {
            // Null or empty text shows an error toast and leaves the current input unchanged.
            if (bean == null || TextUtils.isEmpty(bean.text)) {
                ToastBuilder.make("扫描失败,请重试～", ToastStyle.ERROR).show()
                return
            }
            imeiInput.setText(bean.text)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The boolean is passed to the proxy as a byte, 1 for hidden and 0 for visible.
        if (!PatchProxy.proxy(arrayOf<Any?>(if (hidden) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 2735, arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            super.onHiddenChanged(hidden)
        }
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(AndroidCheckFragment::class.java.getName(), this)
        super.onPause()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AndroidCheckFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(AndroidCheckFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment")
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AndroidCheckFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment")
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2740, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            super.onResume()
            // Login state is refreshed on every resume, before the guide check.
            LoginManager.getInstance().refresh()
            // The default is false, so the guide shows on every resume until a CheckModel event
            // stores true.
            val isFirst: Boolean = ServiceLocator.preferences.getBoolean("IS_FIRST_OPEN", false)
            if (!isFirst && !isFirstOpenGuide) {
                showGuide()
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(AndroidCheckFragment::class.java.getName(), "com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment")
    }

    private fun showGuide() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2737, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // Logs the guide step before the overlay is built.
            LegoUtil.trace("page_guide_page", "action_fourth_step")
            val builder: GuideBuilder = GuideBuilder()
            builder.setTargetView(binding.contentLayout)
            // Dims everything except binding.contentLayout, which is highlighted with rounded
            // corners of 12dp converted to pixels and padding of 10.
            builder.setAlpha(150)
            builder.setHighTargetGraphStyle(0)
            builder.setHighTargetCorner(ServiceLocator.screen.dp2px(12.0f))
            builder.setHighTargetPadding(10)
            builder.setOnVisibilityChangedListener(CheckGuideListener(this))
            val layer: AndroidFirstLayer = AndroidFirstLayer()
            builder.addComponent(layer)
            builder.addComponent(SkipButtonView(-520, -30, 4))
            // Replaces any earlier guide reference; CheckGuideListener receives the overlay's
            // visibility changes.
            guideView = builder.createGuide()
            guideView!!.show(activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CheckModel?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 2750, arrayOf<Class<*>>(CheckModel::class.java), Void.TYPE).isSupported) {
            // Set before the preference write so the next onResume in this instance skips the
            // guide whatever the stored value.
            isFirstOpenGuide = true
            guideView?.dismiss()
            ServiceLocator.preferences.putBoolean("IS_FIRST_OPEN", true)
        }
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field, which every PatchProxy.proxy call in this
         * class passes along with its per-method index.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
