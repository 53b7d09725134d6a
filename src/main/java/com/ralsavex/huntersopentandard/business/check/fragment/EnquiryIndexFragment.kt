/*
 * Shows a brand list and a model list in two vertical RecyclerViews, inside a container that a
 * LottiePlaceHolderLayout wraps for loading and retry states. onCreate gets a ReportDataViewModel.
 * onViewCreated finds the views, observes countLeft, wires both adapters to listener objects,
 * swaps the placeholder in for the list container and then calls loadModelList. The companion
 * helpers loadBrandList and updateList take the fragment as a parameter and read its lateinit
 * views, adapters and categoryId, so they may run only after onViewCreated has set them. Most
 * methods begin with a PatchProxy.proxy guard from the Robust library, and the NBS calls report
 * lifecycle timing to the NetworkBench agent.
 */
package com.ralsavex.huntersopentandard.business.check.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.prefs.ServiceRegistry
import app.check.api.CheckApi
import app.check.callback.BrandSelectListener
import app.check.callback.EnquiryCloseClickListener
import app.check.callback.EnquiryCountObserver
import app.check.callback.EnquiryIndexClickListener
import app.check.callback.EnquiryIndexTrackClickListener
import app.check.callback.ModelSelectListener
import app.check.callback.PublishBrandCallback
import app.check.callback.PublishModelCallback
import app.check.callback.PublishModelFallbackCallback
import app.check.util.ReportPatchHolder
import app.network.call.NetworkHolder
import app.ui.placeholder.PlaceHolderCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseFragment
import com.ralsavex.huntersopentandard.business.check.adapter.PublishBrandAdapter
import com.ralsavex.huntersopentandard.business.check.adapter.PublishModelAdapter
import com.ralsavex.huntersopentandard.business.check.viewmodel.ReportDataViewModel
import com.ralsavex.huntersopentandard.business.check.vo.PublishModelItemVo
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout

/**
 * 验机-估价列表
 */
@NBSInstrumented
class EnquiryIndexFragment : StandardBaseFragment(), PlaceHolderCallback {
    private val viewCache7 = mutableMapOf<Int, View>()
    /**
     * Called from onDestroyView after super.onDestroyView, so the map is emptied each time the
     * view is torn down.
     */
    override fun clearViewCache() {
        // When a loaded Robust patch handles the call, isSupported is true and the body here is
        // skipped; every guard in this class follows this pattern with its own method index.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2943, arrayOf(), Void.TYPE).isSupported) return
        viewCache7.clear()
    }

    // 数据列表
    private lateinit var llListContainer: LinearLayout

    // 品牌
    private lateinit var rlBrand: RecyclerView
    /**
     * Public and lateinit because updateList reads brandItems through the fragment parameter; it
     * is set in onViewCreated, and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var brandAdapter: PublishBrandAdapter

    // 机型
    lateinit var rlModel: RecyclerView
    /**
     * updateList replaces its items with either the history models or one brand's models, and
     * scrolls rlModel to the top when it shows the history list.
     */
    lateinit var modelAdapter: PublishModelAdapter

    // 常用估价机型
    private lateinit var tvCommonUseEnquiry: TextView

    // 关闭
    private lateinit var ivClose: ImageView

    // 搜索
    private lateinit var llSearch: LinearLayout

    /**
     * Nullable and set in onCreate, so the countLeft observer in onViewCreated reaches it with a
     * safe call.
     */
    var viewModel: ReportDataViewModel? = null

    // 机型数据
    var models: List<PublishModelItemVo>? = null

    /**
     * Created in onViewCreated; loadBrandList calls showLoading on it, and this fragment is its
     * retry callback.
     */
    lateinit var placeHolderLayout: LottiePlaceHolderLayout

    /**
     * Sent with each request in this class: the history-model request, the brand request and the
     * per-brand model request. onViewCreated sets it again before the first load.
     */
    var categoryId: String = "101"
    var keyword: String = ""
    var selectedBrandPos = -1

