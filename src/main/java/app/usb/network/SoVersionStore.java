package app.usb.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.base.prefs.PrefsEditor;
import app.base.store.ParcelableMarker;

public class SoVersionStore {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives an empty string when no version has been saved yet.
     */
    public static String getSoVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5087, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A new store each call still reads the same named preferences file.
        return new PrefsEditor(false).getString("soVersion", "");
    }

    public static void saveSoVersion(String version) {
        if (PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 5086, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PrefsEditor sharedPrefsStore = new PrefsEditor(false);
        // Patchable put of the value, then the pending editor is applied and dropped.
        PatchProxyResult putProxy = PatchProxy.proxy(new Object[]{"soVersion", version}, sharedPrefsStore, PrefsEditor.changeQuickRedirect, false, 5080, new Class[]{String.class, String.class}, ParcelableMarker.class);
        if (putProxy.isSupported) {
            ParcelableMarker patched = (ParcelableMarker) putProxy.result;
        } else {
            sharedPrefsStore.getEditor().putString("soVersion", version);
        }
        // Holds the store's lock, the same one its getters take, while applying and clearing the
        // shared editor.
        synchronized (sharedPrefsStore) {
            if (!PatchProxy.proxy(new Object[0], sharedPrefsStore, PrefsEditor.changeQuickRedirect, false, 5079, new Class[0], Void.TYPE).isSupported) {
                sharedPrefsStore.getEditor().apply();
                // Clearing the field makes the next getEditor call start a fresh editor.
                sharedPrefsStore.editor = null;
            }
        }
    }
}
