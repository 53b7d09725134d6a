/*
 * Shared instance implementing LoginDataMarker, with no behaviour of its own.
 */
package app.provider;

import app.login.data.LoginDataMarker;

public final class DefaultConfigProvider implements LoginDataMarker  {
    public static final DefaultConfigProvider instance = new DefaultConfigProvider();
}
