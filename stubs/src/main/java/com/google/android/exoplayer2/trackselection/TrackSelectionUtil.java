// Stand-in for ExoPlayer 2's TrackSelectionUtil (exoplayer-core, 2.10-2.11 API), which no registry
// serves here: only the factory interface the app implements.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionUtil {

    private TrackSelectionUtil() {
    }

    public interface AdaptiveTrackSelectionFactory {
        TrackSelection createAdaptiveTrackSelection(TrackSelection.Definition definition);
    }
}
