// Stand-in for ExoPlayer 2's TrackSelectionArray (exoplayer-core, 2.9-2.11 API), which no registry
// serves here: only the type named by Player.EventListener.onTracksChanged.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
