/*
 * Holds only a static patch hook field and no download state.
 */
package app.download.file;

import com.meituan.robust.ChangeQuickRedirect;

public class DownloadFileHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
