// Stand-in for ExoPlayer 2's BandwidthMeter (exoplayer-core, 2.9-2.11 API), which no registry serves
// here: only the type the app's track-selection factory holds.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
