// Stand-in for ExoPlayer 2's Clock (exoplayer-core, 2.9-2.11 API), which no registry serves here:
// only the type BufferSizeAdaptationBuilder holds.
package com.google.android.exoplayer2.util;

public interface Clock {
}
