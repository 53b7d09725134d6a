// Stand-in for ExoPlayer 2's DefaultRenderersFactory (exoplayer-core, 2.9-2.11 API), which no
// registry serves here. It holds the context only; no renderer is built.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
