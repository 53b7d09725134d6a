/*
 * Maps a PatchVo to a local patch file and checks that file's content. The key is sk and patchVer
 * joined by an underscore, the file is that key plus ".jar" inside patchFileDir, and verification
 * compares sk with the MD5 of the file, so sk is expected to hold the file's hex MD5.
 */
package hotfix.util

import com.ralsavex.lib.zzhotfix.model.PatchVo
import init.config.ConfigHolder
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object PatchFileUtils {

    /**
     * Must be assigned before getPatchFile runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var patchFileDir: File

    fun getPatchFile(vo: PatchVo?): File? {
        val patchKey = getPatchKey(vo)
        return if (patchKey != null) {
            File(patchFileDir, patchKey + ".jar")
        } else {
            null
        }
    }

    fun getPatchKey(vo: PatchVo?): String? {
        return if (vo != null && !vo.sk.isNullOrEmpty()
            && vo.patchVer >= 0) {
            // For sk "ab12" and patchVer 3 the key is "ab12_3"; a version of 0 is accepted, a
            // negative one gives null.
            vo.sk + "_" + vo.patchVer
        } else {
            null
        }
    }

    fun verifyPatchFile(vo: PatchVo, destFile: File): Boolean {
        if (!destFile.exists()) {
            return false
        }
        // The comparison ignores case, so an uppercase sk still matches the lowercase digest from
        // getMd5.
        return vo.sk.equals(getMd5(destFile), true)
    }

    private fun getMd5(file: File): String? {
        if (!file.exists() || !file.isFile) {
            return null
        }
        val digest: MessageDigest
        var inputStream: FileInputStream? = null
        val buffer = ByteArray(8192)
        var read: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            inputStream = FileInputStream(file)
            while (inputStream.read(buffer).also { read = it } != -1) {
                digest.update(buffer, 0, read)
            }
            val bytes = digest.digest() ?: return null
            val sb = StringBuilder()
            for (b in bytes) {
                val i = b.toInt() and 0xFF
                val s = Integer.toHexString(i)
                if (s.length < 2) {
                    sb.append(0)
                }
                sb.append(s)
            }
            return sb.toString()
        } catch (e: Throwable) {
            ConfigHolder.config!!.logger.errorReporter.report("#zzhotfix#Md5Utils#getMd5 error", e)
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
            }
        }
        return null
    }

}
