/*
 * Gives web page script a key-value read and write through the web container bridge. Each call
 * rejects a null or empty key with code -1, does its storage work on the IO dispatcher, then
 * completes the request on the main thread. Reads use only the prefixed store, so values written
 * for "ppu" or "uid" cannot be read back through shellRead.
 */
package com.ralsavex.huntersopentandard.module.network.header

import androidx.annotation.Keep
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@JsBridge
class ShellWriteReadAbility : WebContainerBridge() {
    companion object {
        /**
         * Prefix added to every stored key, so page key "theme" becomes "ShellAbility_theme" in
         * the shared app info store.
         */
        const val KEY = "ShellAbility_"
    }

    /**
     * Both bridge methods use this parameter type; shellRead uses only key.
     */
    @Keep
    data class ShellWriteParam(
            var key: String?,
            var value: String?,
    ) : InvokeParam()

    @BridgeMethod(param = ShellWriteParam::class)
    fun shellRead(req: LegacyBridgeRequestImpl<ShellWriteParam>) {
        val key = req.data.key
        if (key.isNullOrEmpty()) {
            req.completeWithCodeMsg(-1, "key不能为空")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // If no row matches, value is null and is still returned under "value".
            val value = AppInfoDaoUtil.getInstance()
                    .queryUnique("$KEY$key")
                    ?.value
            withContext(Dispatchers.Main) {
                req.completeWithVarargs(0, "读取成功", "value", value)
            }
        }
    }

    @BridgeMethod(param = ShellWriteParam::class)
    fun shellWrite(req: LegacyBridgeRequestImpl<ShellWriteParam>) {
        val key = req.data.key
        if (key.isNullOrEmpty()) {
            req.completeWithCodeMsg(-1, "key不能为空")
            return
        }
        val value = req.data.value
        GlobalScope.launch(Dispatchers.IO) {
            // "ppu" and "uid" go to the network header manager; any other key is stored with the KEY prefix
            if (key.equals("ppu", true)) {
                // A null or empty value clears the stored header rather than writing an empty one.
                if (value.isNullOrEmpty()) {
                    NetworkHeaderManager.PPU.clear()
                } else {
                    NetworkHeaderManager.PPU.write(value)
                }
            } else if (key.equals("uid", true)) {
                if (value.isNullOrEmpty()) {
                    NetworkHeaderManager.UID.clear()
                } else {
                    NetworkHeaderManager.UID.write(value)
                }
            } else {
                // A null value is passed to the store as it is.
                AppInfoDaoUtil.getInstance().insertOrReplace("$KEY$key", value)
            }
            withContext(Dispatchers.Main) {
                req.completeWithCodeMsg(0, "写入成功")
            }
        }
    }
}
