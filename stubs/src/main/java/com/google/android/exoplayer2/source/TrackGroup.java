// Stand-in for ExoPlayer 2's TrackGroup (exoplayer-core, 2.9-2.11 API), which no registry serves
// here: only the type a TrackSelection.Definition holds.
package com.google.android.exoplayer2.source;

public final class TrackGroup {
}
