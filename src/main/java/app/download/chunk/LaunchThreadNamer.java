/*
 * Produces the launch-thread name for a task by putting the id into a LaunchThread- pattern and
 * passing it through CommonUtils.formatThreadName.
 */
package app.download.chunk;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.download2.CommonUtils;
import app.download2.TaskStore;

public class LaunchThreadNamer implements TaskStore {

    @Override
    public String formatName(String id, @Nullable String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, null}, this, changeQuickRedirect, false, 5930, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // For id "42", the string handed to formatThreadName is "LaunchThread-42".
        return CommonUtils.formatThreadName(String.format("LaunchThread-%s", id));
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
