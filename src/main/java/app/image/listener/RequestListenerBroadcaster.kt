/*
 * Fans out Fresco's RequestListener2 callbacks for image requests to every listener in one shared
 * list. Each override first hands its arguments to PatchProxy.proxy, and if the result reports
 * isSupported the method returns at once and nothing else runs. Otherwise it runs the
 * BaseRequestListener2 version, then calls the same method on each registered listener in list
 * order, iterating over a snapshot copy. Anything a listener throws is logged and swallowed, so
 * the remaining listeners still get the event. requiresExtraMap is the only method that returns a
 * value, and it answers true as soon as any listener asks for the extra map.
 */
package app.image.listener

import app.util.LogUtil
import com.facebook.imagepipeline.listener.BaseRequestListener2
import com.facebook.imagepipeline.listener.RequestListener2
import com.facebook.imagepipeline.producers.ProducerContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 广播Fresco请求信息的Listener
 */
object RequestListenerBroadcaster : BaseRequestListener2() {

    /**
     * Hook slot handed to every PatchProxy.proxy call in this object; the calls pass this
     * singleton as the receiver and false for the static flag, since these are instance methods.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Callers write this list directly because it is public. List order is dispatch order, and a
     * listener added twice receives each event twice.
     */
    @JvmField
    val listeners: MutableList<RequestListener2> = ArrayList()

