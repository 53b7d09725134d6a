// Stand-in for ExoPlayer 2's BufferSizeAdaptationBuilder (exoplayer-core, 2.10-2.11 API), which no
// registry serves here: the buffer limits and start-up settings the app's track-selection factory
// reads, the format filter interface and the selection it builds (which only keeps its settings;
// the stand-in player selects no tracks). No anonymous class may be added here: the name
// BufferSizeAdaptationBuilder$1 is taken by the stand-in beside this file.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

public final class BufferSizeAdaptationBuilder {

    /** Decides whether a format may be chosen while adapting. */
    public interface DynamicFormatFilter {
        boolean isFormatAllowed(Format format, int trackBitrate, boolean isSelected);
    }

    public int minBufferMs = 15000;
    public int maxBufferMs = 50000;
    public int hysteresisBufferMs = 5000;
    public float startUpBandwidthFraction = 0.75f;
    public int startUpMinBufferForQualityIncreaseMs = 10000;
    public DynamicFormatFilter dynamicFormatFilter;
    public Clock clock;

    public static final class BufferSizeAdaptiveTrackSelection implements TrackSelection {
        public final TrackGroup group;
        public final int[] tracks;
        public final BandwidthMeter bandwidthMeter;
        public final int minBufferMs;
        public final int maxBufferMs;
        public final int hysteresisBufferMs;
        public final float startUpBandwidthFraction;
        public final int startUpMinBufferForQualityIncreaseMs;
        public final DynamicFormatFilter dynamicFormatFilter;
        public final Clock clock;

        /** The last argument stands for the compiler's access marker and is always null. */
        public BufferSizeAdaptiveTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter bandwidthMeter,
                                                int minBufferMs, int maxBufferMs, int hysteresisBufferMs,
                                                float startUpBandwidthFraction, int startUpMinBufferForQualityIncreaseMs,
                                                DynamicFormatFilter dynamicFormatFilter, Clock clock,
                                                BufferSizeAdaptationBuilder$1 accessMarker) {
            this.group = group;
            this.tracks = tracks;
            this.bandwidthMeter = bandwidthMeter;
            this.minBufferMs = minBufferMs;
            this.maxBufferMs = maxBufferMs;
            this.hysteresisBufferMs = hysteresisBufferMs;
            this.startUpBandwidthFraction = startUpBandwidthFraction;
            this.startUpMinBufferForQualityIncreaseMs = startUpMinBufferForQualityIncreaseMs;
            this.dynamicFormatFilter = dynamicFormatFilter;
            this.clock = clock;
        }
    }
}
