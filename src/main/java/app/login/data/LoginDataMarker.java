/*
 * Empty marker interface that declares no methods for implementers.
 */
package app.login.data;

public interface LoginDataMarker {
}