    override fun onProducerEvent(
        producerContext: ProducerContext,
        producerName: String,
        eventName: String
    ) {
        // The argument values and their declared parameter types go to the hook so it can take
        // over the whole call; a supported result skips both the base call and the fan-out.
        if (PatchProxy.proxy(
                arrayOf(
                    producerContext,
                    producerName,
                    eventName
                ),
                this,
                changeQuickRedirect,
                false,
                11416,
                arrayOf(
                    ProducerContext::class.java,
                    String::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The base implementation runs before any registered listener sees the event.
        super.onProducerEvent(producerContext, producerName, eventName)
        // Iterating over a fresh copy means a listener that adds or removes listeners while being
        // notified does not change who receives this event or disturb the loop.
        ArrayList(listeners).forEach {
            try {
                it.onProducerEvent(producerContext, producerName, eventName)
            } catch (t: Throwable) {
                // A listener's Throwable is logged with the callback name and dropped, so it
                // neither propagates to the caller nor stops later listeners.
                LogUtil.logError("[FrescoImageRequestListener2] onProducerEvent err", t)
            }
        }
    }

    override fun onProducerFinishWithCancellation(
        producerContext: ProducerContext,
        producerName: String,
        extraMap: Map<String, String>?
    ) {
        // The map parameter is declared to the hook as MutableMap's class, which on the JVM is the
        // same java.util.Map class as Map.
        if (PatchProxy.proxy(
                arrayOf(
                    producerContext,
                    producerName,
                    extraMap
                ),
                this,
                changeQuickRedirect,
                false,
                11419,
                arrayOf(
                    ProducerContext::class.java,
                    String::class.java,
                    MutableMap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onProducerFinishWithCancellation(producerContext, producerName, extraMap)
        ArrayList(listeners).forEach {
            try {
                it.onProducerFinishWithCancellation(producerContext, producerName, extraMap)
            } catch (t: Throwable) {
                LogUtil.logError("[FrescoImageRequestListener2] onProducerFinishWithCancellation err", t)
            }
        }
    }

    override fun onProducerFinishWithFailure(
        producerContext: ProducerContext,
        producerName: String?,
        t: Throwable?,
        extraMap: Map<String, String>?
    ) {
        // producerName, t and extraMap may each be null, and they are passed unchanged to the
        // hook, the base class and every listener.
        if (PatchProxy.proxy(
                arrayOf(
                    producerContext,
                    producerName,
                    t,
                    extraMap
                ),
                this,
                changeQuickRedirect,
                false,
                11418,
                arrayOf(
                    ProducerContext::class.java,
                    String::class.java,
                    Throwable::class.java,
                    MutableMap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onProducerFinishWithFailure(producerContext, producerName, t, extraMap)
        ArrayList(listeners).forEach {
            try {
                it.onProducerFinishWithFailure(producerContext, producerName, t, extraMap)
            } catch (t: Throwable) {
                // Inside this catch the caught t shadows the parameter t, so the log records what
                // the listener threw, not the producer's failure.
                LogUtil.logError("[FrescoImageRequestListener2] onProducerFinishWithFailure err", t)
            }
        }
    }

    override fun onProducerFinishWithSuccess(
        producerContext: ProducerContext,
        producerName: String,
        extraMap: Map<String, String>?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    producerContext,
                    producerName,
                    extraMap
                ),
                this,
                changeQuickRedirect,
                false,
                11417,
                arrayOf(
                    ProducerContext::class.java,
                    String::class.java,
                    MutableMap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onProducerFinishWithSuccess(producerContext, producerName, extraMap)
        ArrayList(listeners).forEach {
            try {
                it.onProducerFinishWithSuccess(producerContext, producerName, extraMap)
            } catch (t: Throwable) {
                LogUtil.logError("[FrescoImageRequestListener2] onProducerFinishWithSuccess err", t)
            }
        }
    }

    override fun onProducerStart(producerContext: ProducerContext, producerName: String) {
        if (PatchProxy.proxy(
                arrayOf(producerContext, producerName),
                this,
                changeQuickRedirect,
                false,
                11415,
                arrayOf(ProducerContext::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onProducerStart(producerContext, producerName)
        ArrayList(listeners).forEach {
            try {
                it.onProducerStart(producerContext, producerName)
            } catch (t: Throwable) {
                LogUtil.logError("[FrescoImageRequestListener2] onProducerStart err", t)
            }
        }
    }

    override fun onRequestCancellation(producerContext: ProducerContext) {
        if (PatchProxy.proxy(
                arrayOf(producerContext),
                this,
                changeQuickRedirect,
                false,
                11414,
                arrayOf(ProducerContext::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onRequestCancellation(producerContext)
        ArrayList(listeners).forEach {
            try {
                it.onRequestCancellation(producerContext)
            } catch (t: Throwable) {
                LogUtil.logError("[FrescoImageRequestListener2] onRequestCancellation err", t)
            }
        }
    }

    /**
     * throwable may be null and reaches each listener as is.
     */
    override fun onRequestFailure(producerContext: ProducerContext, throwable: Throwable?) {
        if (PatchProxy.proxy(
                arrayOf(producerContext, throwable),
                this,
                changeQuickRedirect,
                false,
                11413,
                arrayOf(ProducerContext::class.java, Throwable::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onRequestFailure(producerContext, throwable)
        ArrayList(listeners).forEach {
            try {
                it.onRequestFailure(producerContext, throwable)
            } catch (t: Throwable) {
                LogUtil.logError("[FrescoImageRequestListener2] onRequestFailure err", t)
            }
        }
    }

    override fun onRequestStart(producerContext: ProducerContext) {
        if (PatchProxy.proxy(
                arrayOf(producerContext),
                this,
                changeQuickRedirect,
                false,
                11411,
                arrayOf(ProducerContext::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onRequestStart(producerContext)
        ArrayList(listeners).forEach {
            try {
                it.onRequestStart(producerContext)
            } catch (t: Throwable) {
                LogUtil.logError("[FrescoImageRequestListener2] onRequestStart err", t)
            }
        }
    }

    override fun onRequestSuccess(producerContext: ProducerContext) {
        if (PatchProxy.proxy(
                arrayOf(producerContext),
                this,
                changeQuickRedirect,
                false,
                11412,
                arrayOf(ProducerContext::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onRequestSuccess(producerContext)
        ArrayList(listeners).forEach {
            try {
                it.onRequestSuccess(producerContext)
            } catch (t: Throwable) {
                LogUtil.logError("[FrescoImageRequestListener2] onRequestSuccess err", t)
            }
        }
    }

    override fun onUltimateProducerReached(
        producerContext: ProducerContext,
        producerName: String,
        success: Boolean
    ) {
        // The boolean travels in the argument array as a Byte of 1 or 0, while the type array
        // declares it as primitive boolean.
        if (PatchProxy.proxy(
                arrayOf(
                    producerContext,
                    producerName,
                    (if (success) 1 else 0).toByte()
                ),
                this,
                changeQuickRedirect,
                false,
                11420,
                arrayOf(
                    ProducerContext::class.java,
                    String::class.java,
                    java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onUltimateProducerReached(producerContext, producerName, success)
        ArrayList(listeners).forEach {
            try {
                it.onUltimateProducerReached(producerContext, producerName, success)
            } catch (t: Throwable) {
                LogUtil.logError("[FrescoImageRequestListener2] onUltimateProducerReached err", t)
            }
        }
    }

    override fun requiresExtraMap(producerContext: ProducerContext, producerName: String): Boolean {
        // Unlike the void callbacks, this proxy is told the return type is primitive boolean, so a
        // hook can supply the answer.
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf(
                producerContext,
                producerName
            ),
            this,
            changeQuickRedirect,
            false,
            11421,
            arrayOf(ProducerContext::class.java, String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (proxy.isSupported) {
            // A supported result's value is cast to Boolean and returned without asking any
            // listener or the base class.
            return proxy.result as Boolean
        }
        // The loop stops at the first listener that returns true, and later listeners are not
        // asked. A listener that throws is logged and counted as not requiring the map. Example:
        // if A returns false, B throws, C returns true and D follows, A and B are passed over, C
        // makes the method return true, and D is never called.
        ArrayList(listeners).forEach {
            try {
                if (it.requiresExtraMap(producerContext, producerName)) {
                    return true
                }
            } catch (t: Throwable) {
                LogUtil.logError("[FrescoImageRequestListener2] requiresExtraMap err", t)
            }
        }
        // Reached when the list is empty or no listener answered true, so the base class decides.
        return super.requiresExtraMap(producerContext, producerName)
    }
}
