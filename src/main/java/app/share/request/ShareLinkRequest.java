/*
 * Describes the request for a link's share wording: getPath names the server endpoint, unless a
 * patch supplies another, and setUrl adds the target link as the url parameter.
 */
package app.share.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.common.webview.vo.ShareLinkContentVo;

import request.core.ApiServiceBase;

public class ShareLinkRequest extends ApiServiceBase<ShareLinkContentVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1419, new Class[0], String.class);
        return result.isSupported ? (String) result.result : "getmsharecommon";
    }

    /**
     * The link whose share wording the server gives.
     */
    public ShareLinkRequest setUrl(String url) {
        // With a null hub the url is not added; returning this lets calls chain.
        if (hub != null) {
            hub.addParam("url", url);
        }
        return this;
    }
}
