/*
 * Hex and MD5 helpers written as extension functions; md5 hashes the UTF-8 bytes of a string and
 * renders the 16-byte digest through toHexString, giving 32 lowercase hex characters.
 */
package hotfix.util

import init.config.ConfigHolder
import java.nio.charset.Charset
import java.security.MessageDigest

object Md5Utils {
    fun ByteArray?.toHexString(): String? {
        if (this == null) {
            return null
        }
        val res = StringBuilder()
        forEach {
            // Masking with 0xFF drops sign extension: byte -1 becomes "ff", and byte 10 becomes
            // "a", which is padded to "0a".
            val data = (it.toInt() and 0xFF).toString(16)
            if (data.length < 2) {
                res.append(0)
            }
            res.append(data)
        }
        return res.toString()
    }

    fun String?.md5(): String? {
        if (this.isNullOrEmpty()) {
            return null
        }
        try {
            val digest = MessageDigest.getInstance("MD5")
            val bytes = digest.digest(toByteArray(Charset.forName("utf-8")))
            return bytes.toHexString()
        } catch (e: Throwable) {
            ConfigHolder.config!!.logger.errorReporter.report("#zzhotfix#Md5Utils#getMd5 error", e)
        }
        return null
    }
}
