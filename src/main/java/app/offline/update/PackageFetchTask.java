/*
 * Requests the packages for a list of business ids by posting them to the offline package
 * endpoint, with a PackageFetchCallback bound to the same manager to receive the reply. Three
 * nested redirect guards, for the manager's static and instance entry points and for the network
 * client's post, must all be unsupported before the request is sent.
 */
package app.offline.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.network.NetworkCallback;
import app.network.NetworkClient;

import java.util.List;

import okhttp3.FormBody;

@NBSInstrumented
public class PackageFetchTask implements Runnable {
    /**
     * Raw list of business ids; in ConfigMergeTask it is the ArrayList of ids to update.
     */
    public final List bizIds;
    public final OfflineResourceManager manager;

    public PackageFetchTask(OfflineResourceManager manager, List bizIds) {
        this.manager = manager;
        this.bizIds = bizIds;
    }

    @Override
    public void run() {
        if (this.runnableInspect != null) {
            this.runnableInspect.preRunMethod();
        }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 9407, new Class[0], Void.TYPE).isSupported) {
            if (this.runnableInspect != null) {
                this.runnableInspect.sufRunMethod();
            }
            return;
        }
        OfflineResourceManager manager = this.manager;
        List bizIds = this.bizIds;
        if (!PatchProxy.proxy(new Object[]{manager, bizIds}, null, OfflineResourceManager.changeQuickRedirect, true, 9397,
                new Class[]{OfflineResourceManager.class, List.class}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[]{bizIds}, manager, OfflineResourceManager.changeQuickRedirect, false, 9386,
                    new Class[]{List.class}, Void.TYPE).isSupported) {
                PackageFetchCallback callback = new PackageFetchCallback(manager);
                if (!PatchProxy.proxy(new Object[]{bizIds, callback}, null, NetworkClient.changeQuickRedirect, true, 9510,
                        new Class[]{List.class, NetworkCallback.class}, Void.TYPE).isSupported) {
                    // The whole list goes into one bizid field as List.toString, so for an
                    // ArrayList the ids shop and mall are sent as "[shop, mall]".
                    NetworkClient.post("https://offline.example/api/offline/getofflinepkg",
                            new FormBody.Builder().add("bizid", bizIds.toString()).build(), callback);
                }
            }
        }
        // Reached on every path past the first guard, closing the inspect bracket.
        if (this.runnableInspect != null) {
            this.runnableInspect.sufRunMethod();
        }
    }

    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect() ;
    static public ChangeQuickRedirect changeQuickRedirect;

}
