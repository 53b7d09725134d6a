/*
 * Provider contract that supplies two separate lists of classes, one of bridge classes and one of
 * handler classes.
 */
package app.webview.bridge.spi;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public interface BridgeClassProvider {
    List<Class<?>> getBridgeClasses();
    List<Class<?>> getHandlerClasses();

    final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
