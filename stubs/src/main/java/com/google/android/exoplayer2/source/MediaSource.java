// Stand-in for ExoPlayer 2's MediaSource (exoplayer-core, 2.9-2.11 API), which no registry serves
// here: the type SimpleExoPlayer.prepare takes.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
