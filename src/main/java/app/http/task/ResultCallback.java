/*
 * Receives the success flag and response body of one upload.
 */
package app.http.task;

public interface ResultCallback {
    void onResult(boolean success, String response);
}
