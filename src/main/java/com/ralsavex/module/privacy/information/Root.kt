package com.ralsavex.module.privacy.information

/** Runs a command and gives its output lines. */
object Root {
    fun exec(vararg command: String): List<String> {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        return try {
            process.inputStream.bufferedReader().readLines()
        } finally {
            process.destroy()
        }
    }
}
