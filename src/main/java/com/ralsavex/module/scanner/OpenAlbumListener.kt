/*
 * Turns a permission result into an action: when granted, it opens the system content picker for
 * images, tagged with QRCodeScannerActivity.REQUEST_IMAGE; when denied, it does nothing.
 */
package com.ralsavex.module.scanner

import android.content.Intent

internal class OpenAlbumListener(
    private val activity: QRCodeScannerActivity
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            activity.startActivityForResult(
                Intent(
                    Intent.ACTION_GET_CONTENT
                ).apply {
                    type = "image/*"
                },
                QRCodeScannerActivity.REQUEST_IMAGE
            )
        }
    }

}
