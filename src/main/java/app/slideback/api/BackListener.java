/*
 * Callback invoked with no arguments when a back action occurs.
 */
package app.slideback.api;

public interface BackListener {

    void onBack();
}
