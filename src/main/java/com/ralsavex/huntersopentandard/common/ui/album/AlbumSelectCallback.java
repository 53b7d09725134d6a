package com.ralsavex.huntersopentandard.common.ui.album;

/**
 * Told which album was picked in an AlbumListDialog.
 */
public interface AlbumSelectCallback {

    void callback(AlbumSelectResult result);
}
