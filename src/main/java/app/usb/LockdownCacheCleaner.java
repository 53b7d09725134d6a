package app.usb;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class LockdownCacheCleaner {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Deletes the files in the lockdown cache folder, except those whose name starts with "System".
     */
    public static void clean(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5052, new Class[]{Context.class}, Void.TYPE).isSupported) {
            try {
                File[] listFiles = new File(context.getCacheDir() + File.separator + "lockdown").listFiles();
                // listFiles gives null when the folder is missing or unreadable; nothing is
                // deleted then.
                if (listFiles != null) {
                    for (File file : listFiles) {
                        // Subfolders are kept and not entered. The "System" prefix check is
                        // case-sensitive.
                        if (file.isFile() && !file.getName().startsWith("System")) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // Failures are only printed; clean never throws.
                e.printStackTrace();
            }
        }
    }
}
