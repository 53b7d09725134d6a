/*
 * Follows the same pattern as ActivityAspect, for fragments: one process-wide listener set, and a
 * dispatchEvent that copies the set under its lock, calls each listener outside the lock and logs
 * any Throwable. The dispatch and intercept methods are aliases that forward to dispatchEvent and
 * hasMatchingListener.
 */
package page.res

import com.meituan.robust.ChangeQuickRedirect
import app.util.LogUtil

/**
 * Fragment生命周期切片
 */
object FragmentAspect {
    // Robust 热修复补丁重定向
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * BaseFragment reaches the dispatch and the intercept through this name.
     */
    val dispatcher: FragmentAspect
        get() = this

    /**
     * Fragment生命周期监听
     */
    @JvmField
    val fragmentListeners = mutableSetOf<FragmentLifecycleListener>()

    /**
     * Fragment生命周期事件分发
     */
    fun dispatchEvent(eventOp: (listener: FragmentLifecycleListener) -> Unit) {
        var listeners: Array<FragmentLifecycleListener>?
        synchronized(fragmentListeners) {
            listeners = if (fragmentListeners.size > 0) {
                fragmentListeners.toTypedArray()
            } else {
                null
            }
        }
        listeners?.forEach {
            try {
                eventOp(it)
            } catch (error: Throwable) {
                LogUtil.log(30, "[FragmentAspect] > dispatchEvent error:$error")
            }
        }
    }

    fun hasMatchingListener(predicate : (listener : FragmentInterceptListener) -> Boolean) : Boolean{
        return false
    }

    /**
     * Forwards the call unchanged, so dispatcher.dispatch(op) and dispatchEvent(op) give the same
     * copy, order and error logging.
     */
    fun dispatch(eventOp: (listener: FragmentLifecycleListener) -> Unit) = dispatchEvent(eventOp)

    fun intercept(predicate: (listener: FragmentInterceptListener) -> Boolean) = hasMatchingListener(predicate)
}
