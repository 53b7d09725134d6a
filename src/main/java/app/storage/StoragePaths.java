package app.storage;

import app.text.StringUtils;

import java.io.File;

public final class StoragePaths {

    /**
     * Computed once when the class loads, from the platform separator followed by the directory
     * name.
     */
    public static final String markingDirPath = StringUtils.appendTwoStrings(new StringBuilder(),
            File.separator, "markingdir");
}
