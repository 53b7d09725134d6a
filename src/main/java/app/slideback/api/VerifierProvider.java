/*
 * Interface whose nested holder exposes one shared default implementation, created as a
 * ViewRegistryImpl, next to a patch hook field.
 */
package app.slideback.api;

import com.meituan.robust.ChangeQuickRedirect;

import app.slideback.view.ViewRegistryImpl;

public interface VerifierProvider {

    class VerifierProviderHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static VerifierProvider defaultVerifier = new ViewRegistryImpl();
    }
}
