/*
 * Wraps SimplePool so that filter, push, resize and the added helpers all run under one shared
 * lock object, so several threads can use the same pool.
 */
package app.web.prerender

import androidx.annotation.RestrictTo
import com.ralsavex.module.webview.prerender.SimplePool

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class PrerenderPool<T>(maxSize: Int) : SimplePool<T>(maxSize) {
    val lock = Object()

    override fun filter(condition: (t: T) -> Boolean): List<T> {
        synchronized(lock) {
            return super.filter(condition)
        }
    }

    override fun push(obj: T): Boolean {
        synchronized(lock) {
            return super.push(obj)
        }
    }

    override fun resize(newSize: Int) {
        synchronized(lock) {
            super.resize(newSize)
        }
    }

    /**
     * The copy and the clear happen under one lock, so no push can land between taking the
     * snapshot and emptying the pool.
     */
    fun drainAll(): List<T> {
        synchronized(lock) {
            val drained = pool.toList()
            pool.clear()
            return drained
        }
    }

    fun removeItem(itemToRemove: T): Boolean {
        synchronized(lock) {
            return pool.remove(itemToRemove)
        }
    }

    /**
     * Delegates to push, so it takes the same lock and returns push's result.
     */
    fun add(item: T): Boolean = push(item)

    fun count(): Int {
        synchronized(lock) {
            return pool.size
        }
    }
}
