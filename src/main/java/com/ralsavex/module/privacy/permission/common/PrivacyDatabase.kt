package com.ralsavex.module.privacy.permission.common

import androidx.room.Database
import androidx.room.RoomDatabase

import app.privacy.scene.db.SceneDao
import app.privacy.scene.db.PermissionSceneEntity

/**
 * Changing PermissionSceneEntity's schema needs a version bump and a Room migration.
 */
@Database(entities = [PermissionSceneEntity::class], version = 1)
abstract class PrivacyDatabase : RoomDatabase() {
    abstract fun permissionDao(): SceneDao
}
