/*
 * Manages stored network header values. sync refreshes the cached value and reloads the login
 * state. PPU and UID each save or delete one value in the app-info store under a fixed key. Every
 * method suspends and does its work on Dispatchers.IO, so it must be called from a coroutine but
 * is not limited to background threads.
 */
package com.ralsavex.huntersopentandard.module.network.header

import app.login.LoginManager
import app.network.header.HeaderHolder.PpuCache
import app.network.header.HeaderHolder.RefreshFlag
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkHeaderManager {

    /**
     * Steps run in order on the IO dispatcher. the pending flag is cleared only after refresh and
     * reload both return; if either throws, the flag stays set.
     */
    suspend fun sync() {
        withContext(Dispatchers.IO) {
            PpuCache.refresh()
            LoginManager.getInstance().reload()
            RefreshFlag.pending.set(false)
        }
    }

    object PPU {

        suspend fun write(ppu: String) {
            withContext(Dispatchers.IO) {
                AppInfoDaoUtil.getInstance().insertOrReplace("NetworkHeaderManager_ppu", ppu)
            }
        }

        /**
         * Neither the writes nor the clears here change RefreshFlag.
         */
        suspend fun clear() {
            withContext(Dispatchers.IO) {
                AppInfoDaoUtil.getInstance().delete("NetworkHeaderManager_ppu")
            }
        }

    }

    object UID {

        /**
         * The parameter is named ppu, but its value is stored under the uid key.
         */
        suspend fun write(ppu: String) {
            withContext(Dispatchers.IO) {
                AppInfoDaoUtil.getInstance().insertOrReplace("NetworkHeaderManager_uid", ppu)
            }
        }

        suspend fun clear() {
            withContext(Dispatchers.IO) {
                AppInfoDaoUtil.getInstance().delete("NetworkHeaderManager_uid")
            }
        }

    }

}
