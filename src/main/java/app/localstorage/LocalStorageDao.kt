package app.localstorage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The web_local_storage table as [LocalStorageItem] describes it: one row per key, so inserting an
 * item whose key is stored already replaces that row.
 */
class LocalStorageDao(context: Context) : SQLiteOpenHelper(context, "web_local_storage.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE web_local_storage (rowId INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT NOT NULL, value TEXT, last_use_time INTEGER NOT NULL)")
        db.execSQL("CREATE UNIQUE INDEX index_web_local_storage_key ON web_local_storage (key)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** A rowId of 0 lets the table assign one. */
    fun insert(item: LocalStorageItem): Long {
        val values = ContentValues()
        if (item.rowId != 0L) {
            values.put("rowId", item.rowId)
        }
        values.put("key", item.entryKey)
        values.put("value", item.entryValue)
        values.put("last_use_time", item.lastUseTime)
        return writableDatabase.insertWithOnConflict("web_local_storage", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun query(key: String): LocalStorageItem? =
        readableDatabase.query("web_local_storage", arrayOf("rowId", "key", "value", "last_use_time"), "key = ?", arrayOf(key), null, null, null).use {
            if (it.moveToFirst()) LocalStorageItem(it.getLong(0), it.getString(1), it.getString(2), it.getLong(3)) else null
        }

    fun delete(key: String): Int = writableDatabase.delete("web_local_storage", "key = ?", arrayOf(key))
}
