/*
 * Records which usage scene asked for which permission, and whether it was granted. A record goes
 * first into an in-memory map and then, in the background, into a database table. The delete
 * functions suspend, run on the IO dispatcher and change only the database, never the in-memory
 * map. Any database error is logged and swallowed rather than thrown to the caller.
 */
package com.ralsavex.module.privacy.permission

import app.permission2.PermissionSpec
import app.privacy.config.PermissionConfig
import app.privacy.scene.db.PermissionDatabaseHolder
import app.privacy.scene.db.PermissionSceneEntity
import com.meituan.robust.ChangeQuickRedirect
import app.privacy.auth.log.PrivacyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

object ZZPrivacyUsageScene {
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  val log by lazy { PrivacyLogger.forTag("UsageScene") }

  val initialized = AtomicBoolean(false)

  // The system permissions the app declares (PermissionConfig), keyed by permission name.
  val permissionData by lazy { PermissionConfig.ALL_PERMISSIONS.associateByTo(mutableMapOf<String, PermissionDetail>()) { it.permission } }
  /**
   * Maps permission name to sceneId to (scene, spec, granted). Only cachePermission writes to it,
   * and nothing shown here reads from it.
   */
  val permissionWithSceneData by lazy { mutableMapOf<String, MutableMap<String, Triple<UsageScene, PermissionSpec, Boolean>>>() }


  fun insertOrUpdateScene(
    usageScene: UsageScene,
    permissionBasic: PermissionSpec,
    granted: Boolean) {
    log.info("#insertOrUpdate $usageScene $permissionBasic granted=$granted")

    // 不记录其他
    if (usageScene.sceneId == UsageScene.DEFAULT.sceneId
      || usageScene.sceneName == UsageScene.DEFAULT.sceneName
      || usageScene.sceneId.isEmpty()
      || usageScene.sceneName.isEmpty()) {
      log.info("#insertOrUpdate ignore $usageScene $permissionBasic granted=$granted")
      return
    }

    // Runs only for scenes that got past the filter. A scene whose id or name matches DEFAULT, or
    // whose id or name is empty, is neither cached nor stored.
    cachePermission(usageScene, permissionBasic, granted)

    // The caller does not wait for this write. The cache is already updated, so the cache keeps
    // the grant even if the insert fails.
    GlobalScope.launch(Dispatchers.IO) {
      try {
        PermissionDatabaseHolder.database.permissionDao()
          .insertAll(
            PermissionSceneEntity(
              permissionBasic.permission,
              usageScene.sceneId,
              usageScene.sceneName,
              permissionBasic.description,
              granted,
              System.currentTimeMillis()))
      }
      catch (error: Throwable) {
        log.error("insertOrUpdateScene error", error)
      }
    }
  }

  fun cachePermission(scene: UsageScene, spec: PermissionSpec, granted: Boolean) {
    // A repeat call for the same permission and sceneId replaces the old entry, so each scene
    // keeps only its latest grant state.
    permissionWithSceneData
      .getOrPut(spec.permission) { mutableMapOf() }[scene.sceneId] = Triple(scene, spec, granted)
  }

  suspend fun deleteScene(permission: String, usageSceneId: String) {
    withContext(Dispatchers.IO) {
      try {
        val dao = PermissionDatabaseHolder.database.permissionDao()
        // Deletes at most one row, and does nothing if no row matches.
        dao.findByPermissionAndScene(permission, usageSceneId)
          ?.also {
            dao.delete(it)
          }
      }
      catch (error: Throwable) {
        log.error("deleteScene error, sceneId=$usageSceneId", error)
      }
    }
  }

  suspend fun deleteScene(usageSceneId: String) {
    withContext(Dispatchers.IO) {
      try {
        val dao = PermissionDatabaseHolder.database.permissionDao()
        // Removes the scene's rows for every permission.
        dao.findBySceneIds(arrayOf(usageSceneId))
          .forEach {
            dao.delete(it)
          }
      }
      catch (error: Throwable) {
        log.error("deleteScene error, sceneId=$usageSceneId", error)
      }
    }
  }

  suspend fun deleteAllScene() {
    withContext(Dispatchers.IO) {
      try {
        PermissionDatabaseHolder.database.permissionDao().clearAll()
      }
      catch (error: Throwable) {
        log.error("deleteAllScene error", error)
      }
    }
  }

  fun getPermission(permission: String): PermissionDetail? {
    // Returns null for any name not in PermissionConfig.ALL_PERMISSIONS.
    return permissionData.get(permission)
  }

}
