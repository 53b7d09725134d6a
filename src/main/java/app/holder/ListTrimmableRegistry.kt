/*
 * Keeps Fresco's MemoryTrimmable objects in a static list; registering appends, even duplicates,
 * and unregistering removes the first equal entry.
 */
package app.holder

import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry

/**
 * 将 MemoryTrimmable 登记到一个所有实例共享的 List 中。
 */
class ListTrimmableRegistry : MemoryTrimmableRegistry {

	companion object {
		@JvmField
		var trimmables: MutableList<MemoryTrimmable> = ArrayList()
	}

	override fun registerMemoryTrimmable(trimmable: MemoryTrimmable) {
		trimmables.add(trimmable)
	}

	override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable) {
		trimmables.remove(trimmable)
	}
}
