package com.ralsavex.huntersopentandard.common.ui.album;

/**
 * The album row picked in an AlbumListDialog.
 */
public class AlbumSelectResult {

    private final int position;

    public AlbumSelectResult(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
