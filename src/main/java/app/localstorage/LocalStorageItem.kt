package app.localstorage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The unique index on key allows at most one row per key, so a second row with an existing key
 * breaks the constraint.
 */
@Entity(
    tableName = "web_local_storage",
    indices = [Index("key", unique = true)],
)
data class LocalStorageItem(
    @PrimaryKey(autoGenerate = true) val rowId: Long,
    @ColumnInfo(name = "key") val entryKey: String,
    @ColumnInfo(name = "value") val entryValue: String?,
    @ColumnInfo(name = "last_use_time") val lastUseTime: Long,
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Keeps rowId, key and value so the copy still maps to the same row; only the timestamp
     * changes.
     */
    fun withLastUseTime(lastUseTime: Long): LocalStorageItem {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(lastUseTime), this, changeQuickRedirect, false, 7524, arrayOf<Class<*>>(Long::class.javaPrimitiveType!!), LocalStorageItem::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as LocalStorageItem
        }
        return LocalStorageItem(rowId, entryKey, entryValue, lastUseTime)
    }


    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 7529, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is LocalStorageItem) return false
        // All four fields count, so two items for the same key and value differ if their rowId or
        // lastUseTime differ.
        if (rowId != other.rowId) return false
        if (entryKey != other.entryKey) return false
        if (entryValue != other.entryValue) return false
        return lastUseTime == other.lastUseTime
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7528, arrayOf<Class<*>>(), Int::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        var result = rowId.hashCode()
        result = 31 * result + entryKey.hashCode()
        result = 31 * result + (entryValue?.hashCode() ?: 0)
        result = 31 * result + lastUseTime.hashCode()
        return result
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7527, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return StringBuilder("WebLocalStorageItemEntity(id=").append(rowId).append(", key=").append(entryKey).append(", value=").append(entryValue).append(", lastUseTime=").append(lastUseTime).append(')').toString()
    }

}
