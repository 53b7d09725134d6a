/*
 * Handles the reply to the share-link request for a BaseShareDialog. Unless a Robust patch takes
 * over, each outcome hands the dialog one link through BaseShareDialog.onShareLinkReady: the
 * server's share wording on success with a reply, or the dialog's default link when the reply is
 * null, the request errors, or it fails.
 */
package app.share.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.common.webview.vo.ShareLinkContentVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import request.core.ChildTask;
import request.impl.RegistryMarker;

public class ShareLinkCallback implements IReqWithEntityCaller<ShareLinkContentVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final BaseShareDialog owner;

    public ShareLinkCallback(BaseShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ShareLinkContentVo result, ChildTask task) {
        // Success is checked against two patch ids: 1441 with the generic Object signature, then
        // 1438 with the typed ShareLinkContentVo signature, so either level can be replaced
        // separately.
        if (PatchProxy.proxy(new Object[]{result, task}, this, changeQuickRedirect, false,
                1441, new Class[]{Object.class, ChildTask.class},
                Void.TYPE).isSupported) {
            return;
        }
        ShareLinkContentVo vo = result;
        if (!PatchProxy.proxy(new Object[]{vo, task}, this, changeQuickRedirect, false,
                1438, new Class[]{ShareLinkContentVo.class, ChildTask.class},
                Void.TYPE).isSupported) {
            // vo.getShareWording() is passed on as returned, including null or empty values.
            String newLink = vo == null ? BaseShareDialog.getDefaultShareLink(owner) : vo.getShareWording();
            BaseShareDialog.onShareLinkReady(owner, newLink);
        }

    }

    @Override
    public void onError(ReqError error, ChildTask task) {
        if (!PatchProxy.proxy(new Object[]{error, task}, this, changeQuickRedirect, false,
                1440, new Class[]{ReqError.class, ChildTask.class},
                Void.TYPE).isSupported) {
            // A request error falls back to the default link so the dialog still receives one.
            BaseShareDialog.onShareLinkReady(owner, BaseShareDialog.getDefaultShareLink(owner));
        }
    }


    @Override
    public void onFail(RegistryMarker marker, ChildTask task) {
        if (!PatchProxy.proxy(new Object[]{marker, task}, this, changeQuickRedirect, false,
                1439, new Class[]{RegistryMarker.class, ChildTask.class},
                Void.TYPE).isSupported) {
            // The same fallback applies when the request fails rather than errors.
            BaseShareDialog.onShareLinkReady(owner, BaseShareDialog.getDefaultShareLink(owner));
        }
    }
}