    /**
     * A retry from the placeholder repeats the history-model request, not the brand request.
     */
    override fun onPlaceHolderRetry(state: IPlaceHolderLayout.State?) {
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 2941, arrayOf(IPlaceHolderLayout.State::class.java), Void.TYPE).isSupported) return
        loadModelList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the guard, and fragmentOnCreateEnd runs on both exits, so the
        // trace is closed whether or not a patch handles the call.
        NBSTraceEngine.startTracingInFragment(EnquiryIndexFragment::class.java.name)
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2929, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(EnquiryIndexFragment::class.java.name)
            return
        }
        super.onCreate(savedInstanceState)
        // NewInstanceFactory builds ReportDataViewModel with its no-argument constructor, scoped
        // to this fragment as the ViewModelStoreOwner.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[ReportDataViewModel::class.java]
        NBSFragmentSession.fragmentOnCreateEnd(EnquiryIndexFragment::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(EnquiryIndexFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment", container)
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 2930, arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        // If a patch handles onCreateView, its View is returned as is and the layout is not
        // inflated.
        if (proxy.isSupported) {
            val result = proxy.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(EnquiryIndexFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment")
            return result
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val inflate = inflater.inflate(R.layout.fragment_enquiry_layout, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(EnquiryIndexFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment")
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 2931, arrayOf(View::class.java, Bundle::class.java), Void.TYPE).isSupported) return
        super.onViewCreated(view, savedInstanceState)
        // These lookups must come before the blocks below, which read the lateinit views.
        llListContainer = view.findViewById(R.id.ll_list_container)
        rlBrand = view.findViewById(R.id.rl_brand)
        rlModel = view.findViewById(R.id.rl_model)
        tvCommonUseEnquiry = view.findViewById(R.id.common_use_enquiry)
        llSearch = view.findViewById(R.id.ll_search)
        ivClose = view.findViewById(R.id.iv_close)
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2932, arrayOf(), Void.TYPE).isSupported) {
            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed
            // and a recreated view does not get a second one.
            viewModel?.countLeft?.observe(viewLifecycleOwner, EnquiryCountObserver(this))
        }

        // 品牌
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2936, arrayOf(), Void.TYPE).isSupported) {
            // The brand adapter's selection listener is given this fragment, so brand picks can
            // reach it.
            rlBrand.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            brandAdapter = PublishBrandAdapter()
            rlBrand.adapter = brandAdapter
            val brandListener = BrandSelectListener(this)
            // A nested guard on the adapter's own setter: if a patch handles setting the listener,
            // the assignment here is skipped.
            if (!PatchProxy.proxy(arrayOf(brandListener), brandAdapter, PublishBrandAdapter.changeQuickRedirect, false, 2688, arrayOf(PublishBrandAdapter.BrandSelectionListener::class.java), Void.TYPE).isSupported) {
                brandAdapter.selectionListener = brandListener
            }
        }

        // 机型
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2935, arrayOf(), Void.TYPE).isSupported) {
            // Same setup as the brand list; the model listener is also given this fragment.
            rlModel.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            modelAdapter = PublishModelAdapter()
            rlModel.adapter = modelAdapter
            val modelListener = ModelSelectListener(this)
            if (!PatchProxy.proxy(arrayOf(modelListener), modelAdapter, PublishModelAdapter.changeQuickRedirect, false, 2696, arrayOf(PublishModelAdapter.ModelSelectionListener::class.java), Void.TYPE).isSupported) {
                modelAdapter.selectionListener = modelListener
            }
        }
        // 占位图
        if (!PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 2933, arrayOf(View::class.java), Void.TYPE).isSupported) {
            // The placeholder takes over the list container's slot in its parent. For example, if
            // llListContainer is child 2 of a parent with four children, index becomes 2. The
            // container is removed at 2 and the placeholder is added at 2 with the container's
            // layout params, so the layout keeps its shape.
            placeHolderLayout = LottiePlaceHolderLayout(view.context)
            val target: Any = llListContainer
            if (!PatchProxy.proxy(arrayOf(target, placeHolderLayout, this), null, ReportPatchHolder.changeQuickRedirect, true, 3405, arrayOf(View::class.java, IPlaceHolderLayout::class.java, PlaceHolderCallback::class.java), Void.TYPE).isSupported
                && !PatchProxy.proxy(arrayOf(placeHolderLayout, this, target), null, ReportPatchHolder.changeQuickRedirect, true, 3406, arrayOf(IPlaceHolderLayout::class.java, PlaceHolderCallback::class.java, Any::class.java), Void.TYPE).isSupported
                && (target is Activity || target is View)
            ) {
                // 用占位布局替换内容视图在父布局中的位置
                var index = 0
                val group: ViewGroup?
                val contentView: View
                if (target is Activity) {
                    val root = target.findViewById<ViewGroup>(android.R.id.content)
                    group = root
                    contentView = root.getChildAt(0)
                } else {
                    contentView = target as View
                    // If the container has no parent, group is null and index stays 0. Nothing is
                    // removed, and layoutParams stays null.
                    group = contentView.parent as ViewGroup?
                    if (group != null) {
                        for (i in 0 until group.childCount) {
                            if (group.getChildAt(i) === contentView) {
                                index = i
                                break
                            }
                        }
                    }
                }
                val layoutParams: ViewGroup.LayoutParams?
                if (group != null) {
                    layoutParams = contentView.layoutParams
                    group.removeViewAt(index)
                    group.addView(placeHolderLayout, index, layoutParams)
                } else {
                    layoutParams = null
                }
                // The placeholder keeps the parent, index and params together with the content
                // view. The content view is handed over last, after the retry callback is set.
                placeHolderLayout.parentGroup = group
                placeHolderLayout.contentIndex = index
                placeHolderLayout.contentLayoutParams = layoutParams
                placeHolderLayout.setPlaceHolderCallback(this)
                placeHolderLayout.setContentView(contentView)
            }
        }

        // Set before the first request, because loadModelList sends categoryId with it.
        categoryId = "101"
        loadModelList()

        // Only the close listener holds this fragment; the other two are shared INSTANCE objects
        // that get no reference to it.
        ivClose.setOnClickListener(EnquiryCloseClickListener(this))
        // 点击常用估价机型
        tvCommonUseEnquiry.setOnClickListener(EnquiryIndexClickListener.INSTANCE)
        llSearch.setOnClickListener(EnquiryIndexTrackClickListener.INSTANCE)
    }

    fun loadModelList() {
        // The outer guard covers the whole method, and the inner one covers only the request.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2934, arrayOf(), Void.TYPE).isSupported) return
        // 获取机型
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2937, arrayOf(), Void.TYPE).isSupported) {
            // Requests historical models for categoryId; the response goes to
            // PublishModelFallbackCallback with this fragment.
            NetworkHolder.retrofitClient.createService(CheckApi::class.java)
                .getHistoricalModelByType("3", categoryId)
                .enqueue(PublishModelFallbackCallback(this))
        }
    }

    companion object {
        /**
         * The hook Robust sets when a patch for this class is loaded; while it is null every guard
         * falls through to the code here.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 更新列表
         */
        @JvmStatic
        fun updateList(fragment: EnquiryIndexFragment, selectedPos: Int, isHistoryModel: Boolean) {
            // The first guard covers the static helper, and the second covers the instance method
            // it stands for on fragment; the Boolean is passed to the proxy as the byte 1 or 0.
            if (PatchProxy.proxy(arrayOf(fragment, Integer.valueOf(selectedPos), (if (isHistoryModel) 1 else 0).toByte()), null, changeQuickRedirect, true, 2949, arrayOf(EnquiryIndexFragment::class.java, Integer.TYPE, Boolean::class.java), Void.TYPE).isSupported) return
            if (PatchProxy.proxy(arrayOf(Integer.valueOf(selectedPos), (if (isHistoryModel) 1 else 0).toByte()), fragment, changeQuickRedirect, false, 2939, arrayOf(Integer.TYPE, Boolean::class.java), Void.TYPE).isSupported) return
            // For example, isHistoryModel true with five cached models shows those five and
            // scrolls to the top with no network call. If isEmpty reports the list empty, the code
            // falls through to the brand lookup.
            if (isHistoryModel && !ServiceRegistry.getCollectionUtils().isEmpty(fragment.models)) {
                fragment.modelAdapter.setModelItems(fragment.models)
                fragment.rlModel.scrollToPosition(0)
            } else {
                // selectedPos indexes brandAdapter.brandItems through getItem. When no brand comes
                // back, no request is made and the model list on screen stays as it is.
                val selectedBrand = ServiceRegistry.getCollectionUtils().getItem(fragment.brandAdapter.brandItems, selectedPos)
                if (selectedBrand != null) {
                    try {
                        // Any exception thrown while building or enqueueing the request is caught
                        // here, so the model list is left unchanged.
                        NetworkHolder.retrofitClient
                            .createService(CheckApi::class.java)
                            .getModelByCateAndBrand(fragment.categoryId, selectedBrand.brandId)
                            .enqueue(PublishModelCallback(fragment))
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
        }

        /**
         * 加载品牌列表
         */
        @JvmStatic
        fun loadBrandList(fragment: EnquiryIndexFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 2950, arrayOf(EnquiryIndexFragment::class.java), Void.TYPE).isSupported) return
            if (PatchProxy.proxy(arrayOf(), fragment, changeQuickRedirect, false, 2938, arrayOf(), Void.TYPE).isSupported) return
            // Loading is shown before the request. placeHolderLayout must already exist, so this
            // helper works only after onViewCreated.
            fragment.placeHolderLayout.showLoading()
            NetworkHolder.retrofitClient.createService(CheckApi::class.java)
                .getBrandByCate(fragment.categoryId)
                .enqueue(PublishBrandCallback(fragment))
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2951, arrayOf(), Void.TYPE).isSupported) return
        super.onDestroyView()
        clearViewCache()
    }

    override fun onPause() {
        // The pause is reported to the agent before the superclass handles it.
        NBSFragmentSession.getInstance().fragmentSessionPause(EnquiryIndexFragment::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        // Begin and end calls bracket super.onResume so the agent can time it.
        NBSFragmentSession.fragmentSessionResumeBegin(EnquiryIndexFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(EnquiryIndexFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment")
    }

    override fun onStart() {
        // Begin and end calls bracket super.onStart in the same way.
        NBSFragmentSession.getInstance().fragmentSessionStarted(EnquiryIndexFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(EnquiryIndexFragment::class.java.name, "com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The visibility hint is reported to the agent before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, EnquiryIndexFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
