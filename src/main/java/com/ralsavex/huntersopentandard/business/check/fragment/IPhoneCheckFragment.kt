/*
 * Hosts a check screen whose view is inflated from a fixed layout and whose three tap targets get
 * click listeners once that view exists. Each lifecycle method that calls PatchProxy.proxy first
 * asks the Robust patch hook, passing its arguments and their classes; when the result reports
 * isSupported, the patch has handled the call and the normal body is skipped. NBS instrumentation
 * calls bracket creation, start, resume, pause and visibility changes, and each begin call is
 * matched by an end call on every return path. The listener fields are set only in onViewCreated,
 * and an unpatched onDestroyView empties viewCache after the view is torn down.
 */
package com.ralsavex.huntersopentandard.business.check.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.check.callback.HelpClickListener
import app.check.callback.IPhoneCheckClickListener
import app.check.callback.PhoneCheckMainClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.base.StandardBaseFragment

@NBSInstrumented
class IPhoneCheckFragment : StandardBaseFragment() {
    /**
     * These are lateinit, so reading any of them before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLLyRepair: LinearLayout
    lateinit var mLLyHelp: LinearLayout
    lateinit var mLLyOtg: LinearLayout
    /**
     * Keyed by Int and emptied by clearViewCache, which onDestroyView calls so cached Views are
     * dropped along with the view hierarchy.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        // @JvmField exposes this as a plain static field, and every PatchProxy.proxy call in the
        // class passes it as the redirect to consult.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The create-view trace begins before the patch check so that both return paths below can
        // close it.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            IPhoneCheckFragment::class.java.getName(),
            "com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment",
            container
        )
        // Arguments and their declared classes are passed in matching order, with View given as
        // the expected return type.
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf(
                inflater,
                container,
                savedInstanceState
            ), this, changeQuickRedirect, false, 3035,
            arrayOf(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ), View::class.java
        )
        if (patch.isSupported) {
            // The patched result may be null and is returned as is, after the trace is closed.
            val patchedView = patch.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(
                IPhoneCheckFragment::class.java.getName(),
                "com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment"
            )
            return patchedView
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_i_phone_check, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            IPhoneCheckFragment::class.java.getName(),
            "com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment"
        )
        return view
    }

    override fun onDestroy() {
        // When the patch handles the call, the method returns here and super.onDestroy is never
        // reached.
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                3037,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(
                    view,
                    savedInstanceState
                ), this, changeQuickRedirect, false, 3036,
                arrayOf(
                    View::class.java,
                    Bundle::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // This runs only when no patch handled the call, so a patched call leaves the three
        // lateinit fields unset.
        super.onViewCreated(view, savedInstanceState)
        val rlCheckDefault: RelativeLayout = view.findViewById(R.id.rl_check_default)
        val tvTipMain: TextView = view.findViewById(R.id.tv_tip_main)
        mLLyRepair = view.findViewById(R.id.lly_repair)
        mLLyHelp = view.findViewById(R.id.lly_help)
        mLLyOtg = view.findViewById(R.id.lly_otg)
        // The repair and help listeners are each built with this fragment, while the OTG target
        // reuses the shared INSTANCE.
        mLLyRepair.setOnClickListener(PhoneCheckMainClickListener(this))
        mLLyHelp.setOnClickListener(HelpClickListener(this))
        mLLyOtg.setOnClickListener(IPhoneCheckClickListener.INSTANCE)
    }


    override fun onResume() {
        // The resume trace opens before the patch check and is closed on both the patched and the
        // normal path.
        NBSFragmentSession.fragmentSessionResumeBegin(
            IPhoneCheckFragment::class.java.getName(),
            "com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment"
        )
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                3039,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            NBSFragmentSession.fragmentSessionResumeEnd(
                IPhoneCheckFragment::class.java.getName(),
                "com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment"
            )
            return
        }
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            IPhoneCheckFragment::class.java.getName(),
            "com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment"
        )
    }

    override fun clearViewCache() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                3040,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // This runs only when no patch handled the call.
        viewCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base creation work falls inside the traced
        // span; this method has no patch check.
        NBSTraceEngine.startTracingInFragment(IPhoneCheckFragment::class.java.getName())
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(IPhoneCheckFragment::class.java.getName())
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                3045,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // super runs first and the cache is emptied afterwards; a patched call skips both steps.
        super.onDestroyView()
        clearViewCache()
    }

    override fun onPause() {
        // The pause is reported before super.onPause runs.
        NBSFragmentSession.getInstance()
            .fragmentSessionPause(IPhoneCheckFragment::class.java.getName(), this)
        super.onPause()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance()
            .fragmentSessionStarted(
                IPhoneCheckFragment::class.java.getName(),
                "com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment",
                this
            )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            IPhoneCheckFragment::class.java.getName(),
            "com.ralsavex.huntersopentandard.business.check.fragment.IPhoneCheckFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Visibility is reported to NBS before the base class records the hint.
        NBSFragmentSession.setUserVisibleHint(
            isVisibleToUser,
            IPhoneCheckFragment::class.java.getName()
        )
        super.setUserVisibleHint(isVisibleToUser)
    }
}
