/*
 * Holds a share's text, link and title as public fields; only the text has a getter, which passes
 * it through LogUtil.nullToEmpty unless a Robust patch answers first.
 */
package app.share.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util.LogUtil;

public final class ShareContent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String content;

    public String link;

    public String title;

    public String getContent() {
        // PatchProxy checks changeQuickRedirect for method id 1360; when a patch supports it, the
        // patched result is returned and the field is not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1360, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return LogUtil.nullToEmpty(this.content);
    }
}
