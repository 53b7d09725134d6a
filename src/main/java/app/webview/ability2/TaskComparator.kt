package app.webview.ability2

import android.app.Activity

/**
 * Orders tracked activities by the creation number PageStackCallbacks gave them, oldest first.
 */
class TaskComparator : Comparator<Map.Entry<Activity, Int>> {
    override fun compare(o1: Map.Entry<Activity, Int>, o2: Map.Entry<Activity, Int>): Int {
        return o1.value.compareTo(o2.value)
    }
}
