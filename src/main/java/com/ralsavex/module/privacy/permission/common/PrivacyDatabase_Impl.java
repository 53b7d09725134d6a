/*
 * PrivacyDatabase_Impl is the Room implementation behind PrivacyDatabase and manages a single
 * `scenes` table keyed on the pair (permission, scene_id). createOpenHelper builds a
 * RoomOpenHelper delegate for schema version 1 that creates, drops and validates that table, and
 * passes it to the helper factory taken from the DatabaseConfiguration. When the database opens,
 * the delegate stores it in mDatabase and starts the invalidation tracker from
 * createInvalidationTracker, which watches only `scenes`. clearAllTables empties the table inside
 * a transaction and then compacts the file, while permissionDao lazily builds one SceneDao_Impl
 * that all callers share. Each SQL statement goes through NBSSQLiteInstrumentation when the
 * database object is a framework SQLiteDatabase; otherwise it goes directly to execSQL.
 */
package com.ralsavex.module.privacy.permission.common;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.privacy.scene.db.SceneDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public final class PrivacyDatabase_Impl extends PrivacyDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is only assigned under the instance lock in permissionDao; volatile makes the
     * fully built DAO visible to threads that read it without taking the lock.
     */
    public volatile SceneDao sceneDaoCache;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 6636, new Class[]{DatabaseConfiguration.class}, SupportSQLiteOpenHelper.class);
        if (result.isSupported) {
            return (SupportSQLiteOpenHelper) result.result;
        }
        // Delegate(1) declares schema version 1; the two strings passed after the delegate are the
        // identity hash and the legacy hash, and the first is the same value that createAllTables
        // writes into room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 6642, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported)
                    return;
                // SupportSQLiteDatabase is an interface, so this check sends the statement through
                // NBSSQLiteInstrumentation only when the object is also a framework
                // SQLiteDatabase, and runs it directly otherwise; the same two-way branch is
                // repeated for every statement below.
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `scenes` (`permission` TEXT NOT NULL, `scene_id` TEXT NOT NULL, `scene_name` TEXT NOT NULL, `description` TEXT NOT NULL, `granted` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`permission`, `scene_id`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `scenes` (`permission` TEXT NOT NULL, `scene_id` TEXT NOT NULL, `scene_name` TEXT NOT NULL, `description` TEXT NOT NULL, `granted` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`permission`, `scene_id`))");
                }
                // room_master_table holds the identity hash in a single row so that a later open
                // can compare the on-disk schema with this code; INSERT OR REPLACE keeps it at one
                // row when this runs again.
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '474b86672cf291a665c689aa9540e9f0')");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '474b86672cf291a665c689aa9540e9f0')");
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 6643, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported)
                    return;
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `scenes`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `scenes`");
                }
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 6644, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported)
                    return;
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 6645, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported)
                    return;
                // Setting mDatabase and starting the invalidation tracker before the user onOpen
                // callbacks means any callback that queries already has an open handle and change
                // tracking in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 6646, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported)
                    return;
                // Drops any of Room's FTS content-sync triggers before the migration steps run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 6647, new Class[]{SupportSQLiteDatabase.class}, RoomOpenHelper.ValidationResult.class);
                if (result.isSupported) {
                    return (RoomOpenHelper.ValidationResult) result.result;
                }
                // Builds the expected shape of `scenes`: every column is NOT NULL,
                // primaryKeyPosition 1 and 2 fix the key order as permission then scene_id, and 0
                // marks a column outside the key.
                final HashMap<String, TableInfo.Column> _columnsScenes = new HashMap<String, TableInfo.Column>(6);
                _columnsScenes.put("permission", new TableInfo.Column("permission", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScenes.put("scene_id", new TableInfo.Column("scene_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScenes.put("scene_name", new TableInfo.Column("scene_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScenes.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScenes.put("granted", new TableInfo.Column("granted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScenes.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScenes = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScenes = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScenes = new TableInfo("scenes", _columnsScenes, _foreignKeysScenes, _indicesScenes);
                // TableInfo.read inspects the live table; any difference makes equals false, such
                // as granted stored as TEXT or a key that lists scene_id first, and the
                // Expected/Found text below then becomes RoomOpenHelper's failure message.
                final TableInfo _existingScenes = TableInfo.read(_db, "scenes");
                if (!_infoScenes.equals(_existingScenes)) {
                    return new RoomOpenHelper.ValidationResult(false, "scenes(com.ralsavex.module.privacy.permission.common.SceneEntity).\n"
                            + " Expected:\n" + _infoScenes + "\n"
                            + " Found:\n" + _existingScenes);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "474b86672cf291a665c689aa9540e9f0", "6ce2a5d5765637b3a7b70a3abbd91a63");
        // Passing the RoomOpenHelper as the callback makes the helper built by the factory run
        // create, upgrade and open through the delegate above; in Room a null configuration.name
        // means an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6637, new Class[0], InvalidationTracker.class);
        if (result.isSupported) {
            return (InvalidationTracker) result.result;
        }
        // With no FTS shadow tables and no views, the tracker observes exactly one table,
        // `scenes`, so every write to it notifies that table's observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scenes");
    }

    @Override
    public void clearAllTables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6638, new Class[0], Void.TYPE).isSupported)
            return;
        // Room's assertNotMainThread throws on the main thread unless main-thread queries were
        // allowed, because the delete, checkpoint and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs inside a transaction; if it throws, setTransactionSuccessful is
            // skipped and endTransaction rolls the delete back.
            super.beginTransaction();
            if (!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `scenes`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `scenes`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This also runs after a failed delete: a FULL WAL checkpoint copies the logged pages
            // into the main database file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open, for example when clearAllTables is called from within
            // another transaction.
            if (!_db.inTransaction()) {
                if (!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("VACUUM");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
                }
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6639, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<Class<?>, List<Class<?>>>) result.result;
        }
        // Maps each DAO class to the type-converter classes it needs; when this body runs,
        // SceneDao is always a key, with an empty list unless the redirect supplies one.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // SceneDao_Impl 所需的类型转换器，未被补丁替换时为空
        PatchProxyResult convertersResult = PatchProxy.proxy(new Object[0], null, SceneDao_Impl.changeQuickRedirect, true, 6689, new Class[0], List.class);
        List<Class<?>> _converters = convertersResult.isSupported ? (List<Class<?>>) convertersResult.result : Collections.<Class<?>>emptyList();
        _typeConvertersMap.put(SceneDao.class, _converters);
        return _typeConvertersMap;
    }

    @Override
    public SceneDao permissionDao() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6640, new Class[0], SceneDao.class);
        if (result.isSupported) {
            return (SceneDao) result.result;
        }
        // Double-checked creation: the unlocked read returns the cached DAO cheaply, and the
        // second check under the lock stops two racing threads from each building their own
        // SceneDao_Impl.
        if (sceneDaoCache != null) {
            return sceneDaoCache;
        } else {
            synchronized (this) {
                if (sceneDaoCache == null) {
                    sceneDaoCache = new SceneDao_Impl(this);
                }
                return sceneDaoCache;
            }
        }
    }
}
