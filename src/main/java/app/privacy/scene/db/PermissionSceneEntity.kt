/*
 * Room entity for the scenes table, with one row per permission and scene pair. Each row holds the
 * scene name, description, grant flag and update time, and equality and hashing are hand-written
 * over all six fields.
 */
package app.privacy.scene.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 权限-场景数据库实体
 * 复合主键：permission + sceneId 两列联合确定唯一
 */
@Entity(
    tableName = "scenes",
    primaryKeys = ["permission", "scene_id"]
)
/**
 * Only permission plus scene_id form the key, but equals compares every field, so two rows with
 * the same key and different granted values are unequal objects.
 */
class PermissionSceneEntity(
    @ColumnInfo(name = "permission")
    val permission: String,
    @ColumnInfo(name = "scene_id")
    val sceneId: String,
    @ColumnInfo(name = "scene_name")
    val sceneName: String,
    @ColumnInfo(name = "description")
    val description: String,
    @ColumnInfo(name = "granted")
    val granted: Boolean,
    @ColumnInfo(name = "update_time")
    val updateTime: Long
) {
    override fun toString(): String {
        return "permission='$permission' sceneId='$sceneId' sceneName='$sceneName' description='$description' granted=$granted updateTime=$updateTime"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionSceneEntity) return false

        if (permission != other.permission) return false
        if (sceneId != other.sceneId) return false
        if (sceneName != other.sceneName) return false
        if (description != other.description) return false
        if (granted != other.granted) return false
        if (updateTime != other.updateTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = permission.hashCode()
        result = 31 * result + sceneId.hashCode()
        result = 31 * result + sceneName.hashCode()
        result = 31 * result + description.hashCode()
        // The Boolean contributes 1 when granted and 0 otherwise, mixed in with the same
        // multiply-by-31 step as the other fields.
        result = 31 * result + (if (granted) 1 else 0)
        result = 31 * result + updateTime.hashCode()
        return result
    }
}
