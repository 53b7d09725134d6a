// Stand-in for ExoPlayer 2's ExtractorsFactory (exoplayer-core, 2.9-2.11 API), which no registry
// serves here: the type ExtractorMediaSource takes.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
