/*
 * Orders memory tier entries by their maxMemory value, with null values sorting first.
 */
package com.ralsavex.module.webview.prerender

internal class MaxMemoryComparator : Comparator<MemTplCountRestrict> {

    override fun compare(o: MemTplCountRestrict, o1: MemTplCountRestrict): Int {
        return compareValues(o.maxMemory, o1.maxMemory)
    }
}
