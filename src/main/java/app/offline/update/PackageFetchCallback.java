/*
 * Turns the reply to the package request into a PackageConfig array, or null, for the manager's
 * onConfigFetched.
 */
package app.offline.update;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.webview.container.network.NetworkResponse;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import app.network.NetworkCallback;

/**
 * Hands the package response to the manager. Success and failure both end in onConfigFetched.
 */
public class PackageFetchCallback extends NetworkCallback<PackageConfig[]> {
    /**
     * Manager whose onConfigFetched receives every outcome of this request.
     */
    public final OfflineResourceManager manager;

    public PackageFetchCallback(OfflineResourceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(@NonNull Object obj) {
        // Two guards run in turn, one for the Object entry point and one for the NetworkResponse
        // form; if either is supported, the hand-off is skipped.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect,false, 9410, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response code is not inspected here, so whatever data arrives is passed on.
        NetworkResponse response = (NetworkResponse)obj;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect,false, 9408, new Class[]{NetworkResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null respData passes through the cast unchanged, so onConfigFetched receives the same
        // null as on failure.
        OfflineResourceManager.onConfigFetched(
                this.manager,
                (PackageConfig[]) response.getRespData());
    }

    @Override
    public void onFailure(Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect,false, 9409, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // A network or server failure is reduced to a null array, and no exception detail is
        // passed on.
        OfflineResourceManager.onConfigFetched(this.manager, null);
    }

    static public ChangeQuickRedirect changeQuickRedirect;
}
