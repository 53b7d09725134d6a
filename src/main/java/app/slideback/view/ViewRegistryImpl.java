package app.slideback.view;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

import app.slideback.api.VerifierProvider;

/**
 * Views are kept in a doubly linked list of weak references, with head as the newest node; next
 * leads to the older nodes, prev back to the newer ones.
 */
public class ViewRegistryImpl implements VerifierProvider {

    public ViewNode head;
    //redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewRegistryImpl() {
    }

    /**
     * Walks from newest to oldest and returns the first node for which matchesName(name) holds.
     * Returns null when none does.
     */
    @Nullable
    public ViewNode findNode(String name) {
        //redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 5261, new Class[]{String.class}, ViewNode.class);
        if (result.isSupported) {
            return (ViewNode) result.result;
        }
        ViewNode n = head;
        while (n != null && !n.matchesName(name)) {
            n = n.next;
        }
        return n;
    }

    public synchronized void register(String name, View view) {
        //redirect
        if (PatchProxy.proxy(new Object[]{name, view}, this, changeQuickRedirect, false, 5262, new Class[]{String.class, View.class}, void.class).isSupported) {
            return;
        }
        // Empty names and null views are ignored. Registering a name again adds a new node that
        // shadows the older one instead of replacing it.
        if (!TextUtils.isEmpty(name) && view != null) {
            ViewNode node = new ViewNode();
            node.name = name;
            node.viewRef = new WeakReference<>(view);
            if (head != null) {
                head.prev = node;
                node.next = head;
            }
            head = node;
        }
    }
}
