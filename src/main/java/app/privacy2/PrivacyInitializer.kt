/*
 * Sets up the privacy module once per process. It builds the Room permission database, reloads
 * stored usage scenes from it into ZZPrivacyUsageScene, registers a policy listener and stores the
 * context in AppContext. The order matters, because the scene restore reads the database built
 * just before it. Each step is preceded by a Robust PatchProxy call, and when that call reports
 * isSupported the inline step is skipped.
 */
package app.privacy2

import android.content.Context
import androidx.room.Room
import app.permission2.PermissionHelper
import app.permission2.PermissionSpec
import app.permission2.SceneCleanupListener
import app.privacy.scene.db.PermissionDatabaseHolder
import app.info.locator.AppContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene
import com.ralsavex.module.privacy.permission.common.PrivacyDatabase
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 隐私模块初始化器
 *
 * 初始化权限数据库、使用场景与隐私政策监听，[PrivacyInitializer.initialized] 保证只初始化一次。
 */
class PrivacyInitializer {

    companion object {
        @Suppress("ProtectedInFinal", "RedundantModifier")
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val initialized = AtomicBoolean(false)

        @JvmStatic
        fun init(context: Context) {
            // 这里Robust自动插桩, 用于热修复, 参数对应关系: 0--context
            val patch = PatchProxy.proxy(arrayOf(context), null as Any?, changeQuickRedirect, true, 6424, arrayOf(Context::class.java), Void.TYPE)
            if (patch.isSupported) return
            // The flag is set before any work, so a later call returns at once even if a step
            // below threw, and isInitialized reports true from this point on.
            if (initialized.get()) return
            initialized.set(true)
            // When PermissionHelper's patch is supported, the database, scene and listener steps
            // are all skipped, but AppContext is still set below.
            if (!PatchProxy.proxy(arrayOf(context), PermissionHelper, PermissionHelper.changeQuickRedirect, false, 6549, arrayOf(Context::class.java), Void.TYPE).isSupported) {
                if (!PatchProxy.proxy(arrayOf(context), null as Any?, PermissionDatabaseHolder.changeQuickRedirect, true, 6619, arrayOf(Context::class.java), Void.TYPE).isSupported) {
                    val databaseInitialized = PermissionDatabaseHolder.initialized
                    // The holder keeps its own flag, so the database is built at most once even if
                    // this code is reached again.
                    if (!databaseInitialized.get()) {
                        databaseInitialized.set(true)
                        // allowMainThreadQueries lets the getAll call below run on whatever thread
                        // calls init, including the main thread, without Room throwing.
                        PermissionDatabaseHolder.database = Room.databaseBuilder(context, PrivacyDatabase::class.java, "privacy")
                            .allowMainThreadQueries()
                            .build()
                    }
                }
                // 从数据库恢复已记录的使用场景
                if (!PatchProxy.proxy(arrayOf(), ZZPrivacyUsageScene, ZZPrivacyUsageScene.changeQuickRedirect, false, 6578, arrayOf(), Void.TYPE).isSupported) {
                    val sceneInitialized = ZZPrivacyUsageScene.initialized
                    if (!sceneInitialized.get()) {
                        sceneInitialized.set(true)
                        try {
                            // Each stored row becomes a cached scene and permission pair with its
                            // granted state. Any failure stops the loop and is logged and
                            // swallowed, leaving the rows read so far cached.
                            for (entity in PermissionDatabaseHolder.database.permissionDao().getAll()) {
                                ZZPrivacyUsageScene.cachePermission(UsageScene(entity.sceneId, entity.sceneName), PermissionSpec(entity.permission, entity.description), entity.granted)
                            }
                        } catch (e: Throwable) {
                            ZZPrivacyUsageScene.log.error("init database error", e)
                        }
                    }
                }
                // The listener is registered only once, because the initialized flag gates the
                // whole method.
                ZZPrivacyPolicy.addListener(SceneCleanupListener())
            }
            if (!PatchProxy.proxy(arrayOf(context), AppContext, AppContext.changeQuickRedirect, false, 6525, arrayOf(Context::class.java), Void.TYPE).isSupported) {
                AppContext.context = context
            }
        }

        /**
         * 判断隐私模块是否已初始化。
         */
        @JvmStatic
        fun isInitialized() : Boolean {
            // 这里Robust自动插桩, 用于热修复
            val patch = PatchProxy.proxy(arrayOf(), null as Any?, changeQuickRedirect, true, 6425, arrayOf(), Boolean::class.java)
            // Reads the flag set at the start of init, so it does not mean the steps finished.
            return if (patch.isSupported) patch.result as Boolean else initialized.get()
        }
    }
}
