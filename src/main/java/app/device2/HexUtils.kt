/*
 * Converts bytes to lowercase hex, two digits per byte; a negative byte is shifted by 256 first,
 * so -1 becomes 255 and yields "ff".
 */
package app.device2

object HexUtils {
    private val HEX_DIGITS = arrayOf(
        "0", "1", "2", "3", "4",
        "5", "6", "7", "8", "9",
        "a", "b", "c", "d", "e", "f"
    )

    fun toHexString(bs: ByteArray): String {
        val sb = StringBuilder()
        for (b in bs) {
            var n = b.toInt()
            if (n < 0) {
                n += 256
            }
            val d1 = n / 16
            val d2 = n % 16
            sb.append(HEX_DIGITS[d1] + HEX_DIGITS[d2])
        }
        return sb.toString()
    }
}
