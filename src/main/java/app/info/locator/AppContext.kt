package app.info.locator

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.channel.ChannelReader
import app.contract.ValueSource
import app.util.LogUtil
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntersopentandard.common.app.BaseApp
import com.ralsavex.login.vo.UserLoginInfo
import java.io.File

/**
 * The running app as the shared helpers see it: its Application, the activity in front, its
 * resources and its facts (version, channel, storage folders). The Application is the one set at
 * start through [context], else the one BaseApp holds.
 */
object AppContext : ValueSource, DefaultValueSource, ValueSourceImpl, ComponentRegistry {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var assigned: Context? = null

    /** Privacy-sensitive reads recorded by code, last value per code. */
    private val records = HashMap<String, String?>()

    var context: Context
        @JvmName("contextProperty") get() = assigned ?: BaseApp.get()
        set(value) {
            assigned = value
        }

    /** The activity in front, so that a caller can open a page from it; the Application when none is. */
    fun getContext(): Context = BaseApp.get()?.getmCurrentVisiableActivity() ?: context

    fun context(): Context = context

    override fun value(): Context = context

    fun getApplication(): Application = context.applicationContext as Application

    val applicationContext: Context
        @JvmName("applicationContextProperty") get() = context.applicationContext ?: context

    fun getApplicationContext(): Context = applicationContext

    fun getAppContext(): Context = applicationContext

    /** The activity in front: the last started one that has not stopped yet; null when none is. */
    val topActivity
        @JvmName("topActivityProperty") get() = BaseApp.get().getmCurrentVisiableActivity()

    fun getTopActivity() = topActivity

    fun topActivity() = topActivity

    fun getCurrentActivity() = topActivity

    fun currentActivity() = topActivity

    /** The activity in front, or the Application when none is. */
    fun getTopContext(): Context = topActivity ?: context

    /** The caller context handed to image requests. */
    fun callerContext(): Any = applicationContext

    fun getString(resId: Int): String = context.getString(resId)

    fun getString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    fun getStringById(resId: Int): String = getString(resId)

    fun getFormatString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    fun getFormattedString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    fun formatString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    fun getColor(resId: Int): Int = ContextCompat.getColor(context, resId)

    fun getColorById(resId: Int): Int = getColor(resId)

    fun resolveColor(resId: Int): Int = getColor(resId)

    /** Parses a colour such as "#FF5100"; the fallback when empty or not a colour. */
    fun resolve(color: String?, fallback: Int): Int {
        if (color.isNullOrEmpty()) return fallback
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            fallback
        }
    }

    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    override fun getDimension(resId: Int): Float = context.resources.getDimension(resId)

    val appVersion: String
        @JvmName("appVersionProperty") get() =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getAppVersion(): String = appVersion

    fun getChannel(): String = ChannelReader.getChannel(context)

    /** The signed-in user's id. */
    fun getUid(): String? = UserLoginInfo.getInstance().uid

    fun isNotificationEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Ids of the app's notification channels the user turned off. */
    fun getDisabledChannelIds(): List<String> = NotificationManagerCompat.from(context).notificationChannels
        .filter { it.importance == NotificationManager.IMPORTANCE_NONE }.map { it.id }

    /** The app's own folder on external storage, or its internal files folder without one. */
    fun getStorageDir(): File = context.getExternalFilesDir(null) ?: context.filesDir

    fun getStoragePath(): String = getStorageDir().absolutePath

    /** Folder of the certificate files of the device-id SDK. */
    fun getPemDir(): String = File(context.filesDir, "pem").apply { mkdirs() }.absolutePath

    /** The item at the index, or null when the list is null or too short. */
    fun <T> pick(list: List<T>?, index: Int): T? = if (list == null || index < 0 || index >= list.size) null else list[index]

    /** Notes a read of privacy-sensitive device information under its code. */
    @JvmStatic
    fun record(code: String, value: String?) {
        synchronized(records) { records[code] = value }
        LogUtil.log(10, "privacy record %s", code)
    }
}
