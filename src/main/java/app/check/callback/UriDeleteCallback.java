/*
 * Completion callback that logs, at debug level, the path that the fragment's clip view layout
 * derives from its Uri, together with the Boolean delete result.
 */
package app.check.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.base.store.CompletionCallback;
import app.util.LogUtil;

public class UriDeleteCallback implements CompletionCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ClipArgs clipParams;

    public UriDeleteCallback(ClipArgs clipParams) {
        this.clipParams = clipParams;
    }

    @Override
    public void onComplete(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2922, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value that is not a Boolean fails this cast with ClassCastException.
        Boolean result = (Boolean) value;
        // As in FileDeleteCallback, a separate patch check guards the logging step after the one
        // on onComplete.
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2921, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            LogUtil.debug(
                new StringBuilder("xiaoming-删除文件")
                    .append(clipParams.fragment.clipViewLayout.getFilePathFromUri())
                    .append("--")
                    .append(result)
                    .toString()
            );
        }
    }
}
