/*
 * Room DAO over the scenes table, whose implementation Room generates: replacing inserts,
 * single-row delete, lookups by permission and scene id or by a set of scene ids, a full read, and
 * a full clear.
 */
package app.privacy.scene.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SceneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(PermissionSceneEntity... entities);

    @Delete
    void delete(PermissionSceneEntity entity);

    /**
     * Returns at most one row and yields null when no row matches both values.
     */
    @Query("SELECT * FROM scenes WHERE permission = :permission AND scene_id = :sceneId limit 1")
    PermissionSceneEntity findByPermissionAndScene(String permission, String sceneId);

    @Query("SELECT * FROM scenes WHERE scene_id IN (:sceneIds)")
    List<PermissionSceneEntity> findBySceneIds(String[] sceneIds);

    @Query("DELETE FROM scenes")
    void clearAll();

    @Query("SELECT * FROM scenes")
    List<PermissionSceneEntity> getAll();
}
