package app.webview.bridge

/**
 * Debug record of one registered ability method; _alias may be null.
 */
data class AbilityDebugInfo(
    /**
     * 桥名称，JavascriptInterface 名称
     */
    val _bridge: String,

    /**
     * 接口持有对象名称
     */
    val _owner: String,

    /**
     * ability 原始方法名称
     */
    val _method: String,

    /**
     * 注册时接口名称
     */
    val _alias: String?,

    /**
     * 注册时注解全名称
     */
    val _annotation: String

)
