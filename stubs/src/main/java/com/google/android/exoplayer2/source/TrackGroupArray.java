// Stand-in for ExoPlayer 2's TrackGroupArray (exoplayer-core, 2.9-2.11 API), which no registry
// serves here: only the type named by Player.EventListener.onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
