package app.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Version-name comparison of the update check. The comparison itself is written out where it is
 * used (UpdateCheckCallback); this class holds the patch hook that the comparison consults.
 */
public class VersionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
}
