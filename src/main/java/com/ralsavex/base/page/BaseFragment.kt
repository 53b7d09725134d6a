/*
 * Gives pages a common base that sends each overridden lifecycle callback and activity start
 * through two hooks: a patch redirect on this class that can take over the whole call, and
 * FragmentAspect, whose listeners hear of the event before the framework's own handling runs. Each
 * page owns a CancellableTask tracker, exposed through getCancellable. The tracker is made at
 * construction, cancelled in onDestroy and remade in onCreate if it was cancelled. The host
 * activity is held in mActivity from onAttach until onDestroy, and busy-state calls reach it only
 * when it is a BaseActivity. The aspect may veto activity starts, and startActivityWithoutCheck is
 * the path that skips that check.
 */
package com.ralsavex.base.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import app.util.LogUtil
import page.res.FragmentAspect
import request.core.CancellableTask

open class BaseFragment : Fragment() {

    /**
     * Static, so one redirect serves every instance; while it is null the proxy calls report
     * unsupported and each method runs its own body.
     */
    companion object {
        // Robust 热修复补丁重定向
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Comes from canonicalName, which is null for anonymous and local classes. It is declared
     * above the init block, so it is already set when the tracker is named there.
     */
    @JvmField
    var pageName: String? = javaClass.canonicalName
    /**
     * Made at construction, cancelled in onDestroy and replaced in onCreate when found null or
     * cancelled.
     */
    @JvmField
    var tracker: CancellableTask? = null
    /**
     * Set in onAttach and cleared at the end of onDestroy, so it is null before attach and again
     * from onDestroy until onDetach.
     */
    @JvmField
    var mActivity: FragmentActivity? = null

    init {
        tracker = CancellableTask.Factory().create(false, pageName)
    }

    /** 切换繁忙状态  */
    open fun setBusy(busy: Boolean) {
        // If the proxy reports the call as supported, the patch has handled it and the body is
        // skipped; Booleans are passed as bytes 1 or 0. Every overridden method below opens with
        // this same check.
        if (PatchProxy.proxy(arrayOf<Any?>((if (busy) 1 else 0).toByte()), this, changeQuickRedirect, false, 191,
                arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        val tmpActivity = mActivity
        // Any other host, or a null mActivity after onDestroy, makes this a no-op.
        if (tmpActivity is BaseActivity) {
            tmpActivity.setOnBusy(busy)
        }
    }

    /** 切换繁忙状态  */
    fun setBusyWithFlags(busy: Boolean, mask: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (busy) 1 else 0).toByte(), (if (mask) 1 else 0).toByte()), this,
                changeQuickRedirect, false, 195, arrayOf<Class<*>>(Boolean::class.java, Boolean::class.java),
                Void.TYPE).isSupported) {
            return
        }
        val tmpActivity = mActivity
        if (tmpActivity is BaseActivity) {
            // Same routing as setBusy, with the mask flag passed through as given.
            tmpActivity.setOnBusy(busy, mask)
        }
    }

    /**
     * The base page reports false; subclasses override it to opt in.
     */
    open fun isBackEnabled(): Boolean {
        return false
    }

    /** The canceller of this page's requests; it is cancelled when the page is destroyed. */
    open fun getCancellable(): CancellableTask? {
        return tracker
    }

    /** True once the page is destroyed and its requests are cancelled. */
    open fun hasCancelCallback(): Boolean {
        // A null tracker also counts as cancelled.
        return tracker == null || tracker!!.isCancelled()
    }

    /** Called when the page is brought to the front; the base page does nothing. */
    open fun showFragment() {
    }

    /** Starts the page for a result without the start interception. */
    open fun startActivityWithoutCheck(intent: Intent, requestCode: Int) {
        // Calls Fragment's own method directly, so neither this class's patch check nor the
        // aspect's interception runs, and options are always null.
        super.startActivityForResult(intent, requestCode, null)
    }

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 177,
                arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        // 派发给切面监听
        if (!PatchProxy.proxy(arrayOf<Any?>(this, context), null, FragmentAspect.changeQuickRedirect, true, 379,
                arrayOf<Class<*>>(Fragment::class.java, Context::class.java), Void.TYPE).isSupported) {
            // The aspect's static redirect is tried first, and the listeners are dispatched only
            // when it does not take the call. This happens before super, so listeners see each
            // event ahead of the framework; every lifecycle override below follows the same
            // pattern.
            FragmentAspect.dispatcher.dispatch { it.onFragmentAttach(this, context) }
        }
        super.onAttach(context)
        // The cast throws if the host is not a FragmentActivity, so only such hosts can attach
        // this page.
        mActivity = context as FragmentActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 179,
                arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this, savedInstanceState), null, FragmentAspect.changeQuickRedirect, true,
                381, arrayOf<Class<*>>(Fragment::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            FragmentAspect.dispatcher.dispatch { it.onFragmentCreate(this, savedInstanceState) }
        }
        super.onCreate(savedInstanceState)
        // onDestroy cancels the tracker, so a later onCreate gets a fresh one. The new one is
        // named with javaClass.name rather than pageName: for a nested class Inner in Outer in
        // package p, pageName is "p.Outer.Inner" but this name is "p.Outer$Inner".
        if (tracker == null || tracker!!.isCancelled()) {
            tracker = CancellableTask.Factory().create(false, javaClass.name)
        }
        // Uses the same format and level as the other lifecycle logs, so the trace of one page can
        // be followed by its name.
        LogUtil.logFormat(
            20
            , "FragmentLifeCycle: %s onCreate"
            , pageName
        )
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 188, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, FragmentAspect.changeQuickRedirect, true, 389,
                arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            // Listeners are told before the framework tears down the view.
            FragmentAspect.dispatcher.dispatch { it.onFragmentDestroyView(this) }
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 187, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, FragmentAspect.changeQuickRedirect, true, 390,
                arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            FragmentAspect.dispatcher.dispatch { it.onFragmentDestroy(this) }
        }
        LogUtil.logFormat(
            20
            , "FragmentLifeCycle: %s onDestroy"
            , pageName
        )
        super.onDestroy()
        // Runs after super.onDestroy. From here hasCancelCallback returns true until onCreate
        // replaces the tracker.
        tracker!!.cancel()
        // 解除繁忙
        setBusy(false)
        // Cleared only after setBusy(false), which reads mActivity; clearing it first would leave
        // the host's busy state as it was.
        mActivity = null
    }

    override fun onDetach() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 178, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, FragmentAspect.changeQuickRedirect, true, 380,
                arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            // Listeners hear of the detach before super runs; mActivity is already null by this
            // point.
            FragmentAspect.dispatcher.dispatch { it.onFragmentDetach(this) }
        }
        super.onDetach()
    }

    /**
     * @param hidden true 当前View被隐藏 ； false 当前View显示
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (hidden) 1 else 0).toByte()), this, changeQuickRedirect, false, 181,
                arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this, (if (hidden) 1 else 0).toByte()), null,
                FragmentAspect.changeQuickRedirect, true, 383,
                arrayOf<Class<*>>(Fragment::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            FragmentAspect.dispatcher.dispatch { it.onFragmentHiddenChanged(this, hidden) }
        }
        super.onHiddenChanged(hidden)
        // Goes through this class's override, so listeners get a second event: hidden = true sends
        // onFragmentUserVisibleHint with false.
        setUserVisibleHint(!hidden)
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 185, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, FragmentAspect.changeQuickRedirect, true, 387,
                arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            FragmentAspect.dispatcher.dispatch { it.onFragmentPause(this) }
        }
        // Listeners and the log both run before super.onPause, the same order used in onResume,
        // onStart and onStop.
        LogUtil.logFormat(
            20
            , "FragmentLifeCycle: %s onPause"
            , pageName
        )
        super.onPause()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 183, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, FragmentAspect.changeQuickRedirect, true, 385,
                arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            FragmentAspect.dispatcher.dispatch { it.onFragmentResume(this) }
        }
        LogUtil.logFormat(
            20
            , "FragmentLifeCycle: %s onResume"
            , pageName
        )
        super.onResume()
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 182, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, FragmentAspect.changeQuickRedirect, true, 384,
                arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            FragmentAspect.dispatcher.dispatch { it.onFragmentStart(this) }
        }
        LogUtil.logFormat(
            20
            , "FragmentLifeCycle: %s onStart"
            , pageName
        )
        super.onStart()
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 186, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, FragmentAspect.changeQuickRedirect, true, 388,
                arrayOf<Class<*>>(Fragment::class.java), Void.TYPE).isSupported) {
            FragmentAspect.dispatcher.dispatch { it.onFragmentStop(this) }
        }
        LogUtil.logFormat(
            20
            , "FragmentLifeCycle: %s onStop"
            , pageName
        )
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 180,
                arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this, view, savedInstanceState), null, FragmentAspect.changeQuickRedirect,
                true, 382, arrayOf<Class<*>>(Fragment::class.java, View::class.java, Bundle::class.java),
                Void.TYPE).isSupported) {
            // The saved-state bundle is passed on as received and is null on a first creation.
            FragmentAspect.dispatcher.dispatch { it.onFragmentViewCreated(this, view, savedInstanceState) }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isVisibleToUser) 1 else 0).toByte()), this, changeQuickRedirect,
                false, 184, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(this, (if (isVisibleToUser) 1 else 0).toByte()), null,
                FragmentAspect.changeQuickRedirect, true, 386,
                arrayOf<Class<*>>(Fragment::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            // Receives both direct calls and those made from onHiddenChanged.
            FragmentAspect.dispatcher.dispatch { it.onFragmentUserVisibleHint(this, isVisibleToUser) }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent, options), this, changeQuickRedirect, false, 198,
                arrayOf<Class<*>>(Intent::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // The aspect's static redirect can return the decision itself as a Boolean; only when it
        // does not take the call are listeners asked through the dispatcher's intercept.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this, intent, options), null,
            FragmentAspect.changeQuickRedirect, true, 391,
            arrayOf<Class<*>>(Fragment::class.java, Intent::class.java, Bundle::class.java), Boolean::class.java)
        // 切面可拦截跳转
        val intercepted: Boolean = if (result.isSupported) {
            result.result as Boolean
        } else {
            FragmentAspect.dispatcher.intercept { it.interceptStartActivity(this, intent, options) }
        }
        // True drops the start quietly: super is not called and the caller is not told.
        if (intercepted) {
            return
        }
        super.startActivity(intent, options)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent, requestCode, options), this, changeQuickRedirect, false, 199,
                arrayOf<Class<*>>(Intent::class.java, Int::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this, intent, requestCode, options), null,
            FragmentAspect.changeQuickRedirect, true, 392,
            arrayOf<Class<*>>(Fragment::class.java, Intent::class.java, Int::class.java, Bundle::class.java),
            Boolean::class.java)
        // Same decision as in startActivity, with the request code also passed to the patch and
        // the listeners.
        val intercepted: Boolean = if (result.isSupported) {
            result.result as Boolean
        } else {
            FragmentAspect.dispatcher.intercept {
                it.interceptStartActivityForResult(this, intent, requestCode, options)
            }
        }
        if (intercepted) {
            return
        }
        // Reached only when nothing intercepted; startActivityWithoutCheck calls the framework's
        // version directly and never reaches this override.
        super.startActivityForResult(intent, requestCode, options)
    }

}
