package app.storage;

import app.info.locator.AppContext;
import app.text.StringUtils;

import java.io.File;

public final class StoragePaths {

    /**
     * Computed once when the class loads, from the platform separator followed by the directory
     * name.
     */
    public static final String markingDirPath = StringUtils.appendTwoStrings(new StringBuilder(),
            File.separator, "markingdir");

    /**
     * The app's cache folder, with a trailing separator so a file name can follow directly.
     */
    public static String getCacheDir() {
        return AppContext.INSTANCE.getContext().getCacheDir().getAbsolutePath() + File.separator;
    }
}
