/*
 * Shows a back button and a RecyclerView with two contact entries, each row inset horizontally and
 * followed by a thin separator line. onCreateView inflates the view binding into _binding.
 * onViewCreated then wires the back click, layout manager, adapter and item decoration before
 * filling the adapter's items. Nearly every method first offers its call to the Robust PatchProxy;
 * when a hot patch reports it handled the call, the rest of the body is skipped. Lifecycle
 * callbacks are wrapped with NBS fragment-session markers around super.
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
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.main.setting.adapter.ConnectUsAdapter
import com.ralsavex.huntersopentandard.business.main.vo.ConnectUsVo
import com.ralsavex.huntersopentandard.databinding.FragmentConnectUsBinding
import app.info.locator.ServiceLocator
import app.base.prefs.ServiceRegistry
import app.setting.connectus.ConnectUsFinishListener

@NBSInstrumented
class ConnectUsFragment : BaseFragment() {

    private var _binding: FragmentConnectUsBinding? = null
    /**
     * Non-null view of _binding. Unless a patch answers first, it throws NullPointerException when
     * read before onCreateView has assigned _binding.
     */
    private val binding: FragmentConnectUsBinding
        get() {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3885, arrayOf<Class<*>>(),
                FragmentConnectUsBinding::class.java)
            if (proxy.isSupported) {
                return proxy.result as FragmentConnectUsBinding
            }
            return _binding!!
        }

    /**
     * Created in onViewCreated and read later in the same method for the data update; it is
     * lateinit, so any earlier access throws.
     */
    private lateinit var mConnectUsAdapter: ConnectUsAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(ConnectUsFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.main.setting.ConnectUsFragment", container)
        val proxy = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 3886,
                arrayOf<Class<*>>(
                    LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java
                ), View::class.java)
        // On the patched path the patch's view is returned and nothing is inflated, so _binding
        // stays null here.
        if (proxy.isSupported) {
            val patchedView = proxy.result as View
            NBSFragmentSession.fragmentOnCreateViewEnd(ConnectUsFragment::class.java.name,
                "com.ralsavex.huntersopentandard.business.main.setting.ConnectUsFragment")
            return patchedView
        }
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        _binding = FragmentConnectUsBinding.inflate(inflater, container, false)
        val root = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(ConnectUsFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.main.setting.ConnectUsFragment")
        return root
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3892, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 3887,
                arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)

        mConnectUsAdapter = ConnectUsAdapter()
        binding.ivBack.setOnClickListener(ConnectUsFinishListener(this))
        binding.rvContactInfo.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = mConnectUsAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Separator thickness in pixels, converted from 0.5dp to Float once when the
                // decoration is created. The color is likewise resolved once here.
                private val separatorHeight =
                    ServiceRegistry.getDpConverter().dpToPx(0.5F).toFloat()
                private val separatorColor =
                    ServiceRegistry.getActivityResources().getColor(R.color.zzGrayColorForSeparatorLine)

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView, state: RecyclerView.State
                ) {
                    if (PatchProxy.proxy(arrayOf(outRect, view, parent, state), this, changeQuickRedirect, false, 3894,
                            arrayOf<Class<*>>(
                                Rect::class.java, View::class.java,
                                RecyclerView::class.java, RecyclerView.State::class.java
                            ), Void.TYPE).isSupported) {
                        return
                    }
                    // Every item gets a 16dp inset on its left and right, converted to pixels on
                    // each call. RecyclerView zeroes outRect before calling this method, so the
                    // top and bottom offsets stay zero.
                    val dpConverter = ServiceLocator.dpConverter
                    outRect.left = dpConverter.dpToPx(16.0f)
                    outRect.right = dpConverter.dpToPx(16.0f)
                }

                override fun onDraw(
                    c: Canvas,
                    parent: RecyclerView, state: RecyclerView.State
                ) {
                    if (PatchProxy.proxy(arrayOf(c, parent, state), this, changeQuickRedirect, false, 3893,
                            arrayOf<Class<*>>(
                                Canvas::class.java,
                                RecyclerView::class.java,
                                RecyclerView.State::class.java
                            ), Void.TYPE).isSupported) {
                        return
                    }
                    super.onDraw(c, parent, state)
                    // The line spans the parent's content width, from its left padding to
                    // measuredWidth minus its right padding, so it ignores the 16dp item inset.
                    val left = parent.paddingLeft
                    val right = parent.measuredWidth - parent.paddingRight
                    val paint = Paint().apply { color = separatorColor }
                    // Only attached children are visited, and each gets one rectangle just below
                    // its bottom edge. For example, a row whose bottom is 120, with
                    // separatorHeight 1.0, in a 1080-wide parent without padding gets the rect
                    // 0,120 to 1080,121.
                    for (i in 0 until parent.childCount) {
                        val view = parent.getChildAt(i)
                        val bottom: Float =
                            view.bottom + separatorHeight
                        c.drawRect(
                            left.toFloat(),
                            view.bottom.toFloat(),
                            right.toFloat(),
                            bottom,
                            paint
                        )
                    }
                }
            })
        }
        // A second patch point sits here, so a patch can replace the data setup while keeping the
        // view wiring done above.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3888,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Two fixed entries, each with a label, a contact value and a third argument of 1 or 2.
        val listVo: MutableList<ConnectUsVo> = ArrayList<ConnectUsVo>()
        listVo.add(ConnectUsVo("邮箱", "contact@support.example", 1))
        listVo.add(ConnectUsVo("电话", "（010）12345678", 2))
        // Replace the adapter's data with the contact entries
        if (!PatchProxy.proxy(arrayOf<Any?>(listVo), mConnectUsAdapter, ConnectUsAdapter.changeQuickRedirect, false, 3908,
                arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            // Clearing before addAll keeps the list at exactly these entries even if onViewCreated
            // runs again for a recreated view. notifyDataSetChanged redraws every row because no
            // finer change is reported.
            mConnectUsAdapter.items.clear()
            mConnectUsAdapter.items.addAll(listVo)
            mConnectUsAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the fragment's create phase is measured in full.
        NBSTraceEngine.startTracingInFragment(ConnectUsFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(ConnectUsFragment::class.java.name)
    }

    override fun onPause() {
        // The pause is reported before super.onPause, unlike resume and start below, which place
        // markers on both sides of super.
        NBSFragmentSession.getInstance().fragmentSessionPause(ConnectUsFragment::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ConnectUsFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.main.setting.ConnectUsFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(ConnectUsFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.main.setting.ConnectUsFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance()
            .fragmentSessionStarted(ConnectUsFragment::class.java.name,
                "com.ralsavex.huntersopentandard.business.main.setting.ConnectUsFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(ConnectUsFragment::class.java.name,
            "com.ralsavex.huntersopentandard.business.main.setting.ConnectUsFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Visibility changes are forwarded to the NBS session before the default handling.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ConnectUsFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * Robust hot-patch hook shared with the PatchProxy calls above; once a patch sets it,
         * those calls can report isSupported and replace method bodies.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
