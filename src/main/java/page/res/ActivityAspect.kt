package page.res

import common.log.LogUtil

/**
 * 生命周期切片
 */
object ActivityAspect {

    /**
     * Activity生命周期监听
     */
    @JvmField
    val activityListeners = mutableSetOf<DimenRes>()

    /**
     * 生命周期事件分发
     */
    fun dispatchEvent(eventOp : (listener : DimenRes) -> Unit){
        // Copied under the lock so listeners run outside it and may add or remove themselves
        // mid-dispatch.
        var listeners : Array<DimenRes>?
        synchronized(activityListeners){
            listeners = if (activityListeners.size > 0){
                activityListeners.toTypedArray()
            }else{
                null
            }
        }

        listeners?.forEach {
            // A throwing listener is logged and the rest still receive the event.
            try {
                eventOp(it)
            } catch (error: Throwable) {
                LogUtil.log(30, "[ActivityAspect] > dispatchEvent error:$error")
            }
        }
    }

    fun hasMatchingListener(predicate : (listener: StringRes2) -> Boolean) : Boolean{
        return false
    }
}
