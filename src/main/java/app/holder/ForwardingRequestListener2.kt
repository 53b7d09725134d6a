/*
 * Fans out every Fresco RequestListener2 callback to a list of listeners held in the companion
 * object. Each override first runs the base implementation. It then walks a copy of the list and
 * calls the same method on each listener, logging any throwable so the rest still run.
 * PipelineConfigProvider registers the single instance with the pipeline, so any listener placed
 * in the list receives pipeline events from then on.
 */
package app.holder

import app.util.LogUtil
import com.facebook.imagepipeline.listener.BaseRequestListener2
import com.facebook.imagepipeline.listener.RequestListener2
import com.facebook.imagepipeline.producers.ProducerContext

class ForwardingRequestListener2 : BaseRequestListener2() {

	/**
	 * Both fields live in the companion, so every ForwardingRequestListener2 reads the same list;
	 * mutableListOf gives a plain, unsynchronized list.
	 */
	companion object {
		val instance = ForwardingRequestListener2()
		val listeners = mutableListOf<RequestListener2>()
	}

	override fun onProducerEvent(producerContext: ProducerContext, producerName: String, eventName: String) {
		super.onProducerEvent(producerContext, producerName, eventName)
		// Copying into a new ArrayList snapshots the list, so a listener added or removed during
		// dispatch, even by itself, does not disturb this loop.
		for (listener in ArrayList(listeners)) {
			try {
				listener.onProducerEvent(producerContext, producerName, eventName)
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] onProducerEvent err", e)
			}
		}
	}

	override fun onProducerFinishWithCancellation(producerContext: ProducerContext, producerName: String, extraMap: MutableMap<String, String>?) {
		super.onProducerFinishWithCancellation(producerContext, producerName, extraMap)
		for (listener in ArrayList(listeners)) {
			try {
				listener.onProducerFinishWithCancellation(producerContext, producerName, extraMap)
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] onProducerFinishWithCancellation err", e)
			}
		}
	}

	override fun onProducerFinishWithFailure(producerContext: ProducerContext, producerName: String, throwable: Throwable?, extraMap: MutableMap<String, String>?) {
		super.onProducerFinishWithFailure(producerContext, producerName, throwable, extraMap)
		for (listener in ArrayList(listeners)) {
			try {
				listener.onProducerFinishWithFailure(producerContext, producerName, throwable, extraMap)
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] onProducerFinishWithFailure err", e)
			}
		}
	}

	override fun onProducerFinishWithSuccess(producerContext: ProducerContext, producerName: String, extraMap: MutableMap<String, String>?) {
		super.onProducerFinishWithSuccess(producerContext, producerName, extraMap)
		for (listener in ArrayList(listeners)) {
			try {
				listener.onProducerFinishWithSuccess(producerContext, producerName, extraMap)
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] onProducerFinishWithSuccess err", e)
			}
		}
	}

	override fun onProducerStart(producerContext: ProducerContext, producerName: String) {
		super.onProducerStart(producerContext, producerName)
		for (listener in ArrayList(listeners)) {
			try {
				listener.onProducerStart(producerContext, producerName)
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] onProducerStart err", e)
			}
		}
	}

	/**
	 * The request-level callbacks below use the same snapshot, call and log pattern as the
	 * producer-level ones, and each listener sees them in list order.
	 */
	override fun onRequestCancellation(producerContext: ProducerContext) {
		super.onRequestCancellation(producerContext)
		for (listener in ArrayList(listeners)) {
			try {
				listener.onRequestCancellation(producerContext)
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] onRequestCancellation err", e)
			}
		}
	}

	override fun onRequestFailure(producerContext: ProducerContext, throwable: Throwable?) {
		super.onRequestFailure(producerContext, throwable)
		for (listener in ArrayList(listeners)) {
			try {
				listener.onRequestFailure(producerContext, throwable)
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] onRequestFailure err", e)
			}
		}
	}

	override fun onRequestStart(producerContext: ProducerContext) {
		super.onRequestStart(producerContext)
		for (listener in ArrayList(listeners)) {
			try {
				listener.onRequestStart(producerContext)
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] onRequestStart err", e)
			}
		}
	}

	override fun onRequestSuccess(producerContext: ProducerContext) {
		super.onRequestSuccess(producerContext)
		for (listener in ArrayList(listeners)) {
			try {
				listener.onRequestSuccess(producerContext)
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] onRequestSuccess err", e)
			}
		}
	}

	override fun onUltimateProducerReached(producerContext: ProducerContext, producerName: String, successful: Boolean) {
		super.onUltimateProducerReached(producerContext, producerName, successful)
		for (listener in ArrayList(listeners)) {
			try {
				listener.onUltimateProducerReached(producerContext, producerName, successful)
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] onUltimateProducerReached err", e)
			}
		}
	}

	/**
	 * Returns true at the first listener that asks for the extra map and skips the rest; a
	 * listener that throws is logged and counts as not asking. Only when none answers true does
	 * the base class decide. For listeners answering false, throwing and true, the result is true
	 * from the third.
	 */
	override fun requiresExtraMap(producerContext: ProducerContext, producerName: String): Boolean {
		for (listener in ArrayList(listeners)) {
			try {
				if (listener.requiresExtraMap(producerContext, producerName)) {
					return true
				}
			} catch (e: Throwable) {
				LogUtil.error("[FrescoImageRequestListener2] requiresExtraMap err", e)
			}
		}
		return super.requiresExtraMap(producerContext, producerName)
	}
}
