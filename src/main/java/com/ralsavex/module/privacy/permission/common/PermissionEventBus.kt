/*
 * Holds a process-wide set of listener functions. dispatch delivers each event to all current
 * listeners on the main dispatcher.
 */
package com.ralsavex.module.privacy.permission.common

import app.privacy.scene.db.PermissionEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PermissionEventBus {
    val listeners by lazy {
        mutableSetOf<(PermissionEvent<*>) -> Unit>()
    }
    /**
     * The array copy is taken before launching, so changes to the set made afterwards don't affect
     * this delivery. runCatching discards each listener's exception, so later listeners still run.
     */
    fun dispatch(event: PermissionEvent<*>) {
        listeners.toTypedArray().let { actions ->
            GlobalScope.launch(Dispatchers.Main) {
                actions.forEach { eachAction ->
                    kotlin.runCatching { eachAction.invoke(event) }
                }
            }
        }
    }
}
