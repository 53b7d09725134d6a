/*
 * A deprecated internal holder whose abContent() always returns null.
 */
package app.tracking2

@Deprecated("zpm不推荐使用。请使用 ZPMManager.ABTest")
internal class ZpmCompat {
    companion object {

        private val abValues = hashMapOf<String, String>()

        fun abContent(): String? = null
    }
}
