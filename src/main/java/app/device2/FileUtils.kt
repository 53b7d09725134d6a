/*
 * Deletes files and whole directory trees, and creates an empty file with a .nomedia marker in its
 * folder. The delete path uses only java.io.File calls and reports the outcome as a Boolean
 * instead of throwing.
 */
package app.device2

import java.io.File

object FileUtils {
    /**
     * 递归删除文件
     */
    fun deleteRecursively(file: File?): Boolean {
        file ?: return true
        try {
            if (file.exists()) {
                if (file.isFile) {
                    // 文件则直接删除
                    return file.delete()
                }

                if (file.isDirectory) {
                    // 文件夹，递归删除
                    // 是个空目录
                    val childFiles = file.listFiles()
                    // listFiles returns null when a directory cannot be read, and that case is
                    // handled like an empty directory: only the directory itself is deleted.
                    if (childFiles.isNullOrEmpty()) {
                        return file.delete()
                    }

                    // 是个非空目录
                    for (childFile in childFiles) {
                        val result = deleteRecursively(childFile)
                        // Stops at the first child that fails, so children already removed stay
                        // deleted and the directory itself is left in place.
                        if (!result) {
                            // 删除失败，终止
                            return false
                        }
                    }
                    return file.delete()
                }
            } else {
                // 不存在视为已删除
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after a caught exception, or when the path exists but is neither a file nor a
        // directory.
        return false
    }

    /**
     * 创建空文件
     */
    fun createFileWithNoMedia(file: File) {
        // 创建上级文件夹
        file.parentFile?.mkdirs()

        // 创建.nomedia文件
        val nomedia = File(file.parentFile, ".nomedia")
        if (!nomedia.exists()) {
            nomedia.createNewFile()
        }

        // 创建空文件
        file.createNewFile()
    }
}
