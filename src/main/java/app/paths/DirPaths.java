/*
 * Builds two directory path strings once in a static initializer, from the file separator and the
 * names "markingdir" and "openclientdir".
 */
package app.paths;

import app.text.StringUtils;

import java.io.File;

public final class DirPaths
{
    public static final String markingDirPath;
    public static final String openClientDirPath;

    static
    {
        StringBuilder builder = new StringBuilder();
        String field = "openclientdir";
        String extFilesDir = File.separator;
        markingDirPath = StringUtils.appendTwoStrings(builder, extFilesDir, "markingdir");
        openClientDirPath = StringUtils.concatTwoStrings(extFilesDir, field);
    }
}
