// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (exoplayer-core, 2.9-2.11 API), which no
// registry serves here. No extractor is made: the stand-in player decodes nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
