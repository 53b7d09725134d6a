/*
 * Holds one reflected bridge method together with the JsAbility that owns it, its optional
 * registration alias and its parameter class, and prints all four in toString.
 */
package app.webview.bridge

import app.webview.ability3.JsAbility
import java.lang.reflect.Method

/**
 * 桥接口方法对象包装类
 */
class AbilityMethodWrapper(
    /**
     * 接口所属对象
     */
    val owner: JsAbility,

    /**
     * 接口原始方法
     */
    val method: Method,

    /**
     * 注册时接口名称，仅仅在使用带有别名的注持时有值
     */
    val alias: String?,

    /**
     * 参数类型
     */
    val param: Class<*>

) {
    override fun toString(): String {
        return "AbilityMethodWrapper(owner=$owner, method=$method, alias=$alias, param=$param)"
    }
}
