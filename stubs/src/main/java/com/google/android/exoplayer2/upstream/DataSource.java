// Stand-in for ExoPlayer 2's DataSource (exoplayer-core, 2.9-2.11 API), which no registry serves
// here: only its Factory type, which ExtractorMediaSource takes.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
