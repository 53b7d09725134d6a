package com.ralsavex.module.privacy.permission.common

import androidx.room.Database
import androidx.room.RoomDatabase

import app.privacy.scene.db.SceneDao
import app.core.module.privacy.permission.scene.SceneEntity

/**
 * Changing SceneEntity's schema needs a version bump and a Room migration.
 */
@Database(entities = [SceneEntity::class], version = 1)
abstract class PrivacyDatabase : RoomDatabase() {
    abstract fun permissionDao(): SceneDao
}
