/*
 * Builds per-chunk keys for the task store. tag and split are formatted as "ChunkThread-tag-split"
 * and passed through CommonUtils.toKey, unless the patch proxy supplies the result. A null split
 * is formatted as the text null.
 */
package app.download.chunk;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.download2.CommonUtils;
import app.download2.TaskStore;

public class ChunkThreadNamer implements TaskStore {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String formatName(String tag, @Nullable String split) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, split}, this, changeQuickRedirect, false, 5929, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String name = String.format("ChunkThread-%s-%s", tag, split);
        return CommonUtils.toKey(name);
    }
}
