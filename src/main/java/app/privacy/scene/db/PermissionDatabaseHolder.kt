/*
 * Process-wide holder for the privacy database, with an atomic flag for tracking whether setup has
 * happened.
 */
package app.privacy.scene.db

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.privacy.permission.common.PrivacyDatabase
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 数据库持有者
 */
object PermissionDatabaseHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var database: PrivacyDatabase
    val initialized = AtomicBoolean()
}
