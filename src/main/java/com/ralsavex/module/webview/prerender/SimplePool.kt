/*
 * Bounded FIFO pool backed by a lazily created LinkedList. push appends an item and evicts the
 * oldest one when the pool is full. resize trims the oldest items down to a new positive bound.
 * filter returns matching items as a new list, in insertion order.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.RestrictTo

import java.util.LinkedList

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class SimplePool<T>(maxPoolSize: Int) {
    var maxSize: Int

    val pool by lazy { LinkedList<T>() }

    init {
        // A non-positive bound is rejected at construction, so maxSize always starts at 1 or more.
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        maxSize = maxPoolSize
    }

    open fun filter(condition: (T) -> Boolean): List<T> {
        val result = ArrayList<T>()
        pool.forEach {
            if (condition(it)) {
                result.add(it)
            }
        }
        return result
    }

    open fun push(o: T): Boolean {
        // Drop the oldest entry once the pool is full
        if (pool.size >= maxSize) {
            pool.removeFirst()
        }
        return pool.add(o)
    }

    open fun resize(newSize: Int) {
        // A bound of zero or less is ignored, and both the current bound and the contents stay
        // unchanged.
        if (newSize <= 0) {
            return
        }
        // For example, shrinking a pool of 5 to a bound of 3 removes the 2 oldest entries.
        while (newSize < pool.size) {
            pool.removeFirst()
        }
        maxSize = newSize
    }
}
