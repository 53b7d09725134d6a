/*
 * One lazily created, shared LayoutParams instance that makes a FrameLayout child fill its parent
 * in both directions.
 */
package com.ralsavex.module.webview.container.delegate.default_

import android.widget.FrameLayout

internal val coverScreenParams: FrameLayout.LayoutParams by lazy {
    FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )
}
