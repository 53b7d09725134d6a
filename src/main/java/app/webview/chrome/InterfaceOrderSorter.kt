/*
 * Reorders a list in place by where each element's exact runtime class appears in a given class
 * list. No sorting happens for a null or empty order list or for fewer than two elements.
 */
package app.webview.chrome

import app.webview.ability3.JsAbility

/**
 * JS能力接口排序器
 * 按照给定的接口顺序列表对接口列表排序
 */
object InterfaceOrderSorter {

    /**
     * 按照接口顺序对接口列表排序
     *
     * @param interfaceList  待排序的接口列表
     * @param interfaceOrder 接口顺序列表
     * 排序规则：
     * 1. 在 interfaceOrder 中的接口按其在 interfaceOrder 中的下标倒序排列
     * 2. 不在 interfaceOrder 中的接口保持原有相对顺序，排在最后
     */
    fun <T : Any> sortInterfaces(interfaceList: MutableList<T>, interfaceOrder: List<Class<*>>?) {
        if (interfaceOrder == null || interfaceOrder.isEmpty()) {
            return
        }
        if (interfaceList.isEmpty()) {
            return
        }
        if (interfaceList.size > 1) {
            interfaceList.sortWith(InterfaceOrderComparator(interfaceOrder))
        }
    }


    /**
     * 接口排序比较器
     */
    class InterfaceOrderComparator<T : Any>(private val interfaceOrder: List<Class<*>>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val index1 = interfaceOrder.indexOf(o1.javaClass)
            val index2 = interfaceOrder.indexOf(o2.javaClass)
            // indexOf gives -1 for unlisted classes, so comparing index2 against index1 puts
            // higher indices first and unlisted ones last. For order [A, B], the list [A, C, B]
            // becomes [B, A, C].
            return compareValues(index2, index1)
        }
    }
}
