/*
 * Creates ExoPlayer buffer-size-adaptive track selections for TrackSelectionUtil. It combines each
 * track definition with the settings of the builder reached through builderParams and with one
 * shared bandwidth meter.
 */
package player.buffer;

import com.google.android.exoplayer2.trackselection.BufferSizeAdaptationBuilder;
import com.google.android.exoplayer2.trackselection.BufferSizeAdaptationBuilder$1;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BufferAdaptiveTrackSelectionFactory implements TrackSelectionUtil.AdaptiveTrackSelectionFactory {

    public final BufferSizeAdaptationBuilder$1 builderParams;
    public final BandwidthMeter bandwidthMeter;


    public BufferAdaptiveTrackSelectionFactory(BufferSizeAdaptationBuilder$1 builderParams, BandwidthMeter bandwidthMeter) {
        this.builderParams = builderParams;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public TrackSelection createAdaptiveTrackSelection(TrackSelection.Definition definition) {
        BufferSizeAdaptationBuilder$1 params = this.builderParams;
        // The buffer thresholds, start-up fraction, format filter and clock are read from the
        // builder on each call rather than copied at construction.
        return new BufferSizeAdaptationBuilder.BufferSizeAdaptiveTrackSelection(definition.group, definition.tracks, this.bandwidthMeter, params.this$0.minBufferMs, params.this$0.maxBufferMs, params.this$0.hysteresisBufferMs, params.this$0.startUpBandwidthFraction, params.this$0.startUpMinBufferForQualityIncreaseMs, params.this$0.dynamicFormatFilter, params.this$0.clock, null);
    }
}
