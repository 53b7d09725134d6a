package app.bridge.kraken

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge
import app.webview.ability3.JsBridgeCall
import app.webview.ability3.JsBridgeHost

/**
 * Bridge that exposes the container to JavaScript under the fixed name "kraken". Each request is
 * built as an AbilityCallback, the JsBridgeCall its abilities ([KrakenAbilities]) take.
 */
class KrakenJsBridge : AbsJsBridge() {

    // Robust 注入的修补入口,用于在不重启App的情况下通过补丁文件替换该方法的执行逻辑,实现热修复
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // 为容器的JavaScript调用生成一个JsBridgeCall请求对象
    override fun <T : InvokeParam> generateJsReq(protocolVersion: String, interfaceName: String, containerName: String, jsContainer: JsBridgeHost, param: T): JsBridgeCall<T> {
        // 这里Robust自动插桩, 用于热修复场景参数对应关系: 0--protocolVersion, 1--interfaceName, 2--containerName, 3--jsContainer, 4--param
        val patch = PatchProxy.proxy(arrayOf(protocolVersion, interfaceName, containerName, jsContainer, param), this, changeQuickRedirect, false, 6115, arrayOf(String::class.java, String::class.java, String::class.java, JsBridgeHost::class.java, InvokeParam::class.java), JsBridgeCall::class.java)
        // A patch's result is returned as is. Otherwise a new call carries all five arguments
        // through unchanged.
        return if (patch.isSupported) patch.result as JsBridgeCall<T> else AbilityCallback(protocolVersion, interfaceName, containerName, jsContainer, param)
    }

    override fun getContainerName(): String {
        // Same fixed name as getJavascriptInterfaceName.
        return "kraken"
    }

    override fun getJavascriptInterfaceName(): String {
        return "kraken"
    }
}
