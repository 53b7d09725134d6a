/*
 * Pairs a ClipViewFragment with a File for upload state callbacks. FileDeleteCallback reads the
 * file path from it, and UriDeleteCallback reads the fragment's clip view.
 */
package app.check.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment;

import java.io.File;

import app.upload2.UploadManager;

public class ClipArgs implements UploadManager.UploadStateListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ClipViewFragment fragment;
    public final File file;

    public ClipArgs(ClipViewFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }
}
