/*
 * Wraps a callback status code: Normal accepts any value, while Internal rejects the reserved
 * ranges when debug is on.
 */
package app.webview.bridge

import com.ralsavex.module.webview.container.WebContainer

/**
 * 接口回调debug信息记录实体
 */
sealed class DebugInfoBase constructor(
    /**
     * 该状态码类型
     */
    val code: Int
) {

    /**
     * 普通回调使用DEBUG信息记录，不校验状态码
     */
    class Normal(code: Int) : DebugInfoBase(code)

    /**
     * DEBUG信息记录，状态码不可使用框架内部保留区间
     *
     * 保留区间：[-2000, -1000] 以及 [1000, 2000]，debug模式下使用会抛出异常
     */
    class Internal(code: Int) : DebugInfoBase(code) {
        init {
            // Both bounds are inclusive, so 1000 or -2000 throws when WebContainer.debug is true
            // and 999 passes; with debug off, every code is accepted.
            if (code in -2000..-1000 || code in 1000..2000) {
                if (WebContainer.debug) {
                    throw IllegalArgumentException("[-2000, -1000] 与 [1000, 2000] 为内部字段禁止使用")
                }
            }
        }
    }
}
