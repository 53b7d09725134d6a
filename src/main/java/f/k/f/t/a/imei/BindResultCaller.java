/*
 * Receives the outcome of the BD binding request sent by SubmitClickListener and turns it into a
 * toast. The failure and error callbacks both show the same retry message. Success counts only
 * when the server returns true; in that case it sets the global bound flag and closes the dialog
 * passed to the constructor.
 */
package f.k.f.t.a.imei;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import request.impl.RegistryMarker;
import request.core.ChildTask;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.report.util.FeatureFlags;

public class BindResultCaller implements IReqWithEntityCaller<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BindBdDialog dialog;

    public BindResultCaller(BindBdDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * This is a request-level failure, and the dialog stays open so the user can submit again.
     */
    @Override
    public void onFail(RegistryMarker registryMarker, ChildTask childTask) {
        if (PatchProxy.proxy(new Object[]{registryMarker, childTask}, this, changeQuickRedirect, false, 2708,
                new Class[]{RegistryMarker.class, ChildTask.class}, void.class).isSupported) {
            return;
        }
        ToastBuilder.make("绑定失败，请重新绑定", ToastStyle.DEFAULT).show();
    }

    @Override
    public void onError(ReqError reqError, ChildTask childTask) {
        if (PatchProxy.proxy(new Object[]{reqError, childTask}, this, changeQuickRedirect, false, 2709,
                new Class[]{ReqError.class, ChildTask.class}, void.class).isSupported) {
            return;
        }
        ToastBuilder.make("绑定失败，请重新绑定", ToastStyle.DEFAULT).show();
    }

    @Override
    public void onSuccess(@Nullable Boolean payDataVo, ChildTask childTask) {
        if (PatchProxy.proxy(new Object[]{payDataVo, childTask}, this, changeQuickRedirect, false, 2707,
                new Class[]{Boolean.class, ChildTask.class}, void.class).isSupported) {
            return;
        }
        String message = "payDataVo" + payDataVo;

        // A null payload is treated like false, so only a true value marks the binding as done.
        if (payDataVo != null && payDataVo) {
            ToastBuilder.make("绑定成功～", ToastStyle.DEFAULT).show();
            // Sets a global flag that other code can read to learn that binding succeeded. It is
            // set before the dialog closes.
            FeatureFlags.bdBound = true;
            dialog.closeDialog();
        } else {
            ToastBuilder.make("绑定失败，请重新绑定", ToastStyle.DEFAULT).show();
        }
    }
}
