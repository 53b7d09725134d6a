/*
 * Reports a share's outcome: success with a platform name, cancellation, or a failure message.
 */
package app.share.api;

public interface ShareCallback {

    void onSuccess(String platformName);

    void onCancel();

    void onFailure(String message);
}
