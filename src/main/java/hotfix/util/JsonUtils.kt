/*
 * Wraps one shared Gson instance so that parse and serialize failures become a warning log and a
 * null result instead of an exception.
 */
package hotfix.util

import com.google.gson.Gson
import init.config.ConfigHolder
import java.lang.reflect.Type

object JsonUtils {
    internal val gson = Gson()

    internal fun <T> fromJson(
            json: String,
            type: Type
    ): T? {
        // Both invalid JSON and a mismatch with type end up as null, so null does not tell the
        // caller which happened.
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: Throwable) {
            ConfigHolder.config!!.logger.log.warn("zzhotfix", "#JsonUtils#fromJson")
            null
        }
    }

    internal fun toJson(obj: Any?): String? {
        return try {
            gson.toJson(obj)
        } catch (e: Throwable) {
            ConfigHolder.config!!.logger.log.warn("zzhotfix", "#JsonUtils#toJson")
            null
        }
    }
}
