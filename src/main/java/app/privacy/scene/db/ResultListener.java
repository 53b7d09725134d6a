/*
 * Callback that receives a whole array of PermissionStatus values in one call.
 */
package app.privacy.scene.db;

import app.permission2.PermissionStatus;

public interface ResultListener {
    void onResults(PermissionStatus[] results);
}
