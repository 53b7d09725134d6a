package app.device2

/**
 * Reads the version number that RomUtils cuts out of a ROM's build property ("5", "12"). A
 * string that is no whole number throws NumberFormatException, which RomUtils takes as "no".
 */
object RomVersionParser {
    fun parse(version: String): Int = version.toInt()
}
