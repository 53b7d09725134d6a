/*
 * Makes a single pass that copies each UTF-16 char, or appends a "?" in its place.
 */
package app.webview.ui

/**
 * 将字符串中可打印ASCII以外的字符替换为"?"
 */
object StringSanitizer {

    @JvmStatic
    fun sanitize(rawStr: String?): String? {
        // Null and blank input come back unchanged, so a tab-only string keeps its tab.
        if (rawStr.isNullOrBlank()) return rawStr
        val builder = StringBuffer()
        for (ch in rawStr) {
            if (ch.code in 32..126) {
                builder.append(ch)
            } else {
                builder.append("?")
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
