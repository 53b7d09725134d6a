// Stand-in for ExoPlayer 2's TrackSelection (exoplayer-core, 2.9-2.11 API), which no registry serves
// here: the selection type and its Definition (a track group and the chosen track indexes).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackSelection {

    final class Definition {
        public final TrackGroup group;
        public final int[] tracks;

        public Definition(TrackGroup group, int... tracks) {
            this.group = group;
            this.tracks = tracks;
        }
    }
}
