// Stand-in for ExoPlayer 2's RenderersFactory (exoplayer-core, 2.9-2.11 API), which no registry
// serves here: the type SimpleExoPlayer.Builder takes. This stand-in renders nothing.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
