/*
 * Exposes a key-value store to web pages through bridge methods that save, read and delete
 * entries. Each call launches a coroutine on the class's own IO-dispatcher scope and works with
 * LocalStorageConfigurator.dao there. It then switches to the main dispatcher to complete the
 * request, with 0 meaning success and -1 meaning failure. Reads write the found entry back with a
 * fresh lastUseTime.
 */
package com.ralsavex.module.web_local_storage

import androidx.annotation.Keep
import app.localstorage.LocalStorageConfigurator
import app.localstorage.LocalStorageItem
import app.webview.bridge.BaseCommandParams
import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@JsBridge
class WebLocalStorageAbility : WebContainerBridge(), CoroutineScope by CoroutineScope(Dispatchers.IO) {
    /**
     * 保存localStorage数据
     */
    @BridgeMethod(param = Item::class)
    @Suppress("UNUSED", "UNUSED_PARAMETER")
    fun setNativeStorageItem(req: LegacyBridgeRequestImpl<Item>) {
        launch {
            val key = req.data.key
            val value = req.data.value
            // Any throwable from the insert turns into false, which is reported as code -1.
            val result = try {
                LocalStorageConfigurator.dao?.insert(
                    LocalStorageItem(
                        rowId = 0L,
                        entryKey = key,
                        entryValue = value,
                        lastUseTime = System.currentTimeMillis()
                    )
                )
                true
            } catch (e: Throwable) {
                false
            }

            // Requests are completed on the main dispatcher only after the database work has
            // finished.
            withContext(Dispatchers.Main) {
                req.completeWithCode(
                    code = when (result) {
                        true -> 0
                        else -> -1
                    }
                )
            }
        }
    }

    @BridgeMethod(param = Item::class)
    @Suppress("UNUSED", "UNUSED_PARAMETER")
    fun getNativeStorageItem(req: LegacyBridgeRequestImpl<Item>) {
        launch {
            val key = req.data.key
            val result = try {
                val dao = LocalStorageConfigurator.dao
                // Refresh the last use time of the found entry
                dao?.query(key)?.let {
                    // Writes the found row back with the current time, so lastUseTime tracks reads
                    // as well as writes; the entry as first queried is what gets returned.
                    LocalStorageConfigurator.dao?.insert(it.withLastUseTime(lastUseTime = System.currentTimeMillis()))
                    it
                }
            } catch (e: Throwable) {
                null
            }

            // The value is null when the key is missing or the lookup threw, and the key is echoed
            // either way.
            val params = mapOf<String, String?>("key" to key, "value" to result?.entryValue)
            withContext(Dispatchers.Main) {
                when {
                    result == null -> req.completeWithParams(code = -1, debugMsg = "key不存在", params = params)
                    else -> req.completeWithParams(code = 0, debugMsg = null, params = params)
                }
            }
        }
    }

    @BridgeMethod(param = Item::class)
    @Suppress("UNUSED", "UNUSED_PARAMETER")
    fun removeNativeStorageItem(req: LegacyBridgeRequestImpl<Item>) {
        launch {
            val key = req.data.key
            // Errors are swallowed, so removal reports code 0 even when it fails.
            try {
                LocalStorageConfigurator.dao?.delete(key)
            } catch (e: Throwable) {
            }

            withContext(Dispatchers.Main) {
                req.completeWithCode(code = 0)
            }
        }
    }

    /**
     * Shared parameter type for all three methods; value is nullable and is read only when saving.
     */
    @Keep
    class Item constructor(
        @Suppress("UNUSED")
        @BridgeField
        val key: String,
        val value: String?
    ) : BaseCommandParams()

    @Suppress("UNUSED")
    override fun onDetach() {
        super.onDetach()
        /**
         * Cancels the scope, so running coroutines stop and later launches on this instance do not
         * run.
         */
        cancel()
    }
}
