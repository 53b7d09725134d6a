package com.ralsavex.module.privacy.permission.common;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;

import app.privacy.scene.db.PermissionSceneEntity;
import app.privacy.scene.db.SceneDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of SceneDao over the table scenes.
 */
public final class SceneDao_Impl implements SceneDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PermissionSceneEntity> __insertionAdapterOfPermissionSceneEntity;
    private final EntityDeletionOrUpdateAdapter<PermissionSceneEntity> __deletionAdapterOfPermissionSceneEntity;
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public SceneDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPermissionSceneEntity = new EntityInsertionAdapter<PermissionSceneEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `scenes` (`permission`,`scene_id`,`scene_name`,`description`,`granted`,`update_time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PermissionSceneEntity entity) {
                stmt.bindString(1, entity.getPermission());
                stmt.bindString(2, entity.getSceneId());
                stmt.bindString(3, entity.getSceneName());
                stmt.bindString(4, entity.getDescription());
                stmt.bindLong(5, entity.getGranted() ? 1 : 0);
                stmt.bindLong(6, entity.getUpdateTime());
            }
        };
        this.__deletionAdapterOfPermissionSceneEntity = new EntityDeletionOrUpdateAdapter<PermissionSceneEntity>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `scenes` WHERE `permission` = ? AND `scene_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PermissionSceneEntity entity) {
                stmt.bindString(1, entity.getPermission());
                stmt.bindString(2, entity.getSceneId());
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM scenes";
            }
        };
    }

    @Override
    public void insertAll(PermissionSceneEntity... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPermissionSceneEntity.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PermissionSceneEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfPermissionSceneEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public PermissionSceneEntity findByPermissionAndScene(String permission, String sceneId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM scenes WHERE permission = ? AND scene_id = ? limit 1", 2);
        bindStringOrNull(_statement, 1, permission);
        bindStringOrNull(_statement, 2, sceneId);
        final List<PermissionSceneEntity> _result = queryEntities(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<PermissionSceneEntity> findBySceneIds(String[] sceneIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM scenes WHERE scene_id IN (");
        final int _inputSize = sceneIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        for (int _i = 0; _i < _inputSize; _i++) {
            bindStringOrNull(_statement, _i + 1, sceneIds[_i]);
        }
        return queryEntities(_statement);
    }

    @Override
    public void clearAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAll.release(_stmt);
        }
    }

    @Override
    public List<PermissionSceneEntity> getAll() {
        return queryEntities(RoomSQLiteQuery.acquire("SELECT * FROM scenes", 0));
    }

    private static void bindStringOrNull(RoomSQLiteQuery statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Runs a SELECT * over scenes, reads every row and releases the query.
     */
    private List<PermissionSceneEntity> queryEntities(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
            final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
            final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfGranted = CursorUtil.getColumnIndexOrThrow(_cursor, "granted");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final List<PermissionSceneEntity> _result = new ArrayList<PermissionSceneEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new PermissionSceneEntity(
                        _cursor.getString(_cursorIndexOfPermission),
                        _cursor.getString(_cursorIndexOfSceneId),
                        _cursor.getString(_cursorIndexOfSceneName),
                        _cursor.getString(_cursorIndexOfDescription),
                        _cursor.getInt(_cursorIndexOfGranted) != 0,
                        _cursor.getLong(_cursorIndexOfUpdateTime)));
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }
}
