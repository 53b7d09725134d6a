/*
 * Reads Android system properties by reflection on android.os.SystemProperties to test for Flyme
 * or MIUI at or above a version threshold. Each check takes a fragment of one property and passes
 * it to RomVersionParser.parse.
 */
package app.device2

import java.util.Locale

/**
 * ROM工具类
 */
object RomUtils {
    /**
     * 获取系统属性
     */
    private fun getSystemProperty(propName: String, defaultValue: String): String {
        return try {
            val clz = Class.forName("android.os.SystemProperties")
            val method = clz.getMethod("get", String::class.java, String::class.java)
            // Any failure, such as the class or method not being found, returns defaultValue
            // instead.
            method.invoke(clz, propName, defaultValue) as String
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    fun isFlymeRom(): Boolean {
        val displayId = getSystemProperty("ro.build.display.id", "")
        var result = if (displayId.lowercase(Locale.getDefault()).contains("flyme")) {
            getSystemProperty("ro.build.display.id", "")
        } else ""
        if (result.isNotEmpty()) {
            try {
                val arr = if (result.lowercase(Locale.getDefault()).contains("os")) {
                    // Takes the single character at index 9 when the id contains "os" in any case,
                    // otherwise at index 6. A shorter string throws, and the method returns false.
                    result.substring(9, 10)
                } else {
                    result.substring(6, 7)
                }
                val parse = RomVersionParser.parse(arr)
                if (parse >= 4) {
                    return true
                }
            } catch (ex: Exception) {
            }
        }
        return false
    }

    fun isMiuiRom(): Boolean {
        val name = getSystemProperty("ro.miui.ui.version.name", "")
        var result = if (name.isNotEmpty()) getSystemProperty("ro.miui.ui.version.name", "") else ""
        if (result.isNotEmpty()) {
            try {
                // Drops the first character of the name before parsing; any parse failure is
                // swallowed and counts as false.
                val parse = RomVersionParser.parse(result.substring(1))
                if (parse >= 6) {
                    return true
                }
            } catch (ex: Exception) {
            }
        }
        return false
    }

}
