package app.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.store.ParcelableMarker;
import app.info.locator.AppContext;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PrefsEditor implements ParcelableMarker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SharedPreferences preferences;

    public SharedPreferences.Editor editor;

    public PrefsEditor(boolean flag) {
    }

    /**
     * Loads the preferences file once, on first use, and reuses it. AppContext must already hold
     * a context by then. Synchronized so concurrent first calls load it only once.
     */
    public final synchronized SharedPreferences getPreferences() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5063, new Class[0], SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }
        if (this.preferences == null) {
            this.preferences = AppContext.INSTANCE.getContext().getSharedPreferences("ralsavex.shareInfo.notdelete", Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    /**
     * One editor is kept and reused, so puts add up until a caller applies it and clears the
     * field.
     */
    public final synchronized SharedPreferences.Editor getEditor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5064, new Class[0], SharedPreferences.Editor.class);
        if (proxy.isSupported) {
            return (SharedPreferences.Editor) proxy.result;
        }
        if (this.editor == null) {
            this.editor = getPreferences().edit();
        }
        return this.editor;
    }

    /**
     * Reads through getPreferences, which takes the lock, so the lazy load stays single.
     */
    public String getString(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 5067, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getPreferences().getString(key, defaultValue);
    }

    public boolean contains(String key) {
        return getPreferences().contains(key);
    }

    /**
     * Puts the value on the shared editor and applies it, then drops the editor.
     */
    public synchronized void putString(String key, String value) {
        getEditor().putString(key, value).apply();
        this.editor = null;
    }
}
