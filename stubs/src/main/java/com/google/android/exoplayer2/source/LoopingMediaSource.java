// Stand-in for ExoPlayer 2's LoopingMediaSource (exoplayer-core, 2.9-2.11 API), which no registry
// serves here: wraps the source it repeats.
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }
}
