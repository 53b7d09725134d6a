/*
 * Completion callback that logs, at debug level, the absolute path of the file held in ClipArgs
 * together with the Boolean result of a delete.
 */
package app.check.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.base.store.CompletionCallback;
import app.util.LogUtil;

public class FileDeleteCallback implements CompletionCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ClipArgs clipParams;

    public FileDeleteCallback(ClipArgs clipParams) {
        this.clipParams = clipParams;
    }

    @Override
    public void onComplete(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2920, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value is cast to Boolean, so a value of another type throws ClassCastException. A
        // null value passes the cast and is appended as "null".
        Boolean result = (Boolean) value;
        // A second patch check guards the logging step on its own, apart from the check on
        // onComplete above.
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2919, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            LogUtil.debug(
                new StringBuilder("xiaoming-删除文件")
                    .append(clipParams.file.getAbsolutePath())
                    .append("---")
                    .append(result)
                    .toString()
            );
        }
    }
}
